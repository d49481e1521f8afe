/*
 * Supplies CommonLocationPresenter to dependency injection. It holds the members injector and a
 * ProfileDataManager provider. get() takes a manager from the provider, constructs the presenter
 * and injects its members, in that order.
 */
package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.data.manager.ProfileDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CommonLocationPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class CommonLocationPresenterFactory implements Factory<CommonLocationPresenter> {
  private final MembersInjector<CommonLocationPresenter> membersInjector;

  private final Provider<ProfileDataManager> profileDataManagerProvider;

  public CommonLocationPresenterFactory(
      MembersInjector<CommonLocationPresenter> membersInjector,
      Provider<ProfileDataManager> profileDataManagerProvider) {
    // Only active with assertions enabled; without them a null provider is accepted here and
    // throws at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert profileDataManagerProvider != null;
    this.profileDataManagerProvider = profileDataManagerProvider;
  }

  @Override
  public CommonLocationPresenter get() {
    CommonLocationPresenter instance =
        new CommonLocationPresenter(profileDataManagerProvider.get());
    // Member injection follows construction, so the constructor cannot rely on injected fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static form of the constructor, returned as a Factory.
   */
  public static Factory<CommonLocationPresenter> create(
      MembersInjector<CommonLocationPresenter> membersInjector,
      Provider<ProfileDataManager> profileDataManagerProvider) {
    return new CommonLocationPresenterFactory(membersInjector, profileDataManagerProvider);
  }
}
