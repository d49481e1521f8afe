/*
 * Builds ReserveTicketOtherPresenter instances. Each get() reads the BusDataManager provider once,
 * so whether presenters share a data manager depends only on that provider. Construction and
 * member injection are separate steps, so members filled by the injector are not yet set while the
 * constructor runs.
 */
package cn.com.calvelor.www.presenter.hollobus;

import cn.com.calvelor.www.data.manager.BusDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ReserveTicketOtherPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class ReserveTicketOtherPresenterFactory implements Factory<ReserveTicketOtherPresenter> {
  private final MembersInjector<ReserveTicketOtherPresenter> membersInjector;

  private final Provider<BusDataManager> busDataManagerProvider;

  public ReserveTicketOtherPresenterFactory(
      MembersInjector<ReserveTicketOtherPresenter> membersInjector,
      Provider<BusDataManager> busDataManagerProvider) {
    // Java assertions run only when enabled. Without them, a null provider is stored here and
    // fails only when get() is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert busDataManagerProvider != null;
    this.busDataManagerProvider = busDataManagerProvider;
  }

  @Override
  public ReserveTicketOtherPresenter get() {
    ReserveTicketOtherPresenter instance =
        new ReserveTicketOtherPresenter(busDataManagerProvider.get());
    // Runs after the constructor has returned, on the same instance that get() then returns.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ReserveTicketOtherPresenter> create(
      MembersInjector<ReserveTicketOtherPresenter> membersInjector,
      Provider<BusDataManager> busDataManagerProvider) {
    // Gives the same result as calling the constructor, typed as a plain Factory.
    return new ReserveTicketOtherPresenterFactory(membersInjector, busDataManagerProvider);
  }
}
