/*
 * Dagger factory for IMHelper. It holds one Provider for the Context and one for the BadgeManager,
 * and on each get() it builds a new IMHelper from fresh values of both.
 */
package cn.com.calvelor.www.data;

import android.content.Context;

import cn.com.calvelor.www.data.manager.BadgeManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IMHelper_Factory implements Factory<IMHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<BadgeManager> badgeManagerProvider;

  public IMHelper_Factory(
      Provider<Context> contextProvider, Provider<BadgeManager> badgeManagerProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert badgeManagerProvider != null;
    this.badgeManagerProvider = badgeManagerProvider;
  }

  @Override
  public IMHelper get() {
    // Each call runs the IMHelper constructor again, together with its SDK side effects.
    return new IMHelper(contextProvider.get(), badgeManagerProvider.get());
  }

  public static Factory<IMHelper> create(
      Provider<Context> contextProvider, Provider<BadgeManager> badgeManagerProvider) {
    return new IMHelper_Factory(contextProvider, badgeManagerProvider);
  }
}
