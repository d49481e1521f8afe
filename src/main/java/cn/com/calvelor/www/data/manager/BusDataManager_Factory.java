/*
 * Builds BusDataManager instances for Dagger. get constructs one from the current values of the
 * three providers, then runs the members injector on it. create is a static shorthand for the
 * constructor. Each call to get makes a new instance, and any sharing depends on how this factory
 * is scoped.
 */
package cn.com.calvelor.www.data.manager;

import cn.com.calvelor.www.data.local.DatabaseHelper;
import cn.com.calvelor.www.data.remote.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BusDataManager_Factory implements Factory<BusDataManager> {
  private final MembersInjector<BusDataManager> membersInjector;
  private final Provider<RetrofitHelper> retrofitHelperProvider;
  private final Provider<DatabaseHelper> databaseHelperProvider;
  private final Provider<AccountDataManager> accountDataManagerProvider;

  public BusDataManager_Factory(
      MembersInjector<BusDataManager> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AccountDataManager> accountDataManagerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise null providers are
    // accepted.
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
  public BusDataManager get() {
    BusDataManager instance =
        new BusDataManager(
            retrofitHelperProvider.get(),
            databaseHelperProvider.get(),
            accountDataManagerProvider.get());
    // Member injection runs after construction, so injected fields are not yet set inside the
    // BusDataManager constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BusDataManager> create(
      MembersInjector<BusDataManager> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AccountDataManager> accountDataManagerProvider) {
    return new BusDataManager_Factory(
        membersInjector, retrofitHelperProvider, databaseHelperProvider, accountDataManagerProvider);
  }
}
