/*
 * Hands Dagger a new LinePresenter on each get(), built from a BusDataManager provider that is
 * queried anew every time. Nothing is cached between calls.
 */
package cn.com.calvelor.www.presenter.home;

import cn.com.calvelor.www.data.manager.BusDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for LinePresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class LinePresenterFactory implements Factory<LinePresenter> {
  private final MembersInjector<LinePresenter> membersInjector;

  private final Provider<BusDataManager> busDataManagerProvider;

  public LinePresenterFactory(
      MembersInjector<LinePresenter> membersInjector,
      Provider<BusDataManager> busDataManagerProvider) {
    // Asserts catch a null only when assertions are enabled; otherwise the failure shows up in
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert busDataManagerProvider != null;
    this.busDataManagerProvider = busDataManagerProvider;
  }

  @Override
  public LinePresenter get() {
    LinePresenter instance =
        new LinePresenter(busDataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LinePresenter> create(
      MembersInjector<LinePresenter> membersInjector,
      Provider<BusDataManager> busDataManagerProvider) {
    // Does the same as the constructor, returned as the Factory interface.
    return new LinePresenterFactory(membersInjector, busDataManagerProvider);
  }
}
