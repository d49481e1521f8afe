/*
 * Connects UserEditInfoFragment's avatar image, nickname field, gender text and nickname row to
 * its fields. It also sends clicks on the avatar, nickname and gender rows to the fragment's
 * onClick, which switches on the view ID. Each lookup fails when the layout has no view with that
 * ID.
 */
package normenex.hgt.android.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import normenex.hgt.android.R;

public class UserEditInfoFragment$$ViewBinder<T extends UserEditInfoFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_avatar_img, "field 'avatarImage'");
    target.avatarImage = finder.<ImageView>castView(view, R.id.user_avatar_img, "field 'avatarImage'");
    view = finder.findRequiredView(source, R.id.user_nickname_text, "field 'nicknameText'");
    target.nicknameText = finder.<EditText>castView(view, R.id.user_nickname_text, "field 'nicknameText'");
    view = finder.findRequiredView(source, R.id.user_gender_text, "field 'genderText'");
    target.genderText = finder.<TextView>castView(view, R.id.user_gender_text, "field 'genderText'");
    // This one view both fills nicknameView and gets a click listener, so the quoted description
    // names both uses.
    view = finder.findRequiredView(source, R.id.item_user_nickname, "field 'nicknameView' and method 'onClick'");
    target.nicknameView = view;
    // The debouncing listener drops extra clicks until the current one has been handled, so a
    // double tap opens the picker or popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The avatar and gender rows are looked up only for their listeners and are not kept in any
    // field.
    view = finder.findRequiredView(source, R.id.item_user_avatar, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_user_gender, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the four fields. The click listeners stay on the views and still refer to the
   * fragment.
   */
  @Override
  public void unbind(T target) {
    target.avatarImage = null;
    target.nicknameText = null;
    target.genderText = null;
    target.nicknameView = null;
  }
}
