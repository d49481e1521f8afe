/*
 * Produces a BaseDataManager by pulling a RetrofitHelper and a DatabaseHelper from their providers
 * and passing them to AppModule.provideBaseDataManager. It is the only AppModule factory here that
 * takes Providers as inputs. Those providers are read inside get(), so every get() asks both of
 * them again rather than holding values captured at construction.
 */
package cn.com.calvelor.www.di.module;

import cn.com.calvelor.www.data.local.DatabaseHelper;
import cn.com.calvelor.www.data.manager.BaseDataManager;
import cn.com.calvelor.www.data.remote.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideBaseDataManagerFactory
    implements Factory<BaseDataManager> {
  private final AppModule module;
  private final Provider<RetrofitHelper> retrofitHelperProvider;
  private final Provider<DatabaseHelper> databaseHelperProvider;

  public AppModule_ProvideBaseDataManagerFactory(
      AppModule module,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    // These asserts guard only when assertions are enabled; without them a null argument surfaces
    // as an exception inside get().
    assert module != null;
    this.module = module;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public BaseDataManager get() {
    // The module method builds a new object each time, so two get() calls on this factory give two
    // distinct managers unless a scoping wrapper caches the result.
    BaseDataManager provided =
        module.provideBaseDataManager(
            retrofitHelperProvider.get(), databaseHelperProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BaseDataManager> create(
      AppModule module,
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new AppModule_ProvideBaseDataManagerFactory(
        module, retrofitHelperProvider, databaseHelperProvider);
  }
}
