/*
 * Scan-code bus payment screen with route, time and price views and an embedded CommonPaymentView
 * whose confirm text is set to a fixed string. It uses no presenter and reads no intent extras,
 * and nothing in this class fills the route or price views. The cancel button finishes the screen
 * at once and the back key is swallowed. onCountDownFinished shows a toast and finishes.
 */
package cn.com.calvelor.www.ui.hollobus.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.ui.common.views.CommonPaymentView;
import cn.com.calvelor.www.ui.common.views.PaymentMethodSelectView;
import cn.com.calvelor.www.util.ToastUtil;

public class BusScanCodePayActivity extends BaseActivity
        implements PaymentMethodSelectView.CountDownListener {

    @BindView(R.id.bus_scancode_line_code)
    TextView lineCode;
    @BindView(R.id.bus_scancode_line_name)
    TextView lineName;
    @BindView(R.id.bus_scancode_cancel_btn)
    ImageView cancelbtn;
    @BindView(R.id.bus_scancode_depart_name)
    TextView departName;
    @BindView(R.id.bus_scancode_dest_name)
    TextView destName;
    @BindView(R.id.bus_scancode_ride_time)
    TextView rideTime;
    @BindView(R.id.bus_scancode_ticket_price)
    TextView ticketPrice;
    @BindView(R.id.bus_scancode_pay_method_container)
    FrameLayout methodContainer;

    private CommonPaymentView paymentView;


    @Override
    protected void onDestroy() {
        // The payment view's teardown runs only if initEventAndData created it.
        if (paymentView != null) {
            paymentView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void initInject() {}

    @Override
    protected int getLayout() {
        return R.layout.activity_bus_scan_code_pay_layout;
    }

    @Override
    protected void initEventAndData() {
        /*
        初始化支付方式
         */
        paymentView = new CommonPaymentView(mContext);
        methodContainer.addView(paymentView.getView());
        // The confirm text is set directly here; no contract or pay callback is given to the
        // payment view.
        paymentView.setConfirmText("确认支付xx元");
    }

    @Override
    public void showError(String error) {

    }

    @OnClick(R.id.bus_scancode_cancel_btn)
    void onCancelClick(View view) {
        // Cancel closes the screen immediately, with no confirm dialog and no payment
        // cancellation.
        finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so only the cancel button leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCountDownFinished() {
        // On expiry, the user sees a toast and then the screen closes.
        ToastUtil.show(R.string.hollobus_toast_text_3);
        finish();
    }

    public static void start(Context context) {
        // No extras are added, since this screen reads none.
        context.startActivity(new Intent(context, BusScanCodePayActivity.class));
    }
}
