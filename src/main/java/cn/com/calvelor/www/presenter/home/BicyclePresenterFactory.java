/*
 * Supplies BicyclePresenter objects to Dagger from three providers, one per constructor argument,
 * plus a members injector. Nothing is cached: each get() asks every provider again and yields a
 * distinct presenter. Whether the data managers and the preferences helper are shared between
 * presenters depends on how those providers are bound.
 */
package cn.com.calvelor.www.presenter.home;

import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.manager.BicycleDataManager;
import cn.com.calvelor.www.data.manager.ConfigDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for BicyclePresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class BicyclePresenterFactory implements Factory<BicyclePresenter> {
  private final MembersInjector<BicyclePresenter> membersInjector;

  private final Provider<BicycleDataManager> bicycleDataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<ConfigDataManager> configDataManagerProvider;

  public BicyclePresenterFactory(
      MembersInjector<BicyclePresenter> membersInjector,
      Provider<BicycleDataManager> bicycleDataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ConfigDataManager> configDataManagerProvider) {
    // Each assert guards one argument only when assertions are enabled; without them a null
    // provider surfaces later as a NullPointerException inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert bicycleDataManagerProvider != null;
    this.bicycleDataManagerProvider = bicycleDataManagerProvider;
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
    assert configDataManagerProvider != null;
    this.configDataManagerProvider = configDataManagerProvider;
  }

  @Override
  public BicyclePresenter get() {
    BicyclePresenter instance =
        new BicyclePresenter(bicycleDataManagerProvider.get(), preferencesHelperProvider.get(), configDataManagerProvider.get());
    // The presenter's constructor runs before any injected member is set, so the constructor must
    // not rely on those members.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Does the same as the constructor; the Factory return type keeps callers off the concrete
   * class.
   */
  public static Factory<BicyclePresenter> create(
      MembersInjector<BicyclePresenter> membersInjector,
      Provider<BicycleDataManager> bicycleDataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ConfigDataManager> configDataManagerProvider) {
    return new BicyclePresenterFactory(membersInjector, bicycleDataManagerProvider, preferencesHelperProvider, configDataManagerProvider);
  }
}
