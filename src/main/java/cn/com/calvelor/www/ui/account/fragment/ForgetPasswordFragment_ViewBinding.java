/*
 * Wires ForgetPasswordFragment to its inflated layout. The constructor looks up three views into
 * the fragment's fields and routes clicks on the confirm and cannot-get-code views to
 * onViewClicked, and unbind undoes all of it. unbind may run only once, because a second call
 * finds target null and throws.
 */
package cn.com.calvelor.www.ui.account.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class ForgetPasswordFragment_ViewBinding<T extends ForgetPasswordFragment> implements Unbinder {
  protected T target;

  private View confirmView;

  private View canNotGetVerifyCodeView;

  @UiThread
  public ForgetPasswordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the layout lacks the id or the view has another
    // type.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mLayoutVerifyCode = Utils.findRequiredViewAsType(source, R.id.view_verify_code, "field 'mLayoutVerifyCode'", LinearLayout.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    confirmView = view;
    // The debouncing listener drops clicks that follow each other too quickly, so one tap submits
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_can_not_get_verify_code, "method 'onViewClicked'");
    canNotGetVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPhone = null;
    target.mLayoutVerifyCode = null;
    target.mEtPassword = null;

    // Detaching the listeners and nulling the fields drops the references between views and
    // fragment, so neither keeps the other alive.
    confirmView.setOnClickListener(null);
    confirmView = null;
    canNotGetVerifyCodeView.setOnClickListener(null);
    canNotGetVerifyCodeView = null;

    this.target = null;
  }
}
