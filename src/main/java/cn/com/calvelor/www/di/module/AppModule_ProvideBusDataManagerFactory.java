/*
 * Exposes AppModule.provideBusDataManager as a Dagger Factory; each get() yields the module's one
 * BusDataManager, which holds the same AccountDataManager as everything else.
 */
package cn.com.calvelor.www.di.module;

import cn.com.calvelor.www.data.manager.BusDataManager;

import dagger.internal.Factory;

public final class AppModule_ProvideBusDataManagerFactory
    implements Factory<BusDataManager> {
  private final AppModule module;

  public AppModule_ProvideBusDataManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BusDataManager get() {
    BusDataManager provided = module.provideBusDataManager();
    // Null is rejected with an exception because the provider method is not @Nullable.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BusDataManager> create(AppModule module) {
    return new AppModule_ProvideBusDataManagerFactory(module);
  }
}
