/*
 * Creates MessageDataManager objects for Dagger. Each get() obtains a RetrofitHelper, a
 * DatabaseHelper and a PreferencesHelper from the stored providers, passes them to the constructor
 * in that order, and then applies the members injector. This factory builds a new manager on every
 * get(), so any sharing implied by the Singleton annotation must come from whatever wraps this
 * factory.
 */
package cn.com.calvelor.www.data.manager;

import cn.com.calvelor.www.data.local.DatabaseHelper;
import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.remote.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageDataManager_Factory implements Factory<MessageDataManager> {
  private final MembersInjector<MessageDataManager> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public MessageDataManager_Factory(
      MembersInjector<MessageDataManager> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    // Each assert guards one provider, but only when assertions are enabled; otherwise a null
    // provider fails later inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public MessageDataManager get() {
    MessageDataManager instance =
        new MessageDataManager(
            retrofitHelperProvider.get(),
            databaseHelperProvider.get(),
            preferencesHelperProvider.get());
    // Fields set by the injector are filled only after construction, so the constructor must not
    // depend on them.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MessageDataManager> create(
      MembersInjector<MessageDataManager> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new MessageDataManager_Factory(
        membersInjector, retrofitHelperProvider, databaseHelperProvider, preferencesHelperProvider);
  }
}
