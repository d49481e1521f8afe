/*
 * Supplies ProfileDataManager instances to Dagger. get() takes a RetrofitHelper and a
 * DatabaseHelper from their providers, calls the constructor, then runs the members injector on
 * the new object. Each get() call builds a fresh instance.
 */
package cn.com.calvelor.www.data.manager;

import cn.com.calvelor.www.data.local.DatabaseHelper;
import cn.com.calvelor.www.data.remote.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileDataManager_Factory implements Factory<ProfileDataManager> {
  private final MembersInjector<ProfileDataManager> membersInjector;
  private final Provider<RetrofitHelper> retrofitHelperProvider;
  private final Provider<DatabaseHelper> databaseHelperProvider;

  public ProfileDataManager_Factory(
      MembersInjector<ProfileDataManager> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    // These asserts only take effect when the JVM runs with assertions enabled; otherwise null
    // arguments are stored silently.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public ProfileDataManager get() {
    ProfileDataManager instance =
        new ProfileDataManager(retrofitHelperProvider.get(), databaseHelperProvider.get());
    // Member injection must come after construction, because it works on the finished instance.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ProfileDataManager> create(
      MembersInjector<ProfileDataManager> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new ProfileDataManager_Factory(membersInjector, retrofitHelperProvider, databaseHelperProvider);
  }
}
