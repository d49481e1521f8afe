/*
 * Sets BaseView.mPresenter from a Provider, letting the supertype injector go first.
 */
package cn.com.calvelor.www.base;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter field of a BaseView. The supertype injector runs first; the presenter is
 * taken from the provider on every injectMembers call.
 */
public final class BaseView_MembersInjector<P extends BasePresenter>
    implements MembersInjector<BaseView<P>> {
  private final MembersInjector<? super BaseView<P>> supertypeInjector;
  private final Provider<P> mPresenterProvider;

  public BaseView_MembersInjector(
      MembersInjector<? super BaseView<P>> supertypeInjector, Provider<P> mPresenterProvider) {
    // Assertion-only checks: with assertions off, a null injector or provider surfaces as a
    // NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(BaseView<P> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields first, then mPresenter, so the presenter is the last field written.
    supertypeInjector.injectMembers(instance);
    // Each injectMembers call takes its own get(), so two views share a presenter only if the
    // provider returns the same one.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static <P extends BasePresenter> MembersInjector<BaseView<P>> create(
      MembersInjector<? super BaseView<P>> supertypeInjector, Provider<P> mPresenterProvider) {
    return new BaseView_MembersInjector<P>(supertypeInjector, mPresenterProvider);
  }
}
