/*
 * Supplies BusPaymentMethodPresenter instances to Dagger. Each one is built around the
 * BusDataManager its provider returns on that call, and then its injected members are filled in.
 */
package cn.com.calvelor.www.presenter.hollobus;

import cn.com.calvelor.www.data.manager.BusDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for BusPaymentMethodPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class BusPaymentMethodPresenter_Factory implements Factory<BusPaymentMethodPresenter> {
  private final MembersInjector<BusPaymentMethodPresenter> membersInjector;

  private final Provider<BusDataManager> busDataManagerProvider;

  public BusPaymentMethodPresenter_Factory(
      MembersInjector<BusPaymentMethodPresenter> membersInjector,
      Provider<BusDataManager> busDataManagerProvider) {
    // Assertions run only when enabled. With them off, a null argument is kept and surfaces only
    // as an exception inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert busDataManagerProvider != null;
    this.busDataManagerProvider = busDataManagerProvider;
  }

  @Override
  public BusPaymentMethodPresenter get() {
    BusPaymentMethodPresenter instance =
        new BusPaymentMethodPresenter(busDataManagerProvider.get());
    // Injection follows construction, so nothing injected is set yet inside the
    // BusPaymentMethodPresenter constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BusPaymentMethodPresenter> create(
      MembersInjector<BusPaymentMethodPresenter> membersInjector,
      Provider<BusDataManager> busDataManagerProvider) {
    // Returns the same factory the constructor would, typed as Factory.
    return new BusPaymentMethodPresenter_Factory(membersInjector, busDataManagerProvider);
  }
}
