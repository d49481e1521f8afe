/*
 * Supplies NormenexBicycleDepositPresenter instances to the injection graph. The factory holds a
 * members injector and three providers: profile, account and config data managers. Each get()
 * pulls one object from each provider, in that order, and passes them positionally to the
 * constructor. It then runs the members injector on the result. Swapping two providers of
 * different types would not compile, but the argument order must keep matching the constructor's
 * parameter order.
 */
package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.data.manager.AccountDataManager;
import cn.com.calvelor.www.data.manager.ConfigDataManager;
import cn.com.calvelor.www.data.manager.ProfileDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NormenexBicycleDepositPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class NormenexBicycleDepositPresenterFactory implements Factory<NormenexBicycleDepositPresenter> {
  private final MembersInjector<NormenexBicycleDepositPresenter> membersInjector;

  private final Provider<ProfileDataManager> profileDataManagerProvider;

  private final Provider<AccountDataManager> accountDataManagerProvider;

  private final Provider<ConfigDataManager> configDataManagerProvider;

  public NormenexBicycleDepositPresenterFactory(
      MembersInjector<NormenexBicycleDepositPresenter> membersInjector,
      Provider<ProfileDataManager> profileDataManagerProvider,
      Provider<AccountDataManager> accountDataManagerProvider,
      Provider<ConfigDataManager> configDataManagerProvider) {
    // These four checks only run with Java assertions enabled; otherwise a null provider is
    // accepted and fails later, on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert profileDataManagerProvider != null;
    this.profileDataManagerProvider = profileDataManagerProvider;
    assert accountDataManagerProvider != null;
    this.accountDataManagerProvider = accountDataManagerProvider;
    assert configDataManagerProvider != null;
    this.configDataManagerProvider = configDataManagerProvider;
  }

  @Override
  public NormenexBicycleDepositPresenter get() {
    // Every call asks all three providers again, so each presenter gets whatever the providers
    // return at that moment.
    NormenexBicycleDepositPresenter instance =
        new NormenexBicycleDepositPresenter(profileDataManagerProvider.get(), accountDataManagerProvider.get(), configDataManagerProvider.get());
    // Injected fields are filled after construction, so the presenter's constructor cannot rely on
    // them.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<NormenexBicycleDepositPresenter> create(
      MembersInjector<NormenexBicycleDepositPresenter> membersInjector,
      Provider<ProfileDataManager> profileDataManagerProvider,
      Provider<AccountDataManager> accountDataManagerProvider,
      Provider<ConfigDataManager> configDataManagerProvider) {
    // Equivalent to the constructor; it exists so callers can obtain the factory through a static
    // method with the same four arguments.
    return new NormenexBicycleDepositPresenterFactory(membersInjector, profileDataManagerProvider, accountDataManagerProvider, configDataManagerProvider);
  }
}
