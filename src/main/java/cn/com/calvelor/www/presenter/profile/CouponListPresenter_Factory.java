/*
 * Supplies CouponListPresenter instances to the injection graph. Each get() asks the single
 * provider for a ProfileDataManager, passes it to the constructor, and then runs the members
 * injector on the new presenter. The factory itself keeps no presenter, so every call yields a
 * separate object.
 */
package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.data.manager.ProfileDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CouponListPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class CouponListPresenter_Factory implements Factory<CouponListPresenter> {
  private final MembersInjector<CouponListPresenter> membersInjector;

  private final Provider<ProfileDataManager> profileDataManagerProvider;

  public CouponListPresenter_Factory(
      MembersInjector<CouponListPresenter> membersInjector,
      Provider<ProfileDataManager> profileDataManagerProvider) {
    // Runs only with Java assertions enabled; otherwise a null provider is kept and the failure
    // shows up on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert profileDataManagerProvider != null;
    this.profileDataManagerProvider = profileDataManagerProvider;
  }

  @Override
  public CouponListPresenter get() {
    // Each call asks the provider again; whether presenters share one ProfileDataManager depends
    // on how that provider is scoped.
    CouponListPresenter instance =
        new CouponListPresenter(profileDataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CouponListPresenter> create(
      MembersInjector<CouponListPresenter> membersInjector,
      Provider<ProfileDataManager> profileDataManagerProvider) {
    return new CouponListPresenter_Factory(membersInjector, profileDataManagerProvider);
  }
}
