/*
 * Supplies CalendarPresenter to dependency injection. It keeps a members injector and a
 * ProfileDataManager provider, and each get() builds a presenter from the provider's manager
 * before injecting its members.
 */
package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.data.manager.ProfileDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CalendarPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class CalendarPresenterFactory implements Factory<CalendarPresenter> {
  private final MembersInjector<CalendarPresenter> membersInjector;

  private final Provider<ProfileDataManager> profileDataManagerProvider;

  public CalendarPresenterFactory(
      MembersInjector<CalendarPresenter> membersInjector,
      Provider<ProfileDataManager> profileDataManagerProvider) {
    // Enforced only with assertions enabled; a null otherwise gets stored and fails with a
    // NullPointerException in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert profileDataManagerProvider != null;
    this.profileDataManagerProvider = profileDataManagerProvider;
  }

  @Override
  public CalendarPresenter get() {
    CalendarPresenter instance =
        new CalendarPresenter(profileDataManagerProvider.get());
    // Runs after construction, so injected members are not yet set while the constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Equivalent to calling the constructor, typed as Factory.
   */
  public static Factory<CalendarPresenter> create(
      MembersInjector<CalendarPresenter> membersInjector,
      Provider<ProfileDataManager> profileDataManagerProvider) {
    return new CalendarPresenterFactory(membersInjector, profileDataManagerProvider);
  }
}
