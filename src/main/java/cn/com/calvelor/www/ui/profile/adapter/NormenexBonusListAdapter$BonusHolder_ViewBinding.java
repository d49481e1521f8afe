/*
 * Connects a bonus row holder to its time and title text views and its share button, and
 * disconnects them on unbind. Each lookup fails if the view is missing or of the wrong type.
 * Unbind nulls the three fields and then the target.
 */
package cn.com.calvelor.www.ui.profile.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class NormenexBonusListAdapter$BonusHolder_ViewBinding<T extends NormenexBonusListAdapter.BonusHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NormenexBonusListAdapter$BonusHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvBonusTime = Utils.findRequiredViewAsType(source, R.id.tv_bonus_time, "field 'mTvBonusTime'", TextView.class);
    target.mTvBonusTitle = Utils.findRequiredViewAsType(source, R.id.tv_bonus_title, "field 'mTvBonusTitle'", TextView.class);
    target.mBtnShareAction = Utils.findRequiredViewAsType(source, R.id.btn_share_action, "field 'mBtnShareAction'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled after the fields, so a repeated unbind fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvBonusTime = null;
    target.mTvBonusTitle = null;
    target.mBtnShareAction = null;

    this.target = null;
  }
}
