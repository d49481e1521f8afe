/*
 * Supplies ComplainPresenter instances to the injection graph. The factory keeps a members
 * injector and one provider for each constructor argument. Each get() first asks the providers for
 * a ProfileDataManager and a ConfigDataManager and constructs the presenter with them. Only after
 * that does it fill the presenter's injected fields, so those fields are set on a fully
 * constructed object.
 */
package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.data.manager.ConfigDataManager;
import cn.com.calvelor.www.data.manager.ProfileDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ComplainPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class ComplainPresenterFactory implements Factory<ComplainPresenter> {
  private final MembersInjector<ComplainPresenter> membersInjector;

  private final Provider<ProfileDataManager> profileDataManagerProvider;

  private final Provider<ConfigDataManager> configDataManagerProvider;

  public ComplainPresenterFactory(
      MembersInjector<ComplainPresenter> membersInjector,
      Provider<ProfileDataManager> profileDataManagerProvider,
      Provider<ConfigDataManager> configDataManagerProvider) {
    // The assert checks only run when Java assertions are enabled; without them a null argument is
    // stored, and the first get() then throws a NullPointerException.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert profileDataManagerProvider != null;
    this.profileDataManagerProvider = profileDataManagerProvider;
    assert configDataManagerProvider != null;
    this.configDataManagerProvider = configDataManagerProvider;
  }

  @Override
  public ComplainPresenter get() {
    ComplainPresenter instance =
        new ComplainPresenter(profileDataManagerProvider.get(), configDataManagerProvider.get());
    // Field injection runs only after the constructor returns, so the ComplainPresenter
    // constructor cannot depend on any injected field already being set.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ComplainPresenter> create(
      MembersInjector<ComplainPresenter> membersInjector,
      Provider<ProfileDataManager> profileDataManagerProvider,
      Provider<ConfigDataManager> configDataManagerProvider) {
    // Same result as calling the constructor directly; the static method only gives callers one
    // entry point that takes the three dependencies.
    return new ComplainPresenterFactory(membersInjector, profileDataManagerProvider, configDataManagerProvider);
  }
}
