/*
 * Connects VerifyCompanyFragment's annotated fields to the matching views in the inflated layout
 * and routes clicks on the verify button to the fragment's onClick. Lookups run once in the
 * constructor, and unbind clears the fields and the listener again. A binding can be unbound only
 * once.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class VerifyCompanyFragment_ViewBinding<T extends VerifyCompanyFragment> implements Unbinder{
    /**
     * Holds the fragment from construction until unbind; unbind sets it to null, and a second
     * unbind then throws.
     */
    protected T target;
    /**
     * Keeps the verify button so unbind can remove the click listener that was set on it.
     */
    private View view;

    @UiThread
    public VerifyCompanyFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // The required lookups fail at once if an id is missing from the layout, and the typed
        // variants also check the view class.
        target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_verify, "field 'mBtnVerify' and method 'onClick'");
        target.mBtnVerify = Utils.castView(view, R.id.btn_verify, "field 'mBtnVerify'", TextView.class);
        this.view = view;
        // The debouncing listener drops rapid repeat clicks before they reach the fragment's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });

        target.mTvWaitVerify = Utils.findRequiredViewAsType(source, R.id.tv_wait_notice, "field 'mTvWaitVerify'", TextView.class);
        target.mLayoutWaitingVerify = Utils.findRequiredViewAsType(source, R.id.layout_waiting_verify, "field 'mLayoutWaitingVerify'", LinearLayout.class);
        target.mLayoutVerifySuccess = Utils.findRequiredViewAsType(source, R.id.layout_verify_success, "field 'mLayoutVerifySuccess'", LinearLayout.class);
        target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
        target.mTvResetTip = Utils.findRequiredViewAsType(source, R.id.tv_reset_tip, "field 'mTvResetTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after the fields have already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtVerifyCode = null;
        target.mBtnVerify = null;
        target.mTvWaitVerify = null;
        target.mLayoutWaitingVerify = null;
        target.mLayoutVerifySuccess = null;
        target.mTvCompanyName = null;
        target.mTvResetTip = null;
        // Removing the listener drops its reference to the fragment held by the button.
        this.view.setOnClickListener(null);
        this.view = null;

        this.target = null;
    }
}
