/*
 * Supplies BusQuickBuyTicketPresenter instances to Dagger. Each one wraps whatever BusDataManager
 * the provider hands out on that call, and then receives its injected members.
 */
package cn.com.calvelor.www.presenter.hollobus;

import cn.com.calvelor.www.data.manager.BusDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for BusQuickBuyTicketPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class BusQuickBuyTicketPresenter_Factory implements Factory<BusQuickBuyTicketPresenter> {
  private final MembersInjector<BusQuickBuyTicketPresenter> membersInjector;

  private final Provider<BusDataManager> busDataManagerProvider;

  public BusQuickBuyTicketPresenter_Factory(
      MembersInjector<BusQuickBuyTicketPresenter> membersInjector,
      Provider<BusDataManager> busDataManagerProvider) {
    // These checks take effect only with assertions enabled. Without them, a null is stored and
    // the failure moves to the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert busDataManagerProvider != null;
    this.busDataManagerProvider = busDataManagerProvider;
  }

  @Override
  public BusQuickBuyTicketPresenter get() {
    BusQuickBuyTicketPresenter instance =
        new BusQuickBuyTicketPresenter(busDataManagerProvider.get());
    // Runs after the constructor, so injected members are unavailable while the
    // BusQuickBuyTicketPresenter constructor executes.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BusQuickBuyTicketPresenter> create(
      MembersInjector<BusQuickBuyTicketPresenter> membersInjector,
      Provider<BusDataManager> busDataManagerProvider) {
    // Equivalent to the constructor; the result is exposed only as a Factory.
    return new BusQuickBuyTicketPresenter_Factory(membersInjector, busDataManagerProvider);
  }
}
