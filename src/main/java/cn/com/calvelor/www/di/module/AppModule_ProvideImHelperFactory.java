/*
 * Wraps AppModule.provideImHelper as a Dagger Factory returning the module's one IMHelper, the
 * instance also given to AccountDataManager.
 */
package cn.com.calvelor.www.di.module;

import cn.com.calvelor.www.data.IMHelper;

import dagger.internal.Factory;

public final class AppModule_ProvideImHelperFactory
    implements Factory<IMHelper> {
  private final AppModule module;

  public AppModule_ProvideImHelperFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IMHelper get() {
    IMHelper provided = module.provideImHelper();
    // A non-@Nullable provider method may not yield null, so null throws here.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IMHelper> create(AppModule module) {
    return new AppModule_ProvideImHelperFactory(module);
  }
}
