/*
 * Assigns BaseActivity.mPresenter from a Provider after first delegating to the injector for the
 * supertypes, which fills their own fields; create only wraps the constructor.
 */
package cn.com.calvelor.www.base;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter field of a BaseActivity. The supertype injector runs first; the presenter is
 * taken from the provider on every injectMembers call.
 */
public final class BaseActivity_MembersInjector<P extends BasePresenter>
    implements MembersInjector<BaseActivity<P>> {
  private final MembersInjector<? super BaseActivity<P>> supertypeInjector;
  private final Provider<P> mPresenterProvider;

  public BaseActivity_MembersInjector(
      MembersInjector<? super BaseActivity<P>> supertypeInjector, Provider<P> mPresenterProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and the failure comes later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(BaseActivity<P> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The presenter is written after the supertype injector returns, and each activity gets its
    // own get(), so two activities share a presenter only if the provider hands back the same one.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static <P extends BasePresenter> MembersInjector<BaseActivity<P>> create(
      MembersInjector<? super BaseActivity<P>> supertypeInjector, Provider<P> mPresenterProvider) {
    return new BaseActivity_MembersInjector<P>(supertypeInjector, mPresenterProvider);
  }
}
