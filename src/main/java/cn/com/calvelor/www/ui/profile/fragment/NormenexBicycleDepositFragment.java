/*
 * Bicycle deposit screen driven by its presenter. updateAmount stores the amount and fills the
 * texts, then showPaidState or showUnpaidState switches between the charged and uncharged layouts.
 * The unpaid layout embeds a payment-method view whose confirm callback asks the presenter to pay
 * with a numeric channel code. The refund button asks the presenter to refund, and a successful
 * refund returns to the unpaid layout. On start, if the presenter reports that a permission is
 * needed, a timed dialog prompts for it.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.profile.NormenexBicycleDepositContract;
import cn.com.calvelor.www.presenter.profile.NormenexBicycleDepositPresenter;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.ui.common.TipsDialog;
import cn.com.calvelor.www.ui.common.views.PaymentMethodSelectView;
import cn.com.calvelor.www.util.PriceFormatUtils;
import cn.com.calvelor.www.util.RxTimer;
import cn.com.calvelor.www.util.ToastUtil;

public class NormenexBicycleDepositFragment extends BaseFragment<NormenexBicycleDepositPresenter> implements NormenexBicycleDepositContract.View, PaymentMethodSelectView.PayConfirmListener {

    @BindView(R.id.tv_deposit_amount)
    TextView            mTvDepositAmount;
    @BindView(R.id.tv_deposit_explain)
    TextView            mTvDepositExplain;
    @BindView(R.id.tv_pay_deposit_explain)
    TextView            mTvPayDepositExplain;
    @BindView(R.id.layout_payment_method)
    LinearLayout        mLayoutPaymentMethod;
    @BindView(R.id.layout_deposit_uncharged)
    LinearLayout        mLayoutDepositUncharged;
    @BindView(R.id.btn_refund_deposit)
    Button              mBtnRefundDeposit;
    @BindView(R.id.layout_deposit_charged)
    LinearLayout        mLayoutDepositCharged;

    /**
     * Recreated on every showUnpaidState; only the latest instance is destroyed in onDestroy.
     */
    PaymentMethodSelectView paymentMethodView;

    /**
     * Last amount from updateAmount, 0 until then; both state methods format this value, so they
     * show 0 if called first.
     */
    private float depositAmount = 0;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bicycle_deposit;
    }

    @Override
    protected void initEventAndData() {
        getActivity().setTitle(R.string.wallet_bicycle_deposit);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter.needsPermissionRequest()) {
            // The condition is checked again when the timer fires because the permission may have
            // been granted in the meantime. The dialog's listener ignores which button was
            // pressed, so either button requests the permission and cancels the dialog.
            new RxTimer(1000).start(new RxTimer.OnRxTimerTickListener() {
                @Override
                public void onRxTimerTick() {
                    if (mPresenter.needsPermissionRequest()) {
                        TipsDialog dialog = new TipsDialog(mContext);
                        dialog.setMessage(R.string.common_dialog_permission_text_4);
                        dialog.setPositiveText(R.string.common_dialog_permission_text_5);
                        dialog.setNegativeText(R.string.common_dialog_permission_text_6);
                        dialog.setOnActionListener(new TipsDialog.OnActionListener() {
                            @Override
                            public void onAction(Dialog dialog, TipsDialog.ButtonType buttonType) {
                                mPresenter.requestPermission();
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (paymentMethodView != null)
            paymentMethodView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showPaidState() {
        mLayoutDepositUncharged.setVisibility(View.GONE);
        mLayoutDepositCharged.setVisibility(View.VISIBLE);
        mTvDepositExplain.setText(R.string.current_deposit);
        mTvDepositAmount.setText(PriceFormatUtils.formatPrice(depositAmount));
    }

    @Override
    public void updateAmount(float amount) {
        depositAmount = amount;
        mTvPayDepositExplain.setText(String.format(getString(R.string.deposit_explain_detail), PriceFormatUtils.formatPrice(amount)));
        mTvDepositAmount.setText(PriceFormatUtils.formatPrice(amount));
    }

    @Override
    public void showUnpaidState() {
        mLayoutDepositUncharged.setVisibility(View.VISIBLE);
        mLayoutDepositCharged.setVisibility(View.GONE);
        mTvDepositExplain.setText(R.string.pay_deposit);
        // The amount label shows "0" while unpaid; the stored amount appears only in the confirm
        // text.
        mTvDepositAmount.setText("0");

        paymentMethodView = new PaymentMethodSelectView(getActivity());
        paymentMethodView.setConfirmTextSpanned(Html.fromHtml(buildDepositHtml(PriceFormatUtils.formatPrice(depositAmount))));
        paymentMethodView.setOnConfirmListener(this);
        // Clearing first keeps a single payment view in the container when this runs again, for
        // example after a refund.
        mLayoutPaymentMethod.removeAllViews();
        mLayoutPaymentMethod.addView(paymentMethodView.getView());
    }

    @Override
    public void onPayConfirmed(PaymentMethodSelectView.PayMethod payMethod) {
        // WeChat Pay maps to 1 and Alipay to 0 for payDeposit; any other pay method does nothing.
        switch (payMethod) {
            case EWxPay:
                mPresenter.payDeposit(1);
                break;
            case EAliPay:
                mPresenter.payDeposit(0);
                break;
        }
    }

    @OnClick({R.id.btn_refund_deposit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refund_deposit:
                mPresenter.refundDeposit();
                break;
        }
    }

    @Override
    public void onRefundSuccess() {
        ToastUtil.show(R.string.bicycle_refund_deposit_success);
        // Returns to the unpaid layout, which builds a fresh payment view using the stored amount.
        showUnpaidState();
    }

    /**
     * With a formatted amount of "99", the result is the pay label string, then "99" inside a font
     * tag, then the currency character, all wrapped in html and body; Html.fromHtml in
     * showUnpaidState renders it.
     */
    private String buildDepositHtml(String depositAmount) {
        return "<html><body>" + getString(R.string.pay_deposit_btn_text) + "<font color=0xffde00ff>" + depositAmount + "</font>元</body></html>";
    }
}
