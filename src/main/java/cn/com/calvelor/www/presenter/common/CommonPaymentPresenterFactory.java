/*
 * Builds CommonPaymentPresenter instances for Dagger from a members injector and a RetrofitHelper
 * provider, both fixed at construction. Each get() asks the provider anew, so whether presenters
 * share one helper depends on how that provider is scoped.
 */
package cn.com.calvelor.www.presenter.common;

import cn.com.calvelor.www.data.remote.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CommonPaymentPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class CommonPaymentPresenterFactory implements Factory<CommonPaymentPresenter> {
  private final MembersInjector<CommonPaymentPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public CommonPaymentPresenterFactory(
      MembersInjector<CommonPaymentPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null argument is stored and
    // fails at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public CommonPaymentPresenter get() {
    CommonPaymentPresenter instance =
        new CommonPaymentPresenter(retrofitHelperProvider.get());
    // Injection follows construction, so injected members are not yet set while the constructor
    // runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CommonPaymentPresenter> create(
      MembersInjector<CommonPaymentPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new CommonPaymentPresenterFactory(membersInjector, retrofitHelperProvider);
  }
}
