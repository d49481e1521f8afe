package cn.com.calvelor.www.presenter.hollobus;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory for ReserveTicketDateMonthlyPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class ReserveTicketDateMonthlyPresenterFactory implements Factory<ReserveTicketDateMonthlyPresenter> {
  private final MembersInjector<ReserveTicketDateMonthlyPresenter> membersInjector;

  public ReserveTicketDateMonthlyPresenterFactory(
      MembersInjector<ReserveTicketDateMonthlyPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ReserveTicketDateMonthlyPresenter get() {
    ReserveTicketDateMonthlyPresenter instance =
        new ReserveTicketDateMonthlyPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ReserveTicketDateMonthlyPresenter> create(
      MembersInjector<ReserveTicketDateMonthlyPresenter> membersInjector) {
    return new ReserveTicketDateMonthlyPresenterFactory(membersInjector);
  }
}
