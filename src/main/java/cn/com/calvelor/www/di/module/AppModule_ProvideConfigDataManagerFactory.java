/*
 * Turns AppModule.provideConfigDataManager into a Dagger Factory, so every get() returns the
 * ConfigDataManager the module built at construction.
 */
package cn.com.calvelor.www.di.module;

import cn.com.calvelor.www.data.manager.ConfigDataManager;

import dagger.internal.Factory;

public final class AppModule_ProvideConfigDataManagerFactory
    implements Factory<ConfigDataManager> {
  private final AppModule module;

  public AppModule_ProvideConfigDataManagerFactory(AppModule module) {
    // Only enforced with Java assertions on; otherwise a null module fails at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ConfigDataManager get() {
    ConfigDataManager provided = module.provideConfigDataManager();
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ConfigDataManager> create(AppModule module) {
    return new AppModule_ProvideConfigDataManagerFactory(module);
  }
}
