/*
 * Provides TicketListPresenter instances to the injection graph from three manager providers:
 * profile, bus and shuttle. The factory keeps the providers unresolved until get() runs. Each
 * get() asks every provider once, so whether presenters share managers depends on how those
 * providers are bound.
 */
package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.data.manager.BusDataManager;
import cn.com.calvelor.www.data.manager.ProfileDataManager;
import cn.com.calvelor.www.data.manager.ShuttleDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TicketListPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class TicketListPresenter_Factory implements Factory<TicketListPresenter> {
  /**
   * Applied only after the constructor, so injected members are absent while the presenter's
   * constructor runs.
   */
  private final MembersInjector<TicketListPresenter> membersInjector;

  private final Provider<ProfileDataManager> profileDataManagerProvider;

  private final Provider<BusDataManager> busDataManagerProvider;

  private final Provider<ShuttleDataManager> shuttleDataManagerProvider;

  public TicketListPresenter_Factory(
      MembersInjector<TicketListPresenter> membersInjector,
      Provider<ProfileDataManager> profileDataManagerProvider,
      Provider<BusDataManager> busDataManagerProvider,
      Provider<ShuttleDataManager> shuttleDataManagerProvider) {
    // Enforced only with assertions enabled; otherwise a null provider is stored and fails with an
    // exception when get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert profileDataManagerProvider != null;
    this.profileDataManagerProvider = profileDataManagerProvider;
    assert busDataManagerProvider != null;
    this.busDataManagerProvider = busDataManagerProvider;
    assert shuttleDataManagerProvider != null;
    this.shuttleDataManagerProvider = shuttleDataManagerProvider;
  }

  @Override
  public TicketListPresenter get() {
    TicketListPresenter instance =
        new TicketListPresenter(profileDataManagerProvider.get(), busDataManagerProvider.get(), shuttleDataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static wrapper around the constructor; each call yields a new factory, with nothing cached.
   */
  public static Factory<TicketListPresenter> create(
      MembersInjector<TicketListPresenter> membersInjector,
      Provider<ProfileDataManager> profileDataManagerProvider,
      Provider<BusDataManager> busDataManagerProvider,
      Provider<ShuttleDataManager> shuttleDataManagerProvider) {
    return new TicketListPresenter_Factory(membersInjector, profileDataManagerProvider, busDataManagerProvider, shuttleDataManagerProvider);
  }
}
