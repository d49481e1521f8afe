package cn.com.calvelor.www.presenter.shuttlebus;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory for ShuttlePayPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class ShuttlePayPresenterFactory implements Factory<ShuttlePayPresenter> {
  private final MembersInjector<ShuttlePayPresenter> membersInjector;

  public ShuttlePayPresenterFactory(
      MembersInjector<ShuttlePayPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ShuttlePayPresenter get() {
    ShuttlePayPresenter instance =
        new ShuttlePayPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ShuttlePayPresenter> create(
      MembersInjector<ShuttlePayPresenter> membersInjector) {
    return new ShuttlePayPresenterFactory(membersInjector);
  }
}
