/*
 * Lets the injection graph create a SettingPresenter on demand. The factory stores the account
 * manager provider without calling it, so the manager is resolved only when get() runs.
 */
package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.data.manager.AccountDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SettingPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class SettingPresenterFactory implements Factory<SettingPresenter> {
  private final MembersInjector<SettingPresenter> membersInjector;

  private final Provider<AccountDataManager> accountDataManagerProvider;

  public SettingPresenterFactory(
      MembersInjector<SettingPresenter> membersInjector,
      Provider<AccountDataManager> accountDataManagerProvider) {
    // Checked only when assertions are enabled; otherwise a null is stored and surfaces as an
    // exception on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert accountDataManagerProvider != null;
    this.accountDataManagerProvider = accountDataManagerProvider;
  }

  @Override
  public SettingPresenter get() {
    SettingPresenter instance =
        new SettingPresenter(accountDataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point equal to calling the constructor; nothing is shared or cached between
   * factories.
   */
  public static Factory<SettingPresenter> create(
      MembersInjector<SettingPresenter> membersInjector,
      Provider<AccountDataManager> accountDataManagerProvider) {
    return new SettingPresenterFactory(membersInjector, accountDataManagerProvider);
  }
}
