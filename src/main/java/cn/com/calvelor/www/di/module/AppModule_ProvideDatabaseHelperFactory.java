/*
 * Serves AppModule's single DatabaseHelper through Dagger's Factory interface. It is the same
 * instance every data manager in the module was built with.
 */
package cn.com.calvelor.www.di.module;

import cn.com.calvelor.www.data.local.DatabaseHelper;

import dagger.internal.Factory;

public final class AppModule_ProvideDatabaseHelperFactory
    implements Factory<DatabaseHelper> {
  private final AppModule module;

  public AppModule_ProvideDatabaseHelperFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DatabaseHelper get() {
    DatabaseHelper provided = module.provideDatabaseHelper();
    // The provider method is not @Nullable, so a null result throws here instead of being
    // injected.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DatabaseHelper> create(AppModule module) {
    return new AppModule_ProvideDatabaseHelperFactory(module);
  }
}
