/*
 * Supplies MessagePresenter to dependency injection: create() or the constructor keeps the members
 * injector and the BadgeManager provider, and each get() asks that provider for a BadgeManager
 * before building the presenter.
 */
package cn.com.calvelor.www.presenter.message;

import cn.com.calvelor.www.data.manager.BadgeManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for MessagePresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class MessagePresenter_Factory implements Factory<MessagePresenter> {
  private final MembersInjector<MessagePresenter> membersInjector;

  private final Provider<BadgeManager> badgeManagerProvider;

  public MessagePresenter_Factory(
      MembersInjector<MessagePresenter> membersInjector,
      Provider<BadgeManager> badgeManagerProvider) {
    // Checked only when the JVM runs with assertions enabled; without them a null is stored and
    // surfaces as a NullPointerException at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert badgeManagerProvider != null;
    this.badgeManagerProvider = badgeManagerProvider;
  }

  @Override
  public MessagePresenter get() {
    MessagePresenter instance =
        new MessagePresenter(badgeManagerProvider.get());
    // Members are injected after construction, so nothing they set is available inside the
    // MessagePresenter constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point equal to the constructor, typed as the Factory interface.
   */
  public static Factory<MessagePresenter> create(
      MembersInjector<MessagePresenter> membersInjector,
      Provider<BadgeManager> badgeManagerProvider) {
    return new MessagePresenter_Factory(membersInjector, badgeManagerProvider);
  }
}
