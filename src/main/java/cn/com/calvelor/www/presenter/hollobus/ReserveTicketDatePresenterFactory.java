package cn.com.calvelor.www.presenter.hollobus;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory for ReserveTicketDatePresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class ReserveTicketDatePresenterFactory implements Factory<ReserveTicketDatePresenter> {
  private final MembersInjector<ReserveTicketDatePresenter> membersInjector;

  public ReserveTicketDatePresenterFactory(
      MembersInjector<ReserveTicketDatePresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ReserveTicketDatePresenter get() {
    ReserveTicketDatePresenter instance =
        new ReserveTicketDatePresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ReserveTicketDatePresenter> create(
      MembersInjector<ReserveTicketDatePresenter> membersInjector) {
    return new ReserveTicketDatePresenterFactory(membersInjector);
  }
}
