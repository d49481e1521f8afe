/*
 * Connects a ProfileEditFragment to its inflated layout. The constructor looks up the avatar
 * image, the name and gender text views and the three row layouts, and stores them in the
 * fragment's fields. It also attaches debouncing click listeners to the three rows that forward
 * the clicked view to the fragment's onClick. unbind reverses this by nulling those fields,
 * detaching the listeners and dropping the target, and it can run only once.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class ProfileEditFragment_ViewBinding<T extends ProfileEditFragment> implements Unbinder {
  protected T target;

  /**
   * The row views are kept here so unbind can remove their click listeners after the fragment's
   * own fields have been nulled.
   */
  private View viewLayoutAvatar;

  private View viewLayoutName;

  private View viewLayoutGender;

  @UiThread
  public ProfileEditFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or has another type, and
    // uses the quoted field text in its message.
    target.mImgUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mImgUserAvatar'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_avatar, "field 'mLayoutAvatar' and method 'onClick'");
    target.mLayoutAvatar = Utils.castView(view, R.id.layout_avatar, "field 'mLayoutAvatar'", LinearLayout.class);
    viewLayoutAvatar = view;
    // The debouncing listener drops taps that arrive too close together, so a double tap does not
    // open two activities or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_name, "field 'mLayoutName' and method 'onClick'");
    target.mLayoutName = Utils.castView(view, R.id.layout_name, "field 'mLayoutName'", LinearLayout.class);
    viewLayoutName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_gender, "field 'mLayoutGender' and method 'onClick'");
    target.mLayoutGender = Utils.castView(view, R.id.layout_gender, "field 'mLayoutGender'", LinearLayout.class);
    viewLayoutGender = view;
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
    // A second unbind call fails here because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgUserAvatar = null;
    target.mLayoutAvatar = null;
    target.mTvName = null;
    target.mLayoutName = null;
    target.mTvGender = null;
    target.mLayoutGender = null;

    // Removing the listeners detaches the anonymous listeners, each of which holds the target,
    // from the row views.
    viewLayoutAvatar.setOnClickListener(null);
    viewLayoutAvatar = null;
    viewLayoutName.setOnClickListener(null);
    viewLayoutName = null;
    viewLayoutGender.setOnClickListener(null);
    viewLayoutGender = null;

    this.target = null;
  }
}
