/*
 * Builds BicycleRepairPresenter instances. The constructor stores a members injector and a
 * BicycleDataManager provider, and get() draws one manager from that provider per call before
 * member injection runs on the result.
 */
package cn.com.calvelor.www.presenter.hollobicycle;

import cn.com.calvelor.www.data.manager.BicycleDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for BicycleRepairPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class BicycleRepairPresenter_Factory implements Factory<BicycleRepairPresenter> {
  private final MembersInjector<BicycleRepairPresenter> membersInjector;

  private final Provider<BicycleDataManager> bicycleDataManagerProvider;

  public BicycleRepairPresenter_Factory(
      MembersInjector<BicycleRepairPresenter> membersInjector,
      Provider<BicycleDataManager> bicycleDataManagerProvider) {
    // Enforced only with assertions enabled; otherwise a null argument is kept as passed.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert bicycleDataManagerProvider != null;
    this.bicycleDataManagerProvider = bicycleDataManagerProvider;
  }

  @Override
  public BicycleRepairPresenter get() {
    BicycleRepairPresenter instance =
        new BicycleRepairPresenter(bicycleDataManagerProvider.get());
    // Happens after the constructor, so fields it injects cannot be used during construction.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BicycleRepairPresenter> create(
      MembersInjector<BicycleRepairPresenter> membersInjector,
      Provider<BicycleDataManager> bicycleDataManagerProvider) {
    // A static entry point that only forwards to the constructor.
    return new BicycleRepairPresenter_Factory(membersInjector, bicycleDataManagerProvider);
  }
}
