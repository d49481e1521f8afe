/*
 * Supplies ShareInvitePresenter instances to the injection graph from a single ProfileDataManager
 * provider, which is left untouched until get() is called.
 */
package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.data.manager.ProfileDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ShareInvitePresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class ShareInvitePresenter_Factory implements Factory<ShareInvitePresenter> {
  /**
   * Runs after construction, so the presenter's constructor cannot rely on anything this injects.
   */
  private final MembersInjector<ShareInvitePresenter> membersInjector;

  private final Provider<ProfileDataManager> profileDataManagerProvider;

  public ShareInvitePresenter_Factory(
      MembersInjector<ShareInvitePresenter> membersInjector,
      Provider<ProfileDataManager> profileDataManagerProvider) {
    // Only enforced with assertions enabled; otherwise a null is kept and fails on the first
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert profileDataManagerProvider != null;
    this.profileDataManagerProvider = profileDataManagerProvider;
  }

  @Override
  public ShareInvitePresenter get() {
    ShareInvitePresenter instance =
        new ShareInvitePresenter(profileDataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static helper that only calls the constructor; each call yields a new factory.
   */
  public static Factory<ShareInvitePresenter> create(
      MembersInjector<ShareInvitePresenter> membersInjector,
      Provider<ProfileDataManager> profileDataManagerProvider) {
    return new ShareInvitePresenter_Factory(membersInjector, profileDataManagerProvider);
  }
}
