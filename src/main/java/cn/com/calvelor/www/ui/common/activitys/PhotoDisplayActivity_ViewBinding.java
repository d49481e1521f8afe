/*
 * Binds PhotoDisplayActivity's pager and indicator through ButterKnife. The constructor finds each
 * required view by id in the source view, checks its type and assigns the matching field, and
 * unbind sets both fields and the target to null.
 */
package cn.com.calvelor.www.ui.common.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

import com.halo.uiview.IndicatorView;
import com.halo.uiview.photoview.HackyViewPager;

public class PhotoDisplayActivity_ViewBinding<T extends PhotoDisplayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PhotoDisplayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.photoViewPager = Utils.findRequiredViewAsType(source, R.id.photo_viewPager, "field 'photoViewPager'", HackyViewPager.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'mIndicatorView'", IndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks a binder that has already been unbound, so a second unbind throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoViewPager = null;
    target.mIndicatorView = null;

    this.target = null;
  }
}
