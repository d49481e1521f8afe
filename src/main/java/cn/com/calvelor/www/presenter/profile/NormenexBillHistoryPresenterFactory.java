/*
 * Supplies NormenexBillHistoryPresenter to the Dagger graph and hands it the ProfileDataManager
 * taken from its provider.
 */
package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.data.manager.ProfileDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NormenexBillHistoryPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class NormenexBillHistoryPresenterFactory implements Factory<NormenexBillHistoryPresenter> {
  /**
   * Runs the presenter's member injection once the constructor has finished.
   */
  private final MembersInjector<NormenexBillHistoryPresenter> membersInjector;

  private final Provider<ProfileDataManager> profileDataManagerProvider;

  public NormenexBillHistoryPresenterFactory(
      MembersInjector<NormenexBillHistoryPresenter> membersInjector,
      Provider<ProfileDataManager> profileDataManagerProvider) {
    // These asserts are checked only when assertions are enabled (java -ea). Otherwise a null is
    // stored and fails later, at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert profileDataManagerProvider != null;
    this.profileDataManagerProvider = profileDataManagerProvider;
  }

  @Override
  public NormenexBillHistoryPresenter get() {
    // Nothing is cached here. Whether each presenter gets a shared ProfileDataManager or a new one
    // depends on the provider's scope.
    NormenexBillHistoryPresenter instance =
        new NormenexBillHistoryPresenter(profileDataManagerProvider.get());
    // Injected members are not yet set while the constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static form of the constructor that returns the factory typed as Factory.
   */
  public static Factory<NormenexBillHistoryPresenter> create(
      MembersInjector<NormenexBillHistoryPresenter> membersInjector,
      Provider<ProfileDataManager> profileDataManagerProvider) {
    return new NormenexBillHistoryPresenterFactory(membersInjector, profileDataManagerProvider);
  }
}
