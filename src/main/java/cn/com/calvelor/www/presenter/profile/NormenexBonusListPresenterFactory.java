package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.data.manager.ProfileDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NormenexBonusListPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class NormenexBonusListPresenterFactory implements Factory<NormenexBonusListPresenter> {
  private final MembersInjector<NormenexBonusListPresenter> membersInjector;

  private final Provider<ProfileDataManager> profileDataManagerProvider;

  public NormenexBonusListPresenterFactory(
      MembersInjector<NormenexBonusListPresenter> membersInjector,
      Provider<ProfileDataManager> profileDataManagerProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert profileDataManagerProvider != null;
    this.profileDataManagerProvider = profileDataManagerProvider;
  }

  @Override
  public NormenexBonusListPresenter get() {
    NormenexBonusListPresenter instance =
        new NormenexBonusListPresenter(profileDataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<NormenexBonusListPresenter> create(
      MembersInjector<NormenexBonusListPresenter> membersInjector,
      Provider<ProfileDataManager> profileDataManagerProvider) {
    return new NormenexBonusListPresenterFactory(membersInjector, profileDataManagerProvider);
  }
}
