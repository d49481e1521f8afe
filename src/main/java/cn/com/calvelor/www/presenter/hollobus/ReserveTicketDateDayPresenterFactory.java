package cn.com.calvelor.www.presenter.hollobus;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory for ReserveTicketDateDayPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class ReserveTicketDateDayPresenterFactory implements Factory<ReserveTicketDateDayPresenter> {
  private final MembersInjector<ReserveTicketDateDayPresenter> membersInjector;

  public ReserveTicketDateDayPresenterFactory(
      MembersInjector<ReserveTicketDateDayPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ReserveTicketDateDayPresenter get() {
    ReserveTicketDateDayPresenter instance =
        new ReserveTicketDateDayPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ReserveTicketDateDayPresenter> create(
      MembersInjector<ReserveTicketDateDayPresenter> membersInjector) {
    return new ReserveTicketDateDayPresenterFactory(membersInjector);
  }
}
