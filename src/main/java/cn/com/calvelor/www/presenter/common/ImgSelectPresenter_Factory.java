/*
 * Builds ImgSelectPresenter instances for Dagger from a members injector and a RetrofitHelper
 * provider, both fixed at construction.
 */
package cn.com.calvelor.www.presenter.common;

import cn.com.calvelor.www.data.remote.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ImgSelectPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class ImgSelectPresenter_Factory implements Factory<ImgSelectPresenter> {
  private final MembersInjector<ImgSelectPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public ImgSelectPresenter_Factory(
      MembersInjector<ImgSelectPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null argument is stored and
    // fails at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public ImgSelectPresenter get() {
    // The helper is fetched on every get(), even though the presenter's constructor does not keep
    // it.
    ImgSelectPresenter instance =
        new ImgSelectPresenter(retrofitHelperProvider.get());
    // Injection follows construction, so injected members are not yet set while the constructor
    // runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ImgSelectPresenter> create(
      MembersInjector<ImgSelectPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new ImgSelectPresenter_Factory(membersInjector, retrofitHelperProvider);
  }
}
