/*
 * Adapts AppModule.provideAccountDataManager to Dagger's Factory interface, so each get() returns
 * the module's single constructor-built AccountDataManager.
 */
package cn.com.calvelor.www.di.module;

import cn.com.calvelor.www.data.manager.AccountDataManager;

import dagger.internal.Factory;

public final class AppModule_ProvideAccountDataManagerFactory
    implements Factory<AccountDataManager> {
  private final AppModule module;

  public AppModule_ProvideAccountDataManagerFactory(AppModule module) {
    // Checked only when Java assertions are enabled; otherwise a null module fails later, on the
    // first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public AccountDataManager get() {
    AccountDataManager provided = module.provideAccountDataManager();
    // The provider method is not marked @Nullable, so null is turned into an exception here
    // instead of being injected.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AccountDataManager> create(AppModule module) {
    return new AppModule_ProvideAccountDataManagerFactory(module);
  }
}
