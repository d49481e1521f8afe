/*
 * Connects ResetPasswordFragment to its inflated layout. The constructor fills the three password
 * fields and makes the confirm view call the no-argument onViewClicked. unbind nulls those fields,
 * detaches the listener and clears target, after which another unbind throws.
 */
package cn.com.calvelor.www.ui.account.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class ResetPasswordFragment_ViewBinding<T extends ResetPasswordFragment> implements Unbinder {
  protected T target;

  private View confirmView;

  @UiThread
  public ResetPasswordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is missing or the view is not an EditText.
    target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'mEtOldPwd'", EditText.class);
    target.mEtPassword1 = Utils.findRequiredViewAsType(source, R.id.et_password_1, "field 'mEtPassword1'", EditText.class);
    target.mEtPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password_2, "field 'mEtPassword2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, because the fragment's handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtOldPwd = null;
    target.mEtPassword1 = null;
    target.mEtPassword2 = null;

    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
