/*
 * Quick-purchase screen that shows a bus ticket order and lets the user pay for it within a time
 * limit. start packs a ContractResponse under "data"; initEventAndData requires it, embeds a
 * CommonPaymentView in the container, starts its 300 countdown at once, wires in the presenter's
 * pay callback and asks the presenter to set up payment parameters. showContractInfo, part of the
 * view contract, fills in the line, stations, seat, departure time and price. Cancelling, by
 * button or by back key, goes through one confirm dialog, while a countdown that runs out shows a
 * toast and closes the screen.
 */
package cn.com.calvelor.www.ui.hollobus.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.hollobus.BusQuickBuyTicketPresenter;
import cn.com.calvelor.www.presenter.hollobus.QuickBuyContract;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.data.model.BusContractBean;
import cn.com.calvelor.www.http.response.ContractResponse;
import cn.com.calvelor.www.ui.common.dialogs.NormalDialog;
import cn.com.calvelor.www.ui.common.views.CommonPaymentView;
import cn.com.calvelor.www.ui.common.views.PaymentMethodSelectView;
import cn.com.calvelor.www.util.PriceFormatUtils;
import cn.com.calvelor.www.util.ToastUtil;

import java.io.Serializable;

/**
 * @desc 快速购票界面
 */
public class BusQuickBuyTicketActivity extends BaseActivity<BusQuickBuyTicketPresenter>
        implements QuickBuyContract.QuickBuyView, PaymentMethodSelectView.CountDownListener {

    @BindView(R.id.line_code)
    TextView lineCode;
    @BindView(R.id.line_name)
    TextView lineName;
    @BindView(R.id.cancel_button)
    ImageView cancelButton;
    @BindView(R.id.dept_station_name)
    TextView deptStationName;
    @BindView(R.id.dest_station_name)
    TextView destStationName;
    @BindView(R.id.dept_time)
    TextView deptTime;
    @BindView(R.id.seat_text)
    TextView seatText;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.pay_method_container)
    FrameLayout payMethodContainer;

    private CommonPaymentView paymentView;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bus_quick_buy_ticket;
    }

    @Override
    protected void initEventAndData() {
        /*
        初始化支付参数
         */
        Bundle bundle = getIntent().getExtras();
        // A missing "data" extra, or one of another type, crashes with a RuntimeException instead
        // of opening an empty screen.
        if (!bundle.containsKey("data")) {
            throw new RuntimeException("没有可支付的订单！");
        }

        Serializable data = bundle.getSerializable("data");
        if (data == null || !(data instanceof ContractResponse)) {
            throw new RuntimeException("无效的订单数据！");
        }
        ContractResponse contract = (ContractResponse) data;
        /*
        初始化支付方式
         */
        paymentView = new CommonPaymentView(mContext);
        payMethodContainer.addView(paymentView.getView());
        // Here the countdown starts as soon as the view is added, with this activity as listener,
        // and not after an entry animation.
        paymentView.startCountDown(300, BusQuickBuyTicketActivity.this);
        int color = ContextCompat.getColor(BusQuickBuyTicketActivity.this,
                R.color.skinPayCountDownTextColor);
        paymentView.setCountDownColor(color);
        paymentView.setContract(contract);
        paymentView.setViewBackground(0xFFFFFF);
        // Payment results from the view go to the presenter's listener, not to this activity.
        paymentView.setOnPayCallBackListener(mPresenter.getPayCallBackListener());
        /*
        初始化支付参数
         */
        mPresenter.initPayParams(contract);
    }

    @Override
    public void onDestroy() {
        // The payment view's teardown runs only if initEventAndData got far enough to create it.
        if (paymentView != null) {
            paymentView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onCountDownFinished() {
        // Expiry ends the screen outright with a toast; cancelPayment is not called on this path.
        ToastUtil.show(R.string.shuttlebus_toast_text_1);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the same confirm dialog as the cancel button and is consumed, so it
        // never closes the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showCancelDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showContractInfo(ContractResponse data) {
        // The contract must be present. When its description is null, only the price is filled in,
        // and the other views keep the text the layout gives them.
        BusContractBean.DescInfoBean descInfoBean = data.getContract().getDescInfo();
        if (descInfoBean != null) {
            lineCode.setText(descInfoBean.getLineCode());
            lineName.setText(descInfoBean.getLineName());
            deptStationName.setText(descInfoBean.getDeptStationName());
            destStationName.setText(descInfoBean.getDestStationName());
            // seat_num_format is applied to getSeat() through String.format, so the format's
            // placeholder must match the seat value's type.
            seatText.setText(String.format(getString(R.string.seat_num_format), descInfoBean.getSeat()));
            // Example: date "D", week "W" and time "T" render as "D W T 乘坐", with one space
            // between the parts.
            deptTime.setText(descInfoBean.getDeptDate() + " " + descInfoBean.getDeptWeek() + " " + descInfoBean.getDeptTime() + " 乘坐");
        }
        // The price comes from the cash-count part of the response rather than the contract, and
        // is formatted by PriceFormatUtils before it is placed into the price template.
        String fontPrice = PriceFormatUtils.formatPrice(data.getCashCountBean().getBusCost());
        priceText.setText(getString(R.string.hollobus_reserve_ticket_foramt_10, fontPrice));
    }

    @OnClick(R.id.cancel_button)
    void onCancelClick(View view) {
        showCancelDialog();
    }

    private void showCancelDialog() {
        NormalDialog dialog = new NormalDialog(BusQuickBuyTicketActivity.this,
                NormalDialog.DialogType.SELECT);
        dialog.setTitle(R.string.hollobus_reserve_ticket_text_15);
        // This dialog always shows text_16; unlike the payment-method screen, there is no expired
        // variant.
        dialog.setMessage(R.string.hollobus_reserve_ticket_text_16);
        dialog.setConfirmText(R.string.hollobus_reserve_ticket_text_17);
        dialog.setNegativeText(R.string.hollobus_reserve_ticket_text_18);
        dialog.setOnActionListener(new NormalDialog.ActionListener() {
            @Override
            public void onAction(Dialog dialog, NormalDialog.ButtonType type) {
                // On the positive button, the presenter cancels the payment and the screen
                // finishes at once, with no animation; either button dismisses the dialog.
                if (type == NormalDialog.ButtonType.POSITIVE) {
                    mPresenter.cancelPayment();
                    BusQuickBuyTicketActivity.this.finish();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void start(Context context, ContractResponse data) {
        // The "data" key must match the one initEventAndData reads, or the new screen throws on
        // start.
        Intent intent = new Intent(context, BusQuickBuyTicketActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
