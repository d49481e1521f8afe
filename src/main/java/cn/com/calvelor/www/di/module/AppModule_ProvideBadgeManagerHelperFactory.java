/*
 * Wraps AppModule.provideBadgeManagerHelper as a Dagger Factory; every get() hands back the
 * BadgeManager the module created, which is also the one passed to IMHelper.
 */
package cn.com.calvelor.www.di.module;

import cn.com.calvelor.www.data.manager.BadgeManager;

import dagger.internal.Factory;

public final class AppModule_ProvideBadgeManagerHelperFactory
    implements Factory<BadgeManager> {
  private final AppModule module;

  public AppModule_ProvideBadgeManagerHelperFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BadgeManager get() {
    BadgeManager provided = module.provideBadgeManagerHelper();
    // A null result throws at once, since the provider method is not declared @Nullable.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BadgeManager> create(AppModule module) {
    return new AppModule_ProvideBadgeManagerHelperFactory(module);
  }
}
