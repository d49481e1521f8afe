/*
 * Connects the activity's mViewPager field to the view with id view_pager inside the given source
 * view, and clears it again on unbind. The lookup is required, so a missing view or one of another
 * type fails at bind time.
 */
package cn.com.calvelor.www.ui.profile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class NormenexCooperateActivity_ViewBinding<T extends NormenexCooperateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NormenexCooperateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;

    this.target = null;
  }
}
