/*
 * A Dagger factory that builds a ShuttleDataManager from three providers and then runs member
 * injection on the new object.
 */
package cn.com.calvelor.www.data.manager;

import cn.com.calvelor.www.data.local.DatabaseHelper;
import cn.com.calvelor.www.data.remote.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShuttleDataManager_Factory implements Factory<ShuttleDataManager> {
  private final MembersInjector<ShuttleDataManager> membersInjector;
  private final Provider<RetrofitHelper> retrofitHelperProvider;
  private final Provider<DatabaseHelper> databaseHelperProvider;
  private final Provider<AccountDataManager> accountDataManagerProvider;

  public ShuttleDataManager_Factory(
      MembersInjector<ShuttleDataManager> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AccountDataManager> accountDataManagerProvider) {
    // These asserts only run when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
    assert accountDataManagerProvider != null;
    this.accountDataManagerProvider = accountDataManagerProvider;
  }

  @Override
  public ShuttleDataManager get() {
    // Each get() call builds a new instance and pulls fresh values from all three providers;
    // scoping is left to the component that holds this factory.
    ShuttleDataManager instance = new ShuttleDataManager(retrofitHelperProvider.get(), databaseHelperProvider.get(), accountDataManagerProvider.get());
    // Runs after the constructor, so any injected fields or methods are filled in only once the
    // constructor's dependencies are set.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ShuttleDataManager> create(
      MembersInjector<ShuttleDataManager> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AccountDataManager> accountDataManagerProvider) {
    return new ShuttleDataManager_Factory(membersInjector, retrofitHelperProvider, databaseHelperProvider, accountDataManagerProvider);
  }
}
