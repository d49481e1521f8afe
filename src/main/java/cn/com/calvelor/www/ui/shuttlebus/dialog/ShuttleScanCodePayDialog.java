/*
 * Shows a scan-to-pay screen for one shuttle ticket contract as an activity. A caller launches it
 * through start, which stores the contract in the intent under "data". initEventAndData reads the
 * contract back, fills in the line code, operating hours and price, and passes the same contract
 * to the embedded CommonPaymentView and to the injected presenter. The screen closes when the user
 * taps cancel or when the countdown callback fires.
 */
package cn.com.calvelor.www.ui.shuttlebus.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.shuttlebus.ShuttleBuyContract;
import cn.com.calvelor.www.presenter.shuttlebus.ShuttleBuyPresenter;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.data.model.ShuttlePaymentContractBean;
import cn.com.calvelor.www.ui.common.views.CommonPaymentView;
import cn.com.calvelor.www.ui.common.views.PaymentMethodSelectView;
import cn.com.calvelor.www.util.PriceFormatUtils;
import cn.com.calvelor.www.util.ToastUtil;

public class ShuttleScanCodePayDialog extends BaseActivity<ShuttleBuyPresenter> implements ShuttleBuyContract.PaymentContractView, PaymentMethodSelectView.CountDownListener {


    /**
     * Created in initEventAndData and released in onDestroy; it is null until the screen
     * initialises, which is why onDestroy checks it.
     */
    private CommonPaymentView paymentView;

    @BindView(R.id.shuttle_line_code)
    TextView lineCode;

    @BindView(R.id.shuttle_line_name)
    TextView lineName;

    @BindView(R.id.shuttle_cancel_btn)
    ImageView cancelBtn;

    @BindView(R.id.operation_time_text)
    TextView operationTime;

    @BindView(R.id.ticket_price_text)
    TextView ticketPrice;

    @BindView(R.id.pay_method_container)
    LinearLayout payMethodContainer;


    @Override
    protected void onDestroy() {
        if (paymentView != null) paymentView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_shuttlebus_scancode_pay_layout;
    }

    @Override
    protected void initEventAndData() {
        // Expects the extras written by start; the cast relies on the "data" entry holding a
        // ShuttlePaymentContractBean.
        ShuttlePaymentContractBean paymentContractBean = (ShuttlePaymentContractBean) getIntent().getExtras()
                .getSerializable("data");

        paymentView = new CommonPaymentView(this);
        payMethodContainer.addView(paymentView.getView());

        // The view and the presenter get the same contract object, and the view's pay callback is
        // the presenter's listener, so payment outcomes go to the presenter rather than to this
        // activity.
        paymentView.setShuttleContract(paymentContractBean);
        mPresenter.setPaymentContract(paymentContractBean);
        paymentView.setOnPayCallBackListener(mPresenter.getPayCallBackListener());
        bindData(paymentContractBean);
    }

    private void bindData(ShuttlePaymentContractBean contractBean) {
        lineCode.setText(contractBean.getLineCode());
        operationTime.setText(contractBean.getBusinessHour());
        // The price goes through PriceFormatUtils and is then inserted into the skin_text_8 string
        // template.
        ticketPrice.setText(getString(R.string.skin_text_8, PriceFormatUtils.formatPrice(contractBean.getPrice())));
    }


    @OnClick(R.id.shuttle_cancel_btn)
    void onCancelClick(View v) {
        finish();
    }

    @Override
    public void onPayStateChanged(int stateCode) {

    }

    @Override
    public void onCountDownFinished() {
        // When the countdown ends, the user sees a toast and the screen closes.
        ToastUtil.show(R.string.shuttlebus_toast_text_1);
        finish();
    }

    @Override
    public void onPayDataLoaded(ShuttlePaymentContractBean contract) {

    }

    public static void start(Context context, ShuttlePaymentContractBean contract) {
        // A null context or contract is ignored silently: nothing is started and no error is
        // raised.
        if (context != null && contract != null) {
            Bundle extras = new Bundle();
            extras.putSerializable("data", contract);
            Intent intent = new Intent(context, ShuttleScanCodePayDialog.class);
            intent.putExtras(extras);
            context.startActivity(intent);
        }
    }
}
