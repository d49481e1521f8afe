/*
 * Supplies NormenexChargePresenter to the Dagger graph and hands it the ProfileDataManager taken
 * from its provider.
 */
package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.data.manager.ProfileDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NormenexChargePresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class NormenexChargePresenter_Factory implements Factory<NormenexChargePresenter> {
  /**
   * Runs the presenter's member injection once the constructor has finished.
   */
  private final MembersInjector<NormenexChargePresenter> membersInjector;

  private final Provider<ProfileDataManager> profileDataManagerProvider;

  public NormenexChargePresenter_Factory(
      MembersInjector<NormenexChargePresenter> membersInjector,
      Provider<ProfileDataManager> profileDataManagerProvider) {
    // These asserts are checked only when assertions are enabled (java -ea). Otherwise a null is
    // stored and fails later, at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert profileDataManagerProvider != null;
    this.profileDataManagerProvider = profileDataManagerProvider;
  }

  @Override
  public NormenexChargePresenter get() {
    // Nothing is cached here. The provider's scope decides whether the ProfileDataManager is
    // shared.
    NormenexChargePresenter instance =
        new NormenexChargePresenter(profileDataManagerProvider.get());
    // Injected members are not yet set while the constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static form of the constructor that returns the factory typed as Factory.
   */
  public static Factory<NormenexChargePresenter> create(
      MembersInjector<NormenexChargePresenter> membersInjector,
      Provider<ProfileDataManager> profileDataManagerProvider) {
    return new NormenexChargePresenter_Factory(membersInjector, profileDataManagerProvider);
  }
}
