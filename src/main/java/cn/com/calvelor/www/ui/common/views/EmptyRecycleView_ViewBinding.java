/*
 * Connects the image, message and container views of the empty-list layout to EmptyRecycleView's
 * fields, and clears them again on unbind.
 */
package cn.com.calvelor.www.ui.common.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class EmptyRecycleView_ViewBinding<T extends EmptyRecycleView> implements Unbinder {
  protected T target;

  @UiThread
  public EmptyRecycleView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type, so the layout must
    // contain all three.
    target.mEmptyImgView = Utils.findRequiredViewAsType(source, R.id.empty_img_view, "field 'mEmptyImgView'", ImageView.class);
    target.mEmptyMsgText = Utils.findRequiredViewAsType(source, R.id.empty_msg_text, "field 'mEmptyMsgText'", TextView.class);
    target.mEmptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'mEmptyContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target at its end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEmptyImgView = null;
    target.mEmptyMsgText = null;
    target.mEmptyContainer = null;

    this.target = null;
  }
}
