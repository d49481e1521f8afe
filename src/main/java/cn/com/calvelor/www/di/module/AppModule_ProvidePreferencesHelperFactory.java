/*
 * Provides AppModule's PreferencesHelper through a Dagger Factory. It is the same instance
 * BadgeManager, RetrofitHelper, AccountDataManager and MessageDataManager received.
 */
package cn.com.calvelor.www.di.module;

import cn.com.calvelor.www.data.local.PreferencesHelper;

import dagger.internal.Factory;

public final class AppModule_ProvidePreferencesHelperFactory
    implements Factory<PreferencesHelper> {
  private final AppModule module;

  public AppModule_ProvidePreferencesHelperFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PreferencesHelper get() {
    PreferencesHelper provided = module.providePreferencesHelper();
    // This throws on null because the provider method is not marked @Nullable.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PreferencesHelper> create(AppModule module) {
    return new AppModule_ProvidePreferencesHelperFactory(module);
  }
}
