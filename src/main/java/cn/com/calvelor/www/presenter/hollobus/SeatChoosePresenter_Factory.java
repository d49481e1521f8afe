/*
 * Builds SeatChoosePresenter instances. It reads the data manager provider once per get() and runs
 * member injection on each new presenter before returning it.
 */
package cn.com.calvelor.www.presenter.hollobus;

import cn.com.calvelor.www.data.manager.BusDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SeatChoosePresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class SeatChoosePresenter_Factory implements Factory<SeatChoosePresenter> {
  private final MembersInjector<SeatChoosePresenter> membersInjector;

  private final Provider<BusDataManager> busDataManagerProvider;

  public SeatChoosePresenter_Factory(
      MembersInjector<SeatChoosePresenter> membersInjector,
      Provider<BusDataManager> busDataManagerProvider) {
    // Checked only when Java assertions are on; otherwise a null provider fails later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert busDataManagerProvider != null;
    this.busDataManagerProvider = busDataManagerProvider;
  }

  @Override
  public SeatChoosePresenter get() {
    SeatChoosePresenter instance =
        new SeatChoosePresenter(busDataManagerProvider.get());
    // Injection follows construction, so injected members are unset while the constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SeatChoosePresenter> create(
      MembersInjector<SeatChoosePresenter> membersInjector,
      Provider<BusDataManager> busDataManagerProvider) {
    // Gives the same result as calling the constructor, typed as a plain Factory.
    return new SeatChoosePresenter_Factory(membersInjector, busDataManagerProvider);
  }
}
