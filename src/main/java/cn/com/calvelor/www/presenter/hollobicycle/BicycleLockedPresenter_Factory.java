/*
 * Builds BicycleLockedPresenter instances. The constructor keeps a members injector and one
 * BicycleDataManager provider, and get() asks that provider for a manager on each call before the
 * injector runs on the new presenter.
 */
package cn.com.calvelor.www.presenter.hollobicycle;

import cn.com.calvelor.www.data.manager.BicycleDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for BicycleLockedPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class BicycleLockedPresenter_Factory implements Factory<BicycleLockedPresenter> {
  private final MembersInjector<BicycleLockedPresenter> membersInjector;

  private final Provider<BicycleDataManager> bicycleDataManagerProvider;

  public BicycleLockedPresenter_Factory(
      MembersInjector<BicycleLockedPresenter> membersInjector,
      Provider<BicycleDataManager> bicycleDataManagerProvider) {
    // Checked only when assertions are enabled; otherwise a null argument is stored as given.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert bicycleDataManagerProvider != null;
    this.bicycleDataManagerProvider = bicycleDataManagerProvider;
  }

  @Override
  public BicycleLockedPresenter get() {
    BicycleLockedPresenter instance =
        new BicycleLockedPresenter(bicycleDataManagerProvider.get());
    // Runs after construction, so injected members are not set while the constructor body
    // executes.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BicycleLockedPresenter> create(
      MembersInjector<BicycleLockedPresenter> membersInjector,
      Provider<BicycleDataManager> bicycleDataManagerProvider) {
    // Only wraps the constructor behind the Factory type.
    return new BicycleLockedPresenter_Factory(membersInjector, bicycleDataManagerProvider);
  }
}
