/*
 * Produces HomePresenter objects for Dagger from an AccountDataManager provider and a
 * PreferencesHelper provider. Every get() calls both providers again and returns a new presenter.
 * The factory holds only the three references it was given, which never change after construction.
 */
package cn.com.calvelor.www.presenter.home;

import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.manager.AccountDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for HomePresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final MembersInjector<HomePresenter> membersInjector;

  private final Provider<AccountDataManager> accountDataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public HomePresenter_Factory(
      MembersInjector<HomePresenter> membersInjector,
      Provider<AccountDataManager> accountDataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    // The null checks are active only when assertions are enabled; otherwise a missing provider
    // fails at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert accountDataManagerProvider != null;
    this.accountDataManagerProvider = accountDataManagerProvider;
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public HomePresenter get() {
    HomePresenter instance =
        new HomePresenter(accountDataManagerProvider.get(), preferencesHelperProvider.get());
    // Fields set by the injector are not yet available inside the HomePresenter constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<HomePresenter> create(
      MembersInjector<HomePresenter> membersInjector,
      Provider<AccountDataManager> accountDataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new HomePresenter_Factory(membersInjector, accountDataManagerProvider, preferencesHelperProvider);
  }
}
