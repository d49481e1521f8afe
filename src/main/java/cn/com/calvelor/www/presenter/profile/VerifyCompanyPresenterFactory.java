/*
 * Supplies VerifyCompanyPresenter to Dagger's graph from a members injector and two providers,
 * taken by the constructor or the static create().
 */
package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.data.manager.AccountDataManager;
import cn.com.calvelor.www.data.manager.BadgeManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for VerifyCompanyPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class VerifyCompanyPresenterFactory implements Factory<VerifyCompanyPresenter> {
  private final MembersInjector<VerifyCompanyPresenter> membersInjector;

  private final Provider<BadgeManager> badgeManagerProvider;

  private final Provider<AccountDataManager> accountDataManagerProvider;

  public VerifyCompanyPresenterFactory(
      MembersInjector<VerifyCompanyPresenter> membersInjector,
      Provider<BadgeManager> badgeManagerProvider,
      Provider<AccountDataManager> accountDataManagerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null is stored and fails
    // later, inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert badgeManagerProvider != null;
    this.badgeManagerProvider = badgeManagerProvider;
    assert accountDataManagerProvider != null;
    this.accountDataManagerProvider = accountDataManagerProvider;
  }

  @Override
  public VerifyCompanyPresenter get() {
    // Each provider is asked again on every get(), so whether the managers are shared depends on
    // how the providers are scoped.
    VerifyCompanyPresenter instance =
        new VerifyCompanyPresenter(badgeManagerProvider.get(), accountDataManagerProvider.get());
    // Injection happens after construction, so injected members are still unset while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * This static entry point does the same as the constructor but returns the Factory interface
   * type.
   */
  public static Factory<VerifyCompanyPresenter> create(
      MembersInjector<VerifyCompanyPresenter> membersInjector,
      Provider<BadgeManager> badgeManagerProvider,
      Provider<AccountDataManager> accountDataManagerProvider) {
    return new VerifyCompanyPresenterFactory(membersInjector, badgeManagerProvider, accountDataManagerProvider);
  }
}
