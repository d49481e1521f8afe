/*
 * Supplies NotificationPresenter to dependency injection. The constructor or create() keeps the
 * members injector and the MessageDataManager provider. Each get() asks that provider for a
 * manager, constructs the presenter with it and then injects its members.
 */
package cn.com.calvelor.www.presenter.message;

import cn.com.calvelor.www.data.manager.MessageDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NotificationPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class NotificationPresenterFactory implements Factory<NotificationPresenter> {
  private final MembersInjector<NotificationPresenter> membersInjector;

  private final Provider<MessageDataManager> messageDataManagerProvider;

  public NotificationPresenterFactory(
      MembersInjector<NotificationPresenter> membersInjector,
      Provider<MessageDataManager> messageDataManagerProvider) {
    // These asserts only take effect when assertions are enabled; otherwise a null provider is
    // kept and fails at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert messageDataManagerProvider != null;
    this.messageDataManagerProvider = messageDataManagerProvider;
  }

  @Override
  public NotificationPresenter get() {
    NotificationPresenter instance =
        new NotificationPresenter(messageDataManagerProvider.get());
    // Injection runs only after the constructor returns, so injected members cannot be used inside
    // the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static shortcut for the constructor, returned through the Factory interface.
   */
  public static Factory<NotificationPresenter> create(
      MembersInjector<NotificationPresenter> membersInjector,
      Provider<MessageDataManager> messageDataManagerProvider) {
    return new NotificationPresenterFactory(membersInjector, messageDataManagerProvider);
  }
}
