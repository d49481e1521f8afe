/*
 * Builds BusLinePresenter instances for Dagger. Each get() pulls a BusDataManager and a
 * PreferencesHelper from their providers at that moment, so the providers' scoping decides whether
 * presenters share them. Only after that are the injected members filled in.
 */
package cn.com.calvelor.www.presenter.hollobus;

import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.manager.BusDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for BusLinePresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class BusLinePresenterFactory implements Factory<BusLinePresenter> {
  private final MembersInjector<BusLinePresenter> membersInjector;

  private final Provider<BusDataManager> busDataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public BusLinePresenterFactory(
      MembersInjector<BusLinePresenter> membersInjector,
      Provider<BusDataManager> busDataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    // These asserts check only when the JVM runs with assertions enabled. Otherwise a null
    // provider is stored anyway and fails later, at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert busDataManagerProvider != null;
    this.busDataManagerProvider = busDataManagerProvider;
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public BusLinePresenter get() {
    BusLinePresenter instance =
        new BusLinePresenter(busDataManagerProvider.get(), preferencesHelperProvider.get());
    // Field and method injection happen after the constructor returns, so the BusLinePresenter
    // constructor cannot rely on any injected member.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BusLinePresenter> create(
      MembersInjector<BusLinePresenter> membersInjector,
      Provider<BusDataManager> busDataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    // Gives the same factory the constructor would, but typed as the Factory interface.
    return new BusLinePresenterFactory(membersInjector, busDataManagerProvider, preferencesHelperProvider);
  }
}
