/*
 * Adapts AppModule.provideDbOpenHelper to a Dagger Factory. get() returns the DbOpenHelper that
 * also backs the module's DatabaseHelper.
 */
package cn.com.calvelor.www.di.module;

import cn.com.calvelor.www.data.local.DbOpenHelper;

import dagger.internal.Factory;

public final class AppModule_ProvideDbOpenHelperFactory
    implements Factory<DbOpenHelper> {
  private final AppModule module;

  public AppModule_ProvideDbOpenHelperFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DbOpenHelper get() {
    DbOpenHelper provided = module.provideDbOpenHelper();
    // This throws on null because the provider method is not declared @Nullable.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DbOpenHelper> create(AppModule module) {
    return new AppModule_ProvideDbOpenHelperFactory(module);
  }
}
