/*
 * Builds BicycleDataManager instances for Dagger. It keeps providers for the two helpers and a
 * members injector, and each get call constructs a new manager from the providers' current values
 * before injecting its members.
 */
package cn.com.calvelor.www.data.manager;

import cn.com.calvelor.www.data.local.DatabaseHelper;
import cn.com.calvelor.www.data.remote.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BicycleDataManager_Factory implements Factory<BicycleDataManager> {
    private final MembersInjector<BicycleDataManager> membersInjector;
    private final Provider<RetrofitHelper> retrofitHelperProvider;
    private final Provider<DatabaseHelper> databaseHelperProvider;

    public BicycleDataManager_Factory(
            MembersInjector<BicycleDataManager> membersInjector,
            Provider<RetrofitHelper> retrofitHelperProvider,
            Provider<DatabaseHelper> databaseHelperProvider) {
        // These null checks run only when Java assertions are enabled; otherwise a null provider
        // is stored and fails later in get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert retrofitHelperProvider != null;
        this.retrofitHelperProvider = retrofitHelperProvider;
        assert databaseHelperProvider != null;
        this.databaseHelperProvider = databaseHelperProvider;
    }

    @Override
    public BicycleDataManager get() {
        BicycleDataManager instance =
                new BicycleDataManager(retrofitHelperProvider.get(), databaseHelperProvider.get());
        // Members are injected after construction, so the base constructor's account load has
        // already started by this point.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point that wraps the three arguments in a new factory.
     */
    public static Factory<BicycleDataManager> create(
            MembersInjector<BicycleDataManager> membersInjector,
            Provider<RetrofitHelper> retrofitHelperProvider,
            Provider<DatabaseHelper> databaseHelperProvider) {
        return new BicycleDataManager_Factory(
                membersInjector, retrofitHelperProvider, databaseHelperProvider);
    }
}
