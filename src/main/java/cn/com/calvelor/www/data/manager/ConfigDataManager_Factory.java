/*
 * Builds ConfigDataManager objects for Dagger. Each get() pulls a RetrofitHelper and a
 * DatabaseHelper from the stored providers, passes them to the constructor, then runs the members
 * injector on the new object before returning it. The static create method only wraps the three
 * collaborators in a new factory.
 */
package cn.com.calvelor.www.data.manager;

import cn.com.calvelor.www.data.local.DatabaseHelper;
import cn.com.calvelor.www.data.remote.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigDataManager_Factory implements Factory<ConfigDataManager> {
  private final MembersInjector<ConfigDataManager> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public ConfigDataManager_Factory(
      MembersInjector<ConfigDataManager> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    // These asserts reject null collaborators only when the JVM runs with assertions enabled;
    // otherwise a null is stored and get() fails when it calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public ConfigDataManager get() {
    ConfigDataManager instance =
        new ConfigDataManager(retrofitHelperProvider.get(), databaseHelperProvider.get());
    // Member injection runs after the constructor, so fields set by the injector are not yet
    // available while the constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ConfigDataManager> create(
      MembersInjector<ConfigDataManager> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new ConfigDataManager_Factory(membersInjector, retrofitHelperProvider, databaseHelperProvider);
  }
}
