/*
 * Exposes AppModule.provideProfileDataManager as a Dagger Factory, so each get() returns the
 * ProfileDataManager the module constructed from the shared RetrofitHelper and DatabaseHelper.
 */
package cn.com.calvelor.www.di.module;

import cn.com.calvelor.www.data.manager.ProfileDataManager;

import dagger.internal.Factory;

public final class AppModule_ProvideProfileDataManagerFactory
    implements Factory<ProfileDataManager> {
  private final AppModule module;

  public AppModule_ProvideProfileDataManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ProfileDataManager get() {
    ProfileDataManager provided = module.provideProfileDataManager();
    // Enforces the non-null contract of the provider method, which is not declared @Nullable.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ProfileDataManager> create(AppModule module) {
    return new AppModule_ProvideProfileDataManagerFactory(module);
  }
}
