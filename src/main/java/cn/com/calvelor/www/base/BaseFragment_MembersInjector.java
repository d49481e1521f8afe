/*
 * Sets BaseFragment.mPresenter from a Provider, always running the supertype injector before
 * writing the presenter.
 */
package cn.com.calvelor.www.base;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter field of a BaseFragment. The supertype injector runs first; the presenter is
 * taken from the provider on every injectMembers call.
 */
public final class BaseFragment_MembersInjector<P extends BasePresenter>
    implements MembersInjector<BaseFragment<P>> {
  private final MembersInjector<? super BaseFragment<P>> supertypeInjector;
  private final Provider<P> mPresenterProvider;

  public BaseFragment_MembersInjector(
      MembersInjector<? super BaseFragment<P>> supertypeInjector, Provider<P> mPresenterProvider) {
    // Checked only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(BaseFragment<P> instance) {
    // A null instance fails with a NullPointerException even when assertions are off, unlike the
    // constructor checks.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Runs on every injection; a second injection into the same fragment replaces the presenter
    // with a fresh get() from the provider.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static <P extends BasePresenter> MembersInjector<BaseFragment<P>> create(
      MembersInjector<? super BaseFragment<P>> supertypeInjector, Provider<P> mPresenterProvider) {
    return new BaseFragment_MembersInjector<P>(supertypeInjector, mPresenterProvider);
  }
}
