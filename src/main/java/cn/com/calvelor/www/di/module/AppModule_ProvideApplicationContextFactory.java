package cn.com.calvelor.www.di.module;

import cn.com.calvelor.www.base.BaseApplication;

import dagger.internal.Factory;

/**
 * Supplies the module's single BaseApplication; the null check turns a null from the module into an
 * immediate NullPointerException.
 */
public final class AppModule_ProvideApplicationContextFactory
    implements Factory<BaseApplication> {
  private final AppModule module;

  public AppModule_ProvideApplicationContextFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BaseApplication get() {
    BaseApplication provided = module.provideApplicationContext();
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BaseApplication> create(AppModule module) {
    return new AppModule_ProvideApplicationContextFactory(module);
  }
}
