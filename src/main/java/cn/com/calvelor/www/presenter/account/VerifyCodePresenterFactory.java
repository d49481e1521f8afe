/*
 * Builds VerifyCodePresenter for Dagger; every get asks the provider for an AccountDataManager, so
 * sharing one manager across presenters depends on that provider.
 */
package cn.com.calvelor.www.presenter.account;

import cn.com.calvelor.www.data.manager.AccountDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for VerifyCodePresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class VerifyCodePresenterFactory implements Factory<VerifyCodePresenter> {
  private final MembersInjector<VerifyCodePresenter> membersInjector;

  private final Provider<AccountDataManager> accountDataManagerProvider;

  public VerifyCodePresenterFactory(
      MembersInjector<VerifyCodePresenter> membersInjector,
      Provider<AccountDataManager> accountDataManagerProvider) {
    // These checks run only with assertions enabled; otherwise a null provider surfaces later,
    // when get is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert accountDataManagerProvider != null;
    this.accountDataManagerProvider = accountDataManagerProvider;
  }

  @Override
  public VerifyCodePresenter get() {
    VerifyCodePresenter instance =
        new VerifyCodePresenter(accountDataManagerProvider.get());
    // Injection follows construction, so fields set by the members injector are unset during the
    // constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry the component uses; it does the same as the constructor.
   */
  public static Factory<VerifyCodePresenter> create(
      MembersInjector<VerifyCodePresenter> membersInjector,
      Provider<AccountDataManager> accountDataManagerProvider) {
    return new VerifyCodePresenterFactory(membersInjector, accountDataManagerProvider);
  }
}
