package cn.com.calvelor.www.presenter.hollobus;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory for BusLineMapPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class BusLineMapPresenter_Factory implements Factory<BusLineMapPresenter> {
  private final MembersInjector<BusLineMapPresenter> membersInjector;

  public BusLineMapPresenter_Factory(
      MembersInjector<BusLineMapPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public BusLineMapPresenter get() {
    BusLineMapPresenter instance =
        new BusLineMapPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BusLineMapPresenter> create(
      MembersInjector<BusLineMapPresenter> membersInjector) {
    return new BusLineMapPresenter_Factory(membersInjector);
  }
}
