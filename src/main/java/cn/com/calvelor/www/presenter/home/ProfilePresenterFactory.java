/*
 * Supplies ProfilePresenter instances to the injection graph. create() stores the members injector
 * and the BadgeManager and AccountDataManager providers. Each get() asks both providers again, so
 * the presenter receives whatever those providers hand out at that moment.
 */
package cn.com.calvelor.www.presenter.home;

import cn.com.calvelor.www.data.manager.AccountDataManager;
import cn.com.calvelor.www.data.manager.BadgeManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ProfilePresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class ProfilePresenterFactory implements Factory<ProfilePresenter> {
  private final MembersInjector<ProfilePresenter> membersInjector;

  private final Provider<BadgeManager> badgeManagerProvider;

  private final Provider<AccountDataManager> accountDataManagerProvider;

  public ProfilePresenterFactory(
      MembersInjector<ProfilePresenter> membersInjector,
      Provider<BadgeManager> badgeManagerProvider,
      Provider<AccountDataManager> accountDataManagerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null argument is
    // stored and fails with a NullPointerException at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert badgeManagerProvider != null;
    this.badgeManagerProvider = badgeManagerProvider;
    assert accountDataManagerProvider != null;
    this.accountDataManagerProvider = accountDataManagerProvider;
  }

  @Override
  public ProfilePresenter get() {
    ProfilePresenter instance =
        new ProfilePresenter(badgeManagerProvider.get(), accountDataManagerProvider.get());
    // Field and method injection runs after the constructor, so members injected here are still
    // unset while ProfilePresenter's constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ProfilePresenter> create(
      MembersInjector<ProfilePresenter> membersInjector,
      Provider<BadgeManager> badgeManagerProvider,
      Provider<AccountDataManager> accountDataManagerProvider) {
    return new ProfilePresenterFactory(membersInjector, badgeManagerProvider, accountDataManagerProvider);
  }
}
