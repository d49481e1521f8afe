/*
 * Builds ReserveTicketPresenter instances for injection. Each get() reads both providers once, the
 * data manager first and the preferences helper second, and passes them in the constructor's
 * parameter order. It then runs member injection on the new presenter before handing it out.
 */
package cn.com.calvelor.www.presenter.hollobus;

import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.manager.BusDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ReserveTicketPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class ReserveTicketPresenter_Factory implements Factory<ReserveTicketPresenter> {
  private final MembersInjector<ReserveTicketPresenter> membersInjector;

  private final Provider<BusDataManager> busDataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public ReserveTicketPresenter_Factory(
      MembersInjector<ReserveTicketPresenter> membersInjector,
      Provider<BusDataManager> busDataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    // These null checks run only with Java assertions enabled. Otherwise a null provider is stored
    // and surfaces only when get() is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert busDataManagerProvider != null;
    this.busDataManagerProvider = busDataManagerProvider;
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public ReserveTicketPresenter get() {
    ReserveTicketPresenter instance =
        new ReserveTicketPresenter(busDataManagerProvider.get(), preferencesHelperProvider.get());
    // Member injection comes second, so any injected field is unset during construction.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ReserveTicketPresenter> create(
      MembersInjector<ReserveTicketPresenter> membersInjector,
      Provider<BusDataManager> busDataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    // Gives the same result as calling the constructor, typed as a plain Factory.
    return new ReserveTicketPresenter_Factory(membersInjector, busDataManagerProvider, preferencesHelperProvider);
  }
}
