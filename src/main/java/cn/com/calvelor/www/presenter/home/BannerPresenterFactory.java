/*
 * Builds BannerPresenter objects for Dagger from one HomeDataManager provider and a members
 * injector, both fixed at construction. Nothing is cached, so each get() asks the provider again
 * and returns a distinct presenter.
 */
package cn.com.calvelor.www.presenter.home;

import cn.com.calvelor.www.data.manager.HomeDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for BannerPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class BannerPresenterFactory implements Factory<BannerPresenter> {
  private final MembersInjector<BannerPresenter> membersInjector;

  private final Provider<HomeDataManager> homeDataManagerProvider;

  public BannerPresenterFactory(
      MembersInjector<BannerPresenter> membersInjector,
      Provider<HomeDataManager> homeDataManagerProvider) {
    // These asserts check only when the JVM runs with assertions enabled; otherwise a null is
    // stored and fails as a NullPointerException on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeDataManagerProvider != null;
    this.homeDataManagerProvider = homeDataManagerProvider;
  }

  @Override
  public BannerPresenter get() {
    BannerPresenter instance =
        new BannerPresenter(homeDataManagerProvider.get());
    // Injected fields are still unset while the BannerPresenter constructor runs, because
    // injection happens only after it returns.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Does the same as the constructor but returns the Factory interface type.
   */
  public static Factory<BannerPresenter> create(
      MembersInjector<BannerPresenter> membersInjector,
      Provider<HomeDataManager> homeDataManagerProvider) {
    return new BannerPresenterFactory(membersInjector, homeDataManagerProvider);
  }
}
