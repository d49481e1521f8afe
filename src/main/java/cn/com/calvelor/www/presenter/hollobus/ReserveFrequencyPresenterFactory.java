package cn.com.calvelor.www.presenter.hollobus;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory for ReserveFrequencyPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class ReserveFrequencyPresenterFactory implements Factory<ReserveFrequencyPresenter> {
  private final MembersInjector<ReserveFrequencyPresenter> membersInjector;

  public ReserveFrequencyPresenterFactory(
      MembersInjector<ReserveFrequencyPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ReserveFrequencyPresenter get() {
    ReserveFrequencyPresenter instance =
        new ReserveFrequencyPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ReserveFrequencyPresenter> create(
      MembersInjector<ReserveFrequencyPresenter> membersInjector) {
    return new ReserveFrequencyPresenterFactory(membersInjector);
  }
}
