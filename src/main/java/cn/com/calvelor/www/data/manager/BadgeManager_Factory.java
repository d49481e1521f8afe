/*
 * Builds BadgeManager for Dagger: get constructs a new instance from the context and preferences
 * providers, with no members injection step, and the static create method only wraps the
 * constructor.
 */
package cn.com.calvelor.www.data.manager;

import android.content.Context;

import cn.com.calvelor.www.data.local.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BadgeManager_Factory implements Factory<BadgeManager> {
  private final Provider<Context> contextProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public BadgeManager_Factory(Provider<Context> contextProvider, 
      Provider<PreferencesHelper> preferencesHelperProvider) {  
    // These checks run only when JVM assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public BadgeManager get() {  
    return new BadgeManager(contextProvider.get(), preferencesHelperProvider.get());
  }

  public static Factory<BadgeManager> create(Provider<Context> contextProvider, Provider<PreferencesHelper> preferencesHelperProvider) {  
    return new BadgeManager_Factory(contextProvider, preferencesHelperProvider);
  }
}
