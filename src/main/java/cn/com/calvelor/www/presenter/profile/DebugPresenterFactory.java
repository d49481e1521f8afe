/*
 * Supplies DebugPresenter instances to the injection graph. Each get() takes an AccountDataManager
 * from its provider, constructs the presenter with it, and only then lets the members injector
 * fill injected fields. Nothing is cached, so every call returns a new presenter that holds
 * whatever the provider returned at that moment.
 */
package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.data.manager.AccountDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for DebugPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class DebugPresenterFactory implements Factory<DebugPresenter> {
  private final MembersInjector<DebugPresenter> membersInjector;

  private final Provider<AccountDataManager> accountDataManagerProvider;

  public DebugPresenterFactory(
      MembersInjector<DebugPresenter> membersInjector,
      Provider<AccountDataManager> accountDataManagerProvider) {
    // These checks run only with Java assertions enabled; a null provider otherwise passes and
    // fails on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert accountDataManagerProvider != null;
    this.accountDataManagerProvider = accountDataManagerProvider;
  }

  @Override
  public DebugPresenter get() {
    // The provider is queried on every get(), not once in the constructor, so a provider that
    // creates objects each time gives each presenter its own manager.
    DebugPresenter instance =
        new DebugPresenter(accountDataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DebugPresenter> create(
      MembersInjector<DebugPresenter> membersInjector,
      Provider<AccountDataManager> accountDataManagerProvider) {
    return new DebugPresenterFactory(membersInjector, accountDataManagerProvider);
  }
}
