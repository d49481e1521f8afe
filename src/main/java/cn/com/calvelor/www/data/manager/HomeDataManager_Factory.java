/*
 * Creates HomeDataManager objects for Dagger. Every get() asks the two providers for a
 * RetrofitHelper and a DatabaseHelper, constructs the manager with them, and then hands the new
 * object to the members injector. The create method is a static shortcut that builds the factory
 * from the same three collaborators.
 */
package cn.com.calvelor.www.data.manager;

import cn.com.calvelor.www.data.local.DatabaseHelper;
import cn.com.calvelor.www.data.remote.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeDataManager_Factory implements Factory<HomeDataManager> {
  private final MembersInjector<HomeDataManager> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public HomeDataManager_Factory(
      MembersInjector<HomeDataManager> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    // The null checks run only when assertions are enabled; without them, a null provider is
    // stored and only fails once get() uses it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public HomeDataManager get() {
    HomeDataManager instance =
        new HomeDataManager(retrofitHelperProvider.get(), databaseHelperProvider.get());
    // Injection follows construction, so the constructor cannot rely on fields the injector sets.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<HomeDataManager> create(
      MembersInjector<HomeDataManager> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new HomeDataManager_Factory(membersInjector, retrofitHelperProvider, databaseHelperProvider);
  }
}
