/*
 * Builds AccountDataManager for Dagger: get takes one value from each of the five providers,
 * passes them to the constructor in declared order, then runs the members injector on the new
 * instance before returning it. The static create method only wraps the constructor, and each get
 * call yields a fresh manager.
 */
package cn.com.calvelor.www.data.manager;

import cn.com.calvelor.www.data.IMHelper;
import cn.com.calvelor.www.data.local.DatabaseHelper;
import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.remote.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountDataManager_Factory implements Factory<AccountDataManager> {
  /**
   * Fills injectable members after construction, so anything it sets is not yet present inside the
   * constructor.
   */
  private final MembersInjector<AccountDataManager> membersInjector;
  private final Provider<RetrofitHelper> retrofitHelperProvider;
  private final Provider<DatabaseHelper> databaseHelperProvider;
  private final Provider<IMHelper> imHelperProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;
  private final Provider<BadgeManager> badgeManagerProvider;

  public AccountDataManager_Factory(MembersInjector<AccountDataManager> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<IMHelper> imHelperProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<BadgeManager> badgeManagerProvider) {  
    // These null checks run only when JVM assertions are enabled; otherwise a null provider fails
    // later, in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
    assert imHelperProvider != null;
    this.imHelperProvider = imHelperProvider;
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
    assert badgeManagerProvider != null;
    this.badgeManagerProvider = badgeManagerProvider;
  }

  @Override
  public AccountDataManager get() {
    // Each call asks every provider again, so the helpers supplied depend on how those providers
    // are scoped.
    AccountDataManager instance =
        new AccountDataManager(
            retrofitHelperProvider.get(),
            databaseHelperProvider.get(), 
            imHelperProvider.get(),
            preferencesHelperProvider.get(),
            badgeManagerProvider.get());
    // Injection happens after the constructor has already stored the five helpers.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AccountDataManager> create(MembersInjector<AccountDataManager> membersInjector, Provider<RetrofitHelper> retrofitHelperProvider, Provider<DatabaseHelper> databaseHelperProvider, Provider<IMHelper> imHelperProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<BadgeManager> badgeManagerProvider) {  
    return new AccountDataManager_Factory(membersInjector, retrofitHelperProvider, databaseHelperProvider, imHelperProvider, preferencesHelperProvider, badgeManagerProvider);
  }
}
