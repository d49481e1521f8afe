package cn.com.calvelor.www.util;

import dagger.internal.Factory;

/**
 * Dagger factory for RxEventBus, which takes no arguments; every get() builds a new bus, and
 * DaggerAppComponent keeps a single one by wrapping this in ScopedProvider.
 */
public enum RxEventBus_Factory implements Factory<RxEventBus> {
  INSTANCE;

  @Override
  public RxEventBus get() {
    return new RxEventBus();
  }

  public static Factory<RxEventBus> create() {
    return INSTANCE;
  }
}
