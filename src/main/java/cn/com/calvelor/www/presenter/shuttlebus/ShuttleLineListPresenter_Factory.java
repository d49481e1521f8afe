/*
 * Supplies ShuttleLineListPresenter to Dagger's graph from a members injector and a
 * ShuttleDataManager provider, taken by the constructor or the static create().
 */
package cn.com.calvelor.www.presenter.shuttlebus;

import cn.com.calvelor.www.data.manager.ShuttleDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ShuttleLineListPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class ShuttleLineListPresenter_Factory implements Factory<ShuttleLineListPresenter> {
  private final MembersInjector<ShuttleLineListPresenter> membersInjector;

  private final Provider<ShuttleDataManager> shuttleDataManagerProvider;

  public ShuttleLineListPresenter_Factory(
      MembersInjector<ShuttleLineListPresenter> membersInjector,
      Provider<ShuttleDataManager> shuttleDataManagerProvider) {
    // These asserts run only when assertions are enabled; without them a null is stored and fails
    // later, when get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert shuttleDataManagerProvider != null;
    this.shuttleDataManagerProvider = shuttleDataManagerProvider;
  }

  @Override
  public ShuttleLineListPresenter get() {
    // The provider is asked at every get(), so sharing of the manager depends on its scope.
    ShuttleLineListPresenter instance =
        new ShuttleLineListPresenter(shuttleDataManagerProvider.get());
    // Members are injected after construction, so they are not set while the constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static creator with the same effect as the constructor, typed as Factory.
   */
  public static Factory<ShuttleLineListPresenter> create(
      MembersInjector<ShuttleLineListPresenter> membersInjector,
      Provider<ShuttleDataManager> shuttleDataManagerProvider) {
    return new ShuttleLineListPresenter_Factory(membersInjector, shuttleDataManagerProvider);
  }
}
