/*
 * Binds a ProfileHeaderView's widget fields to views found inside a source view, sends clicks on
 * four of them to the target's onClick, and undoes all of this in unbind. The constructor looks up
 * each id with ButterKnife's Utils, which throws if a required view is missing or has the wrong
 * type, so the layout must contain every listed id. The four clickable views are also kept here,
 * because unbind has to detach their listeners after the target's fields are cleared. unbind can
 * run only once per binding.
 */
package cn.com.calvelor.www.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class ProfileHeaderView_ViewBinding<T extends ProfileHeaderView> implements Unbinder {
  /**
   * unbind sets this to null, and unbind then uses that null as the sign that the bindings are
   * already cleared.
   */
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners. The
   * layout_edit_user_info view has no field on the target, so its entry here is the only reference
   * to it.
   */
  private View settingView;

  private View avatarView;

  private View toSignView;

  private View editUserInfoView;

  @UiThread
  public ProfileHeaderView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error raised when the view is absent or cannot be
    // cast.
    view = Utils.findRequiredView(source, R.id.profile_setting, "field 'mProfileSetting' and method 'onClick'");
    target.mProfileSetting = Utils.castView(view, R.id.profile_setting, "field 'mProfileSetting'", ImageView.class);
    settingView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'mUserAvatar' and method 'onClick'");
    target.mUserAvatar = Utils.castView(view, R.id.user_avatar, "field 'mUserAvatar'", RoundedImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling are looked up and cast in a single call, and nothing is kept
    // locally for them.
    target.mLayoutAvatar = Utils.findRequiredViewAsType(source, R.id.layout_avatar, "field 'mLayoutAvatar'", LinearLayout.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mMonthVehicleTimes = Utils.findRequiredViewAsType(source, R.id.month_vehicle_times, "field 'mMonthVehicleTimes'", TextView.class);
    target.mLayoutLogged = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'mLayoutLogged'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.profile_to_sign, "field 'mProfileToSign' and method 'onClick'");
    target.mProfileToSign = Utils.castView(view, R.id.profile_to_sign, "field 'mProfileToSign'", Button.class);
    toSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutNotLogged = Utils.findRequiredViewAsType(source, R.id.layout_logout, "field 'mLayoutNotLogged'", LinearLayout.class);
    target.mImgCompanyVerify = Utils.findRequiredViewAsType(source, R.id.img_company_verify, "field 'mImgCompanyVerify'", ImageView.class);
    // Only a listener is attached to this view; it is stored in editUserInfoView but never
    // assigned to the target.
    view = Utils.findRequiredView(source, R.id.layout_edit_user_info, "method 'onClick'");
    editUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProfileSetting = null;
    target.mUserAvatar = null;
    target.mLayoutAvatar = null;
    target.mTvUserName = null;
    target.mMonthVehicleTimes = null;
    target.mLayoutLogged = null;
    target.mProfileToSign = null;
    target.mLayoutNotLogged = null;
    target.mImgCompanyVerify = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the target.
    settingView.setOnClickListener(null);
    settingView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    toSignView.setOnClickListener(null);
    toSignView = null;
    editUserInfoView.setOnClickListener(null);
    editUserInfoView = null;

    // The target is cleared last, so the check at the top fails on any later call.
    this.target = null;
  }
}
