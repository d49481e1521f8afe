/*
 * Supplies DisplaySearchLinePresenter instances to Dagger. Each is constructed with the
 * BusDataManager its provider returns on that call, and then its injected members are filled in.
 */
package cn.com.calvelor.www.presenter.hollobus;

import cn.com.calvelor.www.data.manager.BusDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for DisplaySearchLinePresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class DisplaySearchLinePresenter_Factory implements Factory<DisplaySearchLinePresenter> {
  private final MembersInjector<DisplaySearchLinePresenter> membersInjector;

  private final Provider<BusDataManager> busDataManagerProvider;

  public DisplaySearchLinePresenter_Factory(
      MembersInjector<DisplaySearchLinePresenter> membersInjector,
      Provider<BusDataManager> busDataManagerProvider) {
    // Assertions are checked only when enabled. With them off, a null provider is kept and fails
    // at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert busDataManagerProvider != null;
    this.busDataManagerProvider = busDataManagerProvider;
  }

  @Override
  public DisplaySearchLinePresenter get() {
    DisplaySearchLinePresenter instance =
        new DisplaySearchLinePresenter(busDataManagerProvider.get());
    // Injection comes after construction, so the DisplaySearchLinePresenter constructor sees no
    // injected members.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DisplaySearchLinePresenter> create(
      MembersInjector<DisplaySearchLinePresenter> membersInjector,
      Provider<BusDataManager> busDataManagerProvider) {
    // Same result as the constructor, typed as Factory.
    return new DisplaySearchLinePresenter_Factory(membersInjector, busDataManagerProvider);
  }
}
