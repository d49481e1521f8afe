/*
 * Supplies TicketDetailPresenter instances to the injection graph from one ProfileDataManager
 * provider, which is not called until get() runs.
 */
package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.data.manager.ProfileDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TicketDetailPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class TicketDetailPresenterFactory implements Factory<TicketDetailPresenter> {
  /**
   * Runs after the constructor, so the presenter's constructor cannot rely on anything this
   * injects.
   */
  private final MembersInjector<TicketDetailPresenter> membersInjector;

  private final Provider<ProfileDataManager> profileDataManagerProvider;

  public TicketDetailPresenterFactory(
      MembersInjector<TicketDetailPresenter> membersInjector,
      Provider<ProfileDataManager> profileDataManagerProvider) {
    // Only enforced with assertions enabled; otherwise a null provider is stored and fails with an
    // exception on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert profileDataManagerProvider != null;
    this.profileDataManagerProvider = profileDataManagerProvider;
  }

  @Override
  public TicketDetailPresenter get() {
    TicketDetailPresenter instance =
        new TicketDetailPresenter(profileDataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static helper that only calls the constructor; each call yields a separate factory.
   */
  public static Factory<TicketDetailPresenter> create(
      MembersInjector<TicketDetailPresenter> membersInjector,
      Provider<ProfileDataManager> profileDataManagerProvider) {
    return new TicketDetailPresenterFactory(membersInjector, profileDataManagerProvider);
  }
}
