/*
 * Builds VectoringPagePresenter instances for Dagger from a members injector and a
 * PreferencesHelper provider. Each get() asks the provider anew, so whether presenters share one
 * helper depends on its scoping.
 */
package cn.com.calvelor.www.presenter.common;

import cn.com.calvelor.www.data.local.PreferencesHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for VectoringPagePresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class VectoringPagePresenter_Factory implements Factory<VectoringPagePresenter> {
  private final MembersInjector<VectoringPagePresenter> membersInjector;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public VectoringPagePresenter_Factory(
      MembersInjector<VectoringPagePresenter> membersInjector,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null argument is stored and
    // fails at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public VectoringPagePresenter get() {
    VectoringPagePresenter instance =
        new VectoringPagePresenter(preferencesHelperProvider.get());
    // Injection follows construction, so injected members are not yet set while the constructor
    // runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry equivalent to the constructor, typed as the Factory interface.
   */
  public static Factory<VectoringPagePresenter> create(
      MembersInjector<VectoringPagePresenter> membersInjector,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new VectoringPagePresenter_Factory(membersInjector, preferencesHelperProvider);
  }
}
