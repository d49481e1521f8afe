/*
 * Builds AccountPresenter for Dagger; each get asks the provider for an AccountDataManager, so
 * whether presenters share one manager depends on that provider.
 */
package cn.com.calvelor.www.presenter.account;

import cn.com.calvelor.www.data.manager.AccountDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AccountPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class AccountPresenterFactory implements Factory<AccountPresenter> {
  private final MembersInjector<AccountPresenter> membersInjector;

  private final Provider<AccountDataManager> accountDataManagerProvider;

  public AccountPresenterFactory(
      MembersInjector<AccountPresenter> membersInjector,
      Provider<AccountDataManager> accountDataManagerProvider) {
    // Assertions run only when enabled on the VM; otherwise a null provider fails later, inside
    // get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert accountDataManagerProvider != null;
    this.accountDataManagerProvider = accountDataManagerProvider;
  }

  @Override
  public AccountPresenter get() {
    AccountPresenter instance =
        new AccountPresenter(accountDataManagerProvider.get());
    // Members injection runs after construction, so injected fields are not yet set while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry the component calls; identical to using the constructor.
   */
  public static Factory<AccountPresenter> create(
      MembersInjector<AccountPresenter> membersInjector,
      Provider<AccountDataManager> accountDataManagerProvider) {
    return new AccountPresenterFactory(membersInjector, accountDataManagerProvider);
  }
}
