/*
 * Supplies RidePresenter instances to the injection graph. create() stores the members injector
 * and the providers for PreferencesHelper, BadgeManager and HomeDataManager. Each get() asks all
 * three providers again, so no state is shared between the presenters it returns beyond what those
 * providers share.
 */
package cn.com.calvelor.www.presenter.home;

import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.manager.BadgeManager;
import cn.com.calvelor.www.data.manager.HomeDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for RidePresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class RidePresenterFactory implements Factory<RidePresenter> {
  private final MembersInjector<RidePresenter> membersInjector;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<BadgeManager> badgeManagerProvider;

  private final Provider<HomeDataManager> homeDataManagerProvider;

  public RidePresenterFactory(
      MembersInjector<RidePresenter> membersInjector,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<BadgeManager> badgeManagerProvider,
      Provider<HomeDataManager> homeDataManagerProvider) {
    // These checks run only when Java assertions are enabled; with assertions off, a null provider
    // is stored and surfaces as a NullPointerException in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
    assert badgeManagerProvider != null;
    this.badgeManagerProvider = badgeManagerProvider;
    assert homeDataManagerProvider != null;
    this.homeDataManagerProvider = homeDataManagerProvider;
  }

  @Override
  public RidePresenter get() {
    // The argument order must match RidePresenter's constructor: preferences, badges, then home
    // data.
    RidePresenter instance =
        new RidePresenter(preferencesHelperProvider.get(), badgeManagerProvider.get(), homeDataManagerProvider.get());
    // Injected members are filled only after construction, so the constructor cannot rely on them.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RidePresenter> create(
      MembersInjector<RidePresenter> membersInjector,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<BadgeManager> badgeManagerProvider,
      Provider<HomeDataManager> homeDataManagerProvider) {
    return new RidePresenterFactory(membersInjector, preferencesHelperProvider, badgeManagerProvider, homeDataManagerProvider);
  }
}
