/*
 * Supplies ShuttleBuyPresenter to Dagger's graph from a members injector and a ShuttleDataManager
 * provider.
 */
package cn.com.calvelor.www.presenter.shuttlebus;

import cn.com.calvelor.www.data.manager.ShuttleDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ShuttleBuyPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class ShuttleBuyPresenter_Factory implements Factory<ShuttleBuyPresenter> {
  private final MembersInjector<ShuttleBuyPresenter> membersInjector;

  private final Provider<ShuttleDataManager> shuttleDataManagerProvider;

  public ShuttleBuyPresenter_Factory(
      MembersInjector<ShuttleBuyPresenter> membersInjector,
      Provider<ShuttleDataManager> shuttleDataManagerProvider) {
    // These are checked only when assertions are enabled; otherwise a null provider is kept and
    // fails in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert shuttleDataManagerProvider != null;
    this.shuttleDataManagerProvider = shuttleDataManagerProvider;
  }

  @Override
  public ShuttleBuyPresenter get() {
    ShuttleBuyPresenter instance =
        new ShuttleBuyPresenter(shuttleDataManagerProvider.get());
    // Members are injected after the constructor, so they are unset during construction.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static creator, equivalent to the constructor, returning the Factory interface type.
   */
  public static Factory<ShuttleBuyPresenter> create(
      MembersInjector<ShuttleBuyPresenter> membersInjector,
      Provider<ShuttleDataManager> shuttleDataManagerProvider) {
    return new ShuttleBuyPresenter_Factory(membersInjector, shuttleDataManagerProvider);
  }
}
