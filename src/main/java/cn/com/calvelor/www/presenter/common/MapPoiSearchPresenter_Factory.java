package cn.com.calvelor.www.presenter.common;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory for MapPoiSearchPresenter; every get() constructs a new one from the providers, in
 * constructor order, and then runs the members injector on it.
 */
public final class MapPoiSearchPresenter_Factory implements Factory<MapPoiSearchPresenter> {
  private final MembersInjector<MapPoiSearchPresenter> membersInjector;

  public MapPoiSearchPresenter_Factory(
      MembersInjector<MapPoiSearchPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MapPoiSearchPresenter get() {
    MapPoiSearchPresenter instance =
        new MapPoiSearchPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MapPoiSearchPresenter> create(
      MembersInjector<MapPoiSearchPresenter> membersInjector) {
    return new MapPoiSearchPresenter_Factory(membersInjector);
  }
}
