package cn.com.calvelor.www.presenter.hollobus;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory for ReserveTicketLineInfoPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class ReserveTicketLineInfoPresenterFactory implements Factory<ReserveTicketLineInfoPresenter> {
  private final MembersInjector<ReserveTicketLineInfoPresenter> membersInjector;

  public ReserveTicketLineInfoPresenterFactory(
      MembersInjector<ReserveTicketLineInfoPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ReserveTicketLineInfoPresenter get() {
    ReserveTicketLineInfoPresenter instance =
        new ReserveTicketLineInfoPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ReserveTicketLineInfoPresenter> create(
      MembersInjector<ReserveTicketLineInfoPresenter> membersInjector) {
    return new ReserveTicketLineInfoPresenterFactory(membersInjector);
  }
}
