/*
 * Adapts AppModule.provideShuttleDataManager to Dagger's Factory interface. get() returns the
 * module's single ShuttleDataManager, which holds the shared AccountDataManager.
 */
package cn.com.calvelor.www.di.module;

import cn.com.calvelor.www.data.manager.ShuttleDataManager;

import dagger.internal.Factory;

public final class AppModule_ProvideShuttleDataManagerFactory
    implements Factory<ShuttleDataManager> {
  private final AppModule module;

  public AppModule_ProvideShuttleDataManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ShuttleDataManager get() {
    ShuttleDataManager provided = module.provideShuttleDataManager();
    // A null result throws immediately, since the provider method is not @Nullable.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ShuttleDataManager> create(AppModule module) {
    return new AppModule_ProvideShuttleDataManagerFactory(module);
  }
}
