/*
 * Attaches the fragment's seven view fields from the inflated layout and wires the refund button's
 * clicks to the fragment's onClick. unbind nulls the fields, detaches the listener and refuses a
 * second call.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

/**
 * Binds the deposit views and the refund button of NormenexBicycleDepositFragment.
 */
public class NormenexBicycleDepositFragment_ViewBinding<T extends NormenexBicycleDepositFragment> implements Unbinder {

    protected T target;

    private View refundButtonView;

    @UiThread
    public NormenexBicycleDepositFragment_ViewBinding(final T target, View source) {

        this.target = target;
        target.mTvDepositAmount = Utils.findRequiredViewAsType(source, R.id.tv_deposit_amount, "field 'mTvDepositAmount'", TextView.class);
        target.mTvDepositExplain = Utils.findRequiredViewAsType(source, R.id.tv_deposit_explain, "field 'mTvDepositExplain'", TextView.class);
        target.mTvPayDepositExplain = Utils.findRequiredViewAsType(source, R.id.tv_pay_deposit_explain, "field 'mTvPayDepositExplain'", TextView.class);
        target.mLayoutPaymentMethod = Utils.findRequiredViewAsType(source, R.id.layout_payment_method, "field 'mLayoutPaymentMethod'", LinearLayout.class);
        target.mLayoutDepositUncharged = Utils.findRequiredViewAsType(source, R.id.layout_deposit_uncharged, "field 'mLayoutDepositUncharged'", LinearLayout.class);
        // The refund button is looked up once and used both as the field and as the click source;
        // castView throws if it is not a Button, and the quoted text names both uses in that
        // error.
        View view = Utils.findRequiredView(source, R.id.btn_refund_deposit, "field 'mBtnRefundDeposit' and method 'onClick'");
        target.mBtnRefundDeposit = Utils.castView(view, R.id.btn_refund_deposit, "field 'mBtnRefundDeposit'", Button.class);
        refundButtonView = view;
        // Debounced, so a quick double tap sends one refund request.
        refundButtonView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This lookup comes after the button wiring but is still required; a missing view throws.
        target.mLayoutDepositCharged = Utils.findRequiredViewAsType(source, R.id.layout_deposit_charged, "field 'mLayoutDepositCharged'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvDepositAmount = null;
        target.mTvDepositExplain = null;
        target.mTvPayDepositExplain = null;
        target.mLayoutPaymentMethod = null;
        target.mLayoutDepositUncharged = null;
        target.mBtnRefundDeposit = null;
        target.mLayoutDepositCharged = null;

        // Detaches the click listener so the button no longer calls the unbound fragment.
        refundButtonView.setOnClickListener(null);
        refundButtonView = null;

        this.target = null;
    }
}
