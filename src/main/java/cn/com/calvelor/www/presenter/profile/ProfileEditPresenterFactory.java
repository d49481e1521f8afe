/*
 * Supplies ProfileEditPresenter to the Dagger graph and hands it the AccountDataManager taken from
 * its provider.
 */
package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.data.manager.AccountDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ProfileEditPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class ProfileEditPresenterFactory implements Factory<ProfileEditPresenter> {
  /**
   * Runs the presenter's member injection once the constructor has finished.
   */
  private final MembersInjector<ProfileEditPresenter> membersInjector;

  private final Provider<AccountDataManager> accountDataManagerProvider;

  public ProfileEditPresenterFactory(
      MembersInjector<ProfileEditPresenter> membersInjector,
      Provider<AccountDataManager> accountDataManagerProvider) {
    // These asserts are checked only when assertions are enabled (java -ea). Otherwise a null is
    // stored and fails later, at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert accountDataManagerProvider != null;
    this.accountDataManagerProvider = accountDataManagerProvider;
  }

  @Override
  public ProfileEditPresenter get() {
    // Nothing is cached here. The provider's scope decides whether the AccountDataManager is
    // shared.
    ProfileEditPresenter instance =
        new ProfileEditPresenter(accountDataManagerProvider.get());
    // Injected members are not yet set while the constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static form of the constructor that returns the factory typed as Factory.
   */
  public static Factory<ProfileEditPresenter> create(
      MembersInjector<ProfileEditPresenter> membersInjector,
      Provider<AccountDataManager> accountDataManagerProvider) {
    return new ProfileEditPresenterFactory(membersInjector, accountDataManagerProvider);
  }
}
