/*
 * Creates LineSearchPresenter objects for Dagger from a BusDataManager provider and a members
 * injector. Each get() yields a separate presenter, with its own chosen places and event bus
 * registration state, since the factory keeps no instance.
 */
package cn.com.calvelor.www.presenter.home;

import cn.com.calvelor.www.data.manager.BusDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for LineSearchPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class LineSearchPresenterFactory implements Factory<LineSearchPresenter> {
  private final MembersInjector<LineSearchPresenter> membersInjector;

  private final Provider<BusDataManager> busDataManagerProvider;

  public LineSearchPresenterFactory(
      MembersInjector<LineSearchPresenter> membersInjector,
      Provider<BusDataManager> busDataManagerProvider) {
    // Active only with assertions enabled; a null otherwise fails as a NullPointerException at
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert busDataManagerProvider != null;
    this.busDataManagerProvider = busDataManagerProvider;
  }

  @Override
  public LineSearchPresenter get() {
    LineSearchPresenter instance =
        new LineSearchPresenter(busDataManagerProvider.get());
    // Injection follows construction, so injected members are unset inside the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Does the same as the constructor, typed as Factory for callers.
   */
  public static Factory<LineSearchPresenter> create(
      MembersInjector<LineSearchPresenter> membersInjector,
      Provider<BusDataManager> busDataManagerProvider) {
    return new LineSearchPresenterFactory(membersInjector, busDataManagerProvider);
  }
}
