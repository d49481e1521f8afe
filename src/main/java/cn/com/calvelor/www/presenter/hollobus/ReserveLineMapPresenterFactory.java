/*
 * Supplies ReserveLineMapPresenter instances to Dagger. Each is built around the BusDataManager
 * its provider returns on that call, and then its injected members are filled in.
 */
package cn.com.calvelor.www.presenter.hollobus;

import cn.com.calvelor.www.data.manager.BusDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ReserveLineMapPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class ReserveLineMapPresenterFactory implements Factory<ReserveLineMapPresenter> {
  private final MembersInjector<ReserveLineMapPresenter> membersInjector;

  private final Provider<BusDataManager> busDataManagerProvider;

  public ReserveLineMapPresenterFactory(
      MembersInjector<ReserveLineMapPresenter> membersInjector,
      Provider<BusDataManager> busDataManagerProvider) {
    // Active only with assertions enabled. Otherwise a null argument is stored and breaks at the
    // first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert busDataManagerProvider != null;
    this.busDataManagerProvider = busDataManagerProvider;
  }

  @Override
  public ReserveLineMapPresenter get() {
    ReserveLineMapPresenter instance =
        new ReserveLineMapPresenter(busDataManagerProvider.get());
    // Runs after construction, so injected members are still unset inside the
    // ReserveLineMapPresenter constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ReserveLineMapPresenter> create(
      MembersInjector<ReserveLineMapPresenter> membersInjector,
      Provider<BusDataManager> busDataManagerProvider) {
    // Identical to the constructor, returned as Factory.
    return new ReserveLineMapPresenterFactory(membersInjector, busDataManagerProvider);
  }
}
