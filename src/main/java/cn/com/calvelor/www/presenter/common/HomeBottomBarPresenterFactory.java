/*
 * Builds HomeBottomBarPresenter instances for Dagger from a members injector and three manager
 * providers, all fixed at construction. Each get() asks every provider anew, so whether presenters
 * share managers depends on how the providers are scoped.
 */
package cn.com.calvelor.www.presenter.common;

import cn.com.calvelor.www.data.manager.BadgeManager;
import cn.com.calvelor.www.data.manager.BusDataManager;
import cn.com.calvelor.www.data.manager.ShuttleDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for HomeBottomBarPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class HomeBottomBarPresenterFactory implements Factory<HomeBottomBarPresenter> {
  private final MembersInjector<HomeBottomBarPresenter> membersInjector;

  private final Provider<BadgeManager> badgeManagerProvider;

  private final Provider<BusDataManager> busDataManagerProvider;

  private final Provider<ShuttleDataManager> shuttleDataManagerProvider;

  public HomeBottomBarPresenterFactory(
      MembersInjector<HomeBottomBarPresenter> membersInjector,
      Provider<BadgeManager> badgeManagerProvider,
      Provider<BusDataManager> busDataManagerProvider,
      Provider<ShuttleDataManager> shuttleDataManagerProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert badgeManagerProvider != null;
    this.badgeManagerProvider = badgeManagerProvider;
    assert busDataManagerProvider != null;
    this.busDataManagerProvider = busDataManagerProvider;
    assert shuttleDataManagerProvider != null;
    this.shuttleDataManagerProvider = shuttleDataManagerProvider;
  }

  @Override
  public HomeBottomBarPresenter get() {
    // The providers are read in the constructor's parameter order: badge, then bus, then shuttle.
    // All three are asked, although the presenter keeps only the bus data manager.
    HomeBottomBarPresenter instance =
        new HomeBottomBarPresenter(badgeManagerProvider.get(), busDataManagerProvider.get(), shuttleDataManagerProvider.get());
    // Injection follows construction, so injected members are not yet set while the constructor
    // runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry equivalent to the constructor, typed as the Factory interface.
   */
  public static Factory<HomeBottomBarPresenter> create(
      MembersInjector<HomeBottomBarPresenter> membersInjector,
      Provider<BadgeManager> badgeManagerProvider,
      Provider<BusDataManager> busDataManagerProvider,
      Provider<ShuttleDataManager> shuttleDataManagerProvider) {
    return new HomeBottomBarPresenterFactory(membersInjector, badgeManagerProvider, busDataManagerProvider, shuttleDataManagerProvider);
  }
}
