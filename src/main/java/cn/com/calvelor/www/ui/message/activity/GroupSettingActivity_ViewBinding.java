/*
 * Finds the switch, the clear-message text and the leave-group button by id, and gives them to
 * GroupSettingActivity. Clicks on the text and the button both go to onViewClicked, which uses the
 * view id to choose the action. unbind clears the three fields and removes both click listeners,
 * so the views no longer refer to the activity.
 */
package cn.com.calvelor.www.ui.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class GroupSettingActivity_ViewBinding<T extends GroupSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View clearMessageView;

  /**
   * Kept for the same reason for the leave-group button.
   */
  private View leaveGroupView;

  @UiThread
  public GroupSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mSwitchMessageQuiet = Utils.findRequiredViewAsType(source, R.id.switch_message_quiet, "field 'mSwitchMessageQuiet'", SwitchCompat.class);
    View view;
    // Throws if the layout has no view with this id; the message names the field and the method
    // that need it.
    view = Utils.findRequiredView(source, R.id.tv_clear_message, "field 'mTvClearMessage' and method 'onViewClicked'");
    target.mTvClearMessage = Utils.castView(view, R.id.tv_clear_message, "field 'mTvClearMessage'", TextView.class);
    clearMessageView = view;
    // DebouncingOnClickListener drops a click that comes while an earlier click is still being
    // handled, so a fast double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_leave_group, "field 'mBtnLeaveGroup' and method 'onViewClicked'");
    target.mBtnLeaveGroup = Utils.castView(view, R.id.btn_leave_group, "field 'mBtnLeaveGroup'", Button.class);
    leaveGroupView = view;
    // Both listeners call the same onViewClicked, which uses the view id to choose the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
    public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwitchMessageQuiet = null;
    target.mTvClearMessage = null;
    target.mBtnLeaveGroup = null;

    // Removes the listener before dropping the view reference, so the view no longer holds the
    // activity.
    clearMessageView.setOnClickListener(null);
    clearMessageView = null;
    leaveGroupView.setOnClickListener(null);
    leaveGroupView = null;

    this.target = null;
  }
}
