/*
 * Supplies TabShuttlePresenter instances to the injection graph. create() stores the members
 * injector and the ShuttleDataManager provider. Each get() asks the provider again and builds a
 * separate presenter, so registration state is not shared between instances.
 */
package cn.com.calvelor.www.presenter.home;

import cn.com.calvelor.www.data.manager.ShuttleDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TabShuttlePresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class TabShuttlePresenterFactory implements Factory<TabShuttlePresenter> {
  private final MembersInjector<TabShuttlePresenter> membersInjector;

  private final Provider<ShuttleDataManager> shuttleDataManagerProvider;

  public TabShuttlePresenterFactory(
      MembersInjector<TabShuttlePresenter> membersInjector,
      Provider<ShuttleDataManager> shuttleDataManagerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null argument fails
    // later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert shuttleDataManagerProvider != null;
    this.shuttleDataManagerProvider = shuttleDataManagerProvider;
  }

  @Override
  public TabShuttlePresenter get() {
    TabShuttlePresenter instance =
        new TabShuttlePresenter(shuttleDataManagerProvider.get());
    // Members are injected after the constructor returns, so they are still unset inside the
    // constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TabShuttlePresenter> create(
      MembersInjector<TabShuttlePresenter> membersInjector,
      Provider<ShuttleDataManager> shuttleDataManagerProvider) {
    return new TabShuttlePresenterFactory(membersInjector, shuttleDataManagerProvider);
  }
}
