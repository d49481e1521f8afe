/*
 * Adapts AppModule.provideBicycleDataManager to Dagger's Factory interface; get() returns the
 * BicycleDataManager built in the module constructor from the shared RetrofitHelper and
 * DatabaseHelper.
 */
package cn.com.calvelor.www.di.module;

import cn.com.calvelor.www.data.manager.BicycleDataManager;

import dagger.internal.Factory;

public final class AppModule_ProvideBicycleDataManagerFactory
    implements Factory<BicycleDataManager> {
  private final AppModule module;

  public AppModule_ProvideBicycleDataManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BicycleDataManager get() {
    BicycleDataManager provided = module.provideBicycleDataManager();
    // Enforces the non-null contract of a provider method that is not marked @Nullable.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BicycleDataManager> create(AppModule module) {
    return new AppModule_ProvideBicycleDataManagerFactory(module);
  }
}
