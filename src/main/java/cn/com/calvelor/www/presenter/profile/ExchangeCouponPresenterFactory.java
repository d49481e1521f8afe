/*
 * Supplies ExchangeCouponPresenter instances to the injection graph. A get() call obtains a
 * ProfileDataManager from the provider, constructs the presenter with it, and then runs the
 * members injector, so any injected field is set only after the constructor has finished. Each
 * call builds a fresh presenter.
 */
package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.data.manager.ProfileDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ExchangeCouponPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class ExchangeCouponPresenterFactory implements Factory<ExchangeCouponPresenter> {
  private final MembersInjector<ExchangeCouponPresenter> membersInjector;

  private final Provider<ProfileDataManager> profileDataManagerProvider;

  public ExchangeCouponPresenterFactory(
      MembersInjector<ExchangeCouponPresenter> membersInjector,
      Provider<ProfileDataManager> profileDataManagerProvider) {
    // Active only when Java assertions are enabled; a null provider is otherwise stored and
    // surfaces on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert profileDataManagerProvider != null;
    this.profileDataManagerProvider = profileDataManagerProvider;
  }

  @Override
  public ExchangeCouponPresenter get() {
    // The constructor receives whatever the provider returns; a null from the provider is not
    // checked here.
    ExchangeCouponPresenter instance =
        new ExchangeCouponPresenter(profileDataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ExchangeCouponPresenter> create(
      MembersInjector<ExchangeCouponPresenter> membersInjector,
      Provider<ProfileDataManager> profileDataManagerProvider) {
    return new ExchangeCouponPresenterFactory(membersInjector, profileDataManagerProvider);
  }
}
