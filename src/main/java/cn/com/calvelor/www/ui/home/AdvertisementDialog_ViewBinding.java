/*
 * Binds the advertisement dialog's content area, image and cancel button from the inflated layout
 * into the dialog's fields, and clears them on unbind. Each lookup throws if its id is absent or
 * the view has the wrong type. Unbinding twice throws IllegalStateException.
 */
package cn.com.calvelor.www.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class AdvertisementDialog_ViewBinding<T extends AdvertisementDialog> implements Unbinder {
  protected T target;

  @UiThread
  public AdvertisementDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.advLayoutView = Utils.findRequiredView(source, R.id.adv_layout_view, "field 'advLayoutView'");
    target.advertImgview = Utils.findRequiredViewAsType(source, R.id.advert_imgview, "field 'advertImgview'", ImageView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelBtn'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.advLayoutView = null;
    target.advertImgview = null;
    target.cancelBtn = null;

    this.target = null;
  }
}
