/*
 * Builds ScanCodeHandlePresenter for Dagger in two steps: the four data managers are pulled from
 * their providers and passed straight to the constructor, and only then does the members injector
 * fill in any injected fields, so those fields are not yet set while the constructor runs. The
 * static create method is only a shorthand for the constructor.
 */
package cn.com.calvelor.www.presenter.hollobicycle;

import cn.com.calvelor.www.data.manager.BadgeManager;
import cn.com.calvelor.www.data.manager.BicycleDataManager;
import cn.com.calvelor.www.data.manager.ConfigDataManager;
import cn.com.calvelor.www.data.manager.HomeDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ScanCodeHandlePresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class ScanCodeHandlePresenter_Factory implements Factory<ScanCodeHandlePresenter> {
  private final MembersInjector<ScanCodeHandlePresenter> membersInjector;

  private final Provider<BicycleDataManager> bicycleDataManagerProvider;

  private final Provider<HomeDataManager> homeDataManagerProvider;

  private final Provider<ConfigDataManager> configDataManagerProvider;

  private final Provider<BadgeManager> badgeManagerProvider;

  public ScanCodeHandlePresenter_Factory(
      MembersInjector<ScanCodeHandlePresenter> membersInjector,
      Provider<BicycleDataManager> bicycleDataManagerProvider,
      Provider<HomeDataManager> homeDataManagerProvider,
      Provider<ConfigDataManager> configDataManagerProvider,
      Provider<BadgeManager> badgeManagerProvider) {
    // These asserts check the arguments only when the JVM runs with assertions enabled; otherwise
    // a null provider is stored and fails later, on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert bicycleDataManagerProvider != null;
    this.bicycleDataManagerProvider = bicycleDataManagerProvider;
    assert homeDataManagerProvider != null;
    this.homeDataManagerProvider = homeDataManagerProvider;
    assert configDataManagerProvider != null;
    this.configDataManagerProvider = configDataManagerProvider;
    assert badgeManagerProvider != null;
    this.badgeManagerProvider = badgeManagerProvider;
  }

  /**
   * Each call asks every provider again, so whether the managers are shared between presenters is
   * up to the providers, not this factory.
   */
  @Override
  public ScanCodeHandlePresenter get() {
    ScanCodeHandlePresenter instance =
        new ScanCodeHandlePresenter(bicycleDataManagerProvider.get(), homeDataManagerProvider.get(), configDataManagerProvider.get(), badgeManagerProvider.get());
    // Injection has to follow construction, because the instance must exist before fields can be
    // set on it.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ScanCodeHandlePresenter> create(
      MembersInjector<ScanCodeHandlePresenter> membersInjector,
      Provider<BicycleDataManager> bicycleDataManagerProvider,
      Provider<HomeDataManager> homeDataManagerProvider,
      Provider<ConfigDataManager> configDataManagerProvider,
      Provider<BadgeManager> badgeManagerProvider) {
    return new ScanCodeHandlePresenter_Factory(membersInjector, bicycleDataManagerProvider, homeDataManagerProvider, configDataManagerProvider, badgeManagerProvider);
  }
}
