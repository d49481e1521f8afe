/*
 * Builds a RetrofitHelper from a Context and a PreferencesHelper. get() pulls both from their
 * Providers at call time, so it creates a new instance on every call.
 */
package cn.com.calvelor.www.data.remote;

import android.content.Context;

import cn.com.calvelor.www.data.local.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetrofitHelper_Factory implements Factory<RetrofitHelper> {
  private final Provider<Context> contextProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public RetrofitHelper_Factory(Provider<Context> contextProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    // Asserts run only when enabled, so with them off a null provider is stored and fails later
    // inside get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public RetrofitHelper get() {
    return new RetrofitHelper(contextProvider.get(), preferencesHelperProvider.get());
  }

  public static Factory<RetrofitHelper> create(Provider<Context> contextProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new RetrofitHelper_Factory(contextProvider, preferencesHelperProvider);
  }
}
