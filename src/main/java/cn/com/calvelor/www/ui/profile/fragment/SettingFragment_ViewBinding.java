/*
 * Connects a SettingFragment to its layout. The constructor stores the phone text, quiet-time
 * switch, quiet-time text and quiet-time layout in the fragment. It attaches debouncing listeners
 * that forward clicks to the fragment's onClick for the quiet-time text and for the
 * reset-password, logout and clear-cache views. Those last three have no field on the fragment and
 * are held only here. unbind nulls the fragment's fields, removes all four listeners and can run
 * only once.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept so unbind can remove its listener; three of them are reachable
   * only through these fields.
   */
  private View viewTvQuietTime;

  private View viewTvResetPwd;

  private View viewBtnLogout;

  private View viewTvClearCache;

  @UiThread
  public SettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvAccountPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_account_phone_number, "field 'mTvAccountPhoneNumber'", TextView.class);
    target.mSwitchQuietTime = Utils.findRequiredViewAsType(source, R.id.switch_quiet_time, "field 'mSwitchQuietTime'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.tv_quiet_time, "field 'mTvQuietTime' and method 'onClick'");
    target.mTvQuietTime = Utils.castView(view, R.id.tv_quiet_time, "field 'mTvQuietTime'", TextView.class);
    viewTvQuietTime = view;
    // The fragment's setClickable calls on the quiet-time text decide whether this listener
    // receives taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutQuietTime = Utils.findRequiredViewAsType(source, R.id.layout_quiet_time, "field 'mLayoutQuietTime'", LinearLayout.class);
    // Looked up only for its click; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_reset_pwd, "method 'onClick'");
    viewTvResetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    viewBtnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_cache, "method 'onClick'");
    viewTvClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvAccountPhoneNumber = null;
    target.mSwitchQuietTime = null;
    target.mTvQuietTime = null;
    target.mLayoutQuietTime = null;

    // Removing the listeners detaches the anonymous listeners, each of which holds the target,
    // from the four views.
    viewTvQuietTime.setOnClickListener(null);
    viewTvQuietTime = null;
    viewTvResetPwd.setOnClickListener(null);
    viewTvResetPwd = null;
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
    viewTvClearCache.setOnClickListener(null);
    viewTvClearCache = null;

    this.target = null;
  }
}
