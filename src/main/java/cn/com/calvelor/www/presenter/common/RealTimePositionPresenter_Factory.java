/*
 * Builds RealTimePositionPresenter instances for Dagger from a members injector and a
 * BusDataManager provider. Each get() asks the provider anew, so whether presenters share one
 * manager depends on its scoping.
 */
package cn.com.calvelor.www.presenter.common;

import cn.com.calvelor.www.data.manager.BusDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for RealTimePositionPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class RealTimePositionPresenter_Factory implements Factory<RealTimePositionPresenter> {
  private final MembersInjector<RealTimePositionPresenter> membersInjector;

  private final Provider<BusDataManager> busDataManagerProvider;

  public RealTimePositionPresenter_Factory(
      MembersInjector<RealTimePositionPresenter> membersInjector,
      Provider<BusDataManager> busDataManagerProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null argument is stored and
    // fails at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert busDataManagerProvider != null;
    this.busDataManagerProvider = busDataManagerProvider;
  }

  @Override
  public RealTimePositionPresenter get() {
    RealTimePositionPresenter instance =
        new RealTimePositionPresenter(busDataManagerProvider.get());
    // Injection follows construction, so injected members are not yet set while the constructor
    // runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry equivalent to the constructor, typed as the Factory interface.
   */
  public static Factory<RealTimePositionPresenter> create(
      MembersInjector<RealTimePositionPresenter> membersInjector,
      Provider<BusDataManager> busDataManagerProvider) {
    return new RealTimePositionPresenter_Factory(membersInjector, busDataManagerProvider);
  }
}
