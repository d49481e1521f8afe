/*
 * ButterKnife binding for VerifyCodeView. The constructor fills the code input and the get-code
 * label from the source view and routes label clicks to onViewClicked through a debouncing
 * listener. unbind clears both fields and the click listener, and can succeed only once.
 */
package cn.com.calvelor.www.ui.account.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class VerifyCodeView_ViewBinding<T extends VerifyCodeView> implements Unbinder {
    protected T target;

    private View viewGetVerify;

    @UiThread
    public VerifyCodeView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Fails with the quoted description if the id is absent from source, so the layout must
        // contain both ids.
        target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_verify, "field 'mTvGetVerify' and method 'onViewClicked'");
        target.mTvGetVerify = Utils.castView(view, R.id.tv_get_verify, "field 'mTvGetVerify'", TextView.class);
        viewGetVerify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already nulled and throws instead of returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtVerifyCode = null;
        target.mTvGetVerify = null;

        viewGetVerify.setOnClickListener(null);
        viewGetVerify = null;

        this.target = null;
    }
}
