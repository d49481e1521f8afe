/*
 * Exposes ViewModule.provideActivity as a Dagger Factory. Each get() returns the Activity the
 * module read from its view when it was built.
 */
package cn.com.calvelor.www.di.module;

import android.app.Activity;

import dagger.internal.Factory;

public final class ViewModule_ProvideActivityFactory
    implements Factory<Activity> {
  private final ViewModule module;

  public ViewModule_ProvideActivityFactory(ViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Activity get() {
    Activity provided = module.provideActivity();
    // If the view's getActivity() returned null when the module was created, every get() throws
    // here.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Activity> create(ViewModule module) {
    return new ViewModule_ProvideActivityFactory(module);
  }
}
