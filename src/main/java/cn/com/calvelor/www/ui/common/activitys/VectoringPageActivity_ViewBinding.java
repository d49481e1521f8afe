/*
 * Binds the introduction screen's ViewPager and indicator RadioGroup to a VectoringPageActivity,
 * failing if either view is missing or of another type. unbind nulls both fields and the target,
 * and throws if called twice.
 */
package cn.com.calvelor.www.ui.common.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class VectoringPageActivity_ViewBinding<T extends VectoringPageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VectoringPageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mVectoringViewPager = Utils.findRequiredViewAsType(source, R.id.vectoring_viewPager, "field 'mVectoringViewPager'", ViewPager.class);
    target.mIndicatePointView = Utils.findRequiredViewAsType(source, R.id.indicate_point_view, "field 'mIndicatePointView'", RadioGroup.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVectoringViewPager = null;
    target.mIndicatePointView = null;

    this.target = null;
  }
}
