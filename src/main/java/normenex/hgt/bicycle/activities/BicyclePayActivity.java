/*
 * Shows a bicycle prepay bill and lets the user pay it through a chosen channel. onCreate wires
 * the bound views, the pay-channel picker and the controller, then asks the controller for the
 * prepay detail. Results come back as bus events handled by the @Subscribe methods. The fetched
 * PrepayDetail fills the three text views and unlocks the pay button, while the picker keeps
 * channelId current. A successful pay event shows a one-button dialog that closes the screen.
 */
package normenex.hgt.bicycle.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.eventbus.Subscribe;

import normenex.hgt.android.R;
import normenex.hgt.android.modules.PayModeModule;
import normenex.hgt.android.utils.FormatDateTool;
import normenex.hgt.android.utils.FormatPriceTool;
import normenex.hgt.application.HgtAppActivity;
import normenex.hgt.bicycle.controller.BicyclePayController;
import normenex.hgt.bicycle.events.BicycleConfirmPayEvent;
import normenex.hgt.bicycle.events.BicyclePayEvent;
import normenex.hgt.bicycle.events.PrePayDetailEvent;
import normenex.hgt.bicycle.models.PrepayDetail;

import lib.framework.hollo.widgets.dialogs.ConfirmDialogBuilder;
import lib.framework.hollo.widgets.dialogs.ConfirmDialogCallback;

public class BicyclePayActivity extends HgtAppActivity {

    private static String HEAD_TEXT_TEXT_COLOR = "0xff8800";
    private static String CONTENT_TEXT_TEXT_COLOR = "0x666666";
    private static String COST_TEXT_TEXT_COLOR = "0xfe4e4e";
    @Bind(R.id.put_bike_time)
    TextView putBikeTime;
    @Bind(R.id.use_bike_time)
    TextView useBikeTime;
    @Bind(R.id.use_free)
    TextView useFree;
    @Bind(R.id.action_pay)
    TextView actionPay;
    private BicyclePayController controller = new BicyclePayController();
    private PrepayDetail mPrepayDetail;
    /**
     * Stays 0 until the picker reports a selection, so 0 is what bicycleConfirmPay receives if the
     * user never picks a channel.
     */
    private int channelId;
    private Dialog triggerDialog;

    private PayModeModule payMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_bicycle_pay);
        ButterKnife.bind(this);
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setTitle(R.string.bike_text_18);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The button stays disabled until setDetail has a PrepayDetail. That is what keeps onClick
        // from reading a null mPrepayDetail.
        actionPay.setEnabled(false);
        payMode = PayModeModule.newInstance(this, R.id.pay_channel_container);
        payMode.setOnSelectedListener(payCannelSelectListener);
        controller.intController(this);
        controller.obtainPrePayDetail();
        // Nothing before this line assigns mPrepayDetail, so this call changes nothing unless the
        // detail event arrived during obtainPrePayDetail.
        this.setDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onResume after every onCreate as well as on later returns to the screen.
        // So the order state is queried even before the prepay detail has arrived.
        controller.onQueryOrderState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        controller.destroyController();
    }

    private void setDetail() {
        if (mPrepayDetail != null) {
            putBikeTime.setText(resources.getString(R.string.toast_msg_28, FormatDateTool.formatMonthDayAndHourMinute(mPrepayDetail.getPickUpTime())));
            useBikeTime.setText(resources.getString(R.string.toast_msg_29, FormatDateTool.convertHourMinuteWithMinute(mPrepayDetail.getDurationTime())));
            useFree.setText(resources.getString(R.string.toast_msg_31, FormatPriceTool.formattingNumbers(mPrepayDetail.getTotalFee())));
            actionPay.setEnabled(true);
        }
    }

    @OnClick(R.id.action_pay)
    void onClick(View v) {
        controller.bicycleConfirmPay(mPrepayDetail.getContractId(), channelId);
    }

    // 得到预支付单详情

    @Subscribe
    public void onPrePayDetailEvent(PrePayDetailEvent event) {
        // There are three outcomes. An error without a networkResponse gets a generic toast, and a
        // reply with a non-zero code shows the server's msg. Anything else stores the event's
        // detail and renders it; if that detail is null, setDetail leaves the button disabled.
        if (event.getErr() != null && event.getErr().networkResponse == null) {
            ShowToast(resources.getString(R.string.toast_msg_20), Toast.LENGTH_SHORT);
        } else if (event.getInfo() != null && event.getInfo().getCode() != 0) {
            ShowToast(event.getInfo().getMsg(), Toast.LENGTH_SHORT);
        } else {
            mPrepayDetail = event.getPrepayDetail();
            setDetail();
        }
    }

    @Subscribe
    public void onBicycleConfirmPayEvent(BicycleConfirmPayEvent event) {
    }

    @Subscribe
    public void onBicyclePayEvent(BicyclePayEvent event) {
        //支付成功后显示结果界面。
        if (!event.isSuccess()) {
            // A failed payment re-enables the button so the user can retry with the same prepay
            // detail and channel.
            actionPay.setEnabled(true);
        } else {
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
            builder.btnMode(1);
            builder.title(R.string.bike_text_55);
            builder.msg(R.string.pay_lock_bike_success_msg);
            builder.positive(R.string.general_text_2);
            triggerDialog = builder.show(new ConfirmDialogCallback() {
                @Override
                public boolean onConfirmDialogCallback(boolean ok) {
                    // The dialog has a single positive button. Whichever way the callback fires,
                    // the dialog is cancelled and the activity finishes.
                    triggerDialog.cancel();
                    finish();
                    return ok;
                }
            });
        }
    }

    private PayModeModule.OnSelectedListener payCannelSelectListener = new PayModeModule.OnSelectedListener() {
        @Override
        public void onSelected(int selectId) {
            channelId = selectId;
        }
    };

    public static void openActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BicyclePayActivity.class);
        intent.putExtra("Bundle", bundle);
        context.startActivity(intent);
    }

}
