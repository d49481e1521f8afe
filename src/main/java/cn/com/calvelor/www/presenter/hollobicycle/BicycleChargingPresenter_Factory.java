/*
 * Builds BicycleChargingPresenter instances for the dependency graph. The constructor stores one
 * members injector and two providers. Each get() then pulls a BicycleDataManager and a
 * ConfigDataManager from those providers and passes the new presenter to the injector. Code that
 * assembles the graph obtains the factory through create().
 */
package cn.com.calvelor.www.presenter.hollobicycle;

import cn.com.calvelor.www.data.manager.BicycleDataManager;
import cn.com.calvelor.www.data.manager.ConfigDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for BicycleChargingPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class BicycleChargingPresenter_Factory implements Factory<BicycleChargingPresenter> {
  private final MembersInjector<BicycleChargingPresenter> membersInjector;

  private final Provider<BicycleDataManager> bicycleDataManagerProvider;

  private final Provider<ConfigDataManager> configDataManagerProvider;

  public BicycleChargingPresenter_Factory(
      MembersInjector<BicycleChargingPresenter> membersInjector,
      Provider<BicycleDataManager> bicycleDataManagerProvider,
      Provider<ConfigDataManager> configDataManagerProvider) {
    // These checks run only when the JVM has assertions enabled; without them a null argument is
    // stored as given.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert bicycleDataManagerProvider != null;
    this.bicycleDataManagerProvider = bicycleDataManagerProvider;
    assert configDataManagerProvider != null;
    this.configDataManagerProvider = configDataManagerProvider;
  }

  @Override
  public BicycleChargingPresenter get() {
    BicycleChargingPresenter instance =
        new BicycleChargingPresenter(bicycleDataManagerProvider.get(), configDataManagerProvider.get());
    // Member injection runs after the constructor has returned, so members it sets are not yet
    // available inside the BicycleChargingPresenter constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BicycleChargingPresenter> create(
      MembersInjector<BicycleChargingPresenter> membersInjector,
      Provider<BicycleDataManager> bicycleDataManagerProvider,
      Provider<ConfigDataManager> configDataManagerProvider) {
    // Adds nothing to the constructor; it only hands callers the instance typed as a Factory.
    return new BicycleChargingPresenter_Factory(membersInjector, bicycleDataManagerProvider, configDataManagerProvider);
  }
}
