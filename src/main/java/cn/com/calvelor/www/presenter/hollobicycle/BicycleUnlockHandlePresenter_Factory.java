/*
 * Builds BicycleUnlockHandlePresenter instances for the dependency graph. The constructor keeps a
 * members injector plus providers for BicycleDataManager and ConfigDataManager. Each get() asks
 * both providers for a manager, passes them to the presenter's constructor in that order and then
 * hands the presenter to the injector. Graph setup code reaches the factory through create().
 */
package cn.com.calvelor.www.presenter.hollobicycle;

import cn.com.calvelor.www.data.manager.BicycleDataManager;
import cn.com.calvelor.www.data.manager.ConfigDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for BicycleUnlockHandlePresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class BicycleUnlockHandlePresenter_Factory implements Factory<BicycleUnlockHandlePresenter> {
  private final MembersInjector<BicycleUnlockHandlePresenter> membersInjector;

  private final Provider<BicycleDataManager> bicycleDataManagerProvider;

  private final Provider<ConfigDataManager> configDataManagerProvider;

  public BicycleUnlockHandlePresenter_Factory(
      MembersInjector<BicycleUnlockHandlePresenter> membersInjector,
      Provider<BicycleDataManager> bicycleDataManagerProvider,
      Provider<ConfigDataManager> configDataManagerProvider) {
    // These assertions are evaluated only when the JVM runs with assertions enabled; otherwise
    // null arguments are stored unchanged.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert bicycleDataManagerProvider != null;
    this.bicycleDataManagerProvider = bicycleDataManagerProvider;
    assert configDataManagerProvider != null;
    this.configDataManagerProvider = configDataManagerProvider;
  }

  @Override
  public BicycleUnlockHandlePresenter get() {
    BicycleUnlockHandlePresenter instance =
        new BicycleUnlockHandlePresenter(bicycleDataManagerProvider.get(), configDataManagerProvider.get());
    // Member injection follows construction, so injected members are still unset while the
    // presenter's constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BicycleUnlockHandlePresenter> create(
      MembersInjector<BicycleUnlockHandlePresenter> membersInjector,
      Provider<BicycleDataManager> bicycleDataManagerProvider,
      Provider<ConfigDataManager> configDataManagerProvider) {
    // Only forwards to the constructor, returning the instance as a Factory.
    return new BicycleUnlockHandlePresenter_Factory(membersInjector, bicycleDataManagerProvider, configDataManagerProvider);
  }
}
