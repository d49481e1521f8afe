/*
 * Supplies NormenexBicycleHistoryPresenter instances to the injection graph. Each get() obtains a
 * ProfileDataManager from the provider, constructs a new presenter with it, and then hands the
 * presenter to the members injector. Because the presenter loads its first page on attach, the
 * object this factory returns does no work until a view is attached.
 */
package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.data.manager.ProfileDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NormenexBicycleHistoryPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class NormenexBicycleHistoryPresenterFactory implements Factory<NormenexBicycleHistoryPresenter> {
  private final MembersInjector<NormenexBicycleHistoryPresenter> membersInjector;

  private final Provider<ProfileDataManager> profileDataManagerProvider;

  public NormenexBicycleHistoryPresenterFactory(
      MembersInjector<NormenexBicycleHistoryPresenter> membersInjector,
      Provider<ProfileDataManager> profileDataManagerProvider) {
    // Enforced only when Java assertions are enabled; otherwise a null provider is kept and fails
    // on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert profileDataManagerProvider != null;
    this.profileDataManagerProvider = profileDataManagerProvider;
  }

  @Override
  public NormenexBicycleHistoryPresenter get() {
    // The provider is asked on every call, so nothing is shared between presenters by this
    // factory.
    NormenexBicycleHistoryPresenter instance =
        new NormenexBicycleHistoryPresenter(profileDataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<NormenexBicycleHistoryPresenter> create(
      MembersInjector<NormenexBicycleHistoryPresenter> membersInjector,
      Provider<ProfileDataManager> profileDataManagerProvider) {
    return new NormenexBicycleHistoryPresenterFactory(membersInjector, profileDataManagerProvider);
  }
}
