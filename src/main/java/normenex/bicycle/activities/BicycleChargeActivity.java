/*
 * Lets a rider top up the bicycle account balance by choosing an amount and either WeChat Pay or
 * Alipay. Tapping an amount tile stores it in payValue, and tapping a pay row stores pay_channel.
 * The confirm button sends both to the recharge request; its ConfirmPay reply is kept in
 * mConfirmPay and handed to the matching payment helper. The payment result later arrives as a
 * PayFruitEntity on the event bus, where onPayFruitEntity notifies the server, adds payValue to
 * the cached balance and posts UpdateAccountEvent. Because that handler reads payValue and
 * mConfirmPay, neither should change between confirming and receiving the result.
 */
package normenex.bicycle.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.common.eventbus.Subscribe;

import generics.events.UpdateAccountEvent;

import normenex.bicycle.http.BicycleHttpRequestHelper;
import normenex.bicycle.models.AliConfirmPay;
import normenex.bicycle.models.BicycleAccount;
import normenex.bicycle.models.ConfirmPay;
import normenex.bicycle.models.WXConfirmPay;
import normenex.hgt.android.R;
import normenex.hgt.android.models.Account;
import normenex.hgt.android.utils.ShowToastTool;
import normenex.hgt.application.HgtAppActivity;

import lib.framework.hollo.alipay.AlipayHelper;
import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.utils.DeviceUtils;
import lib.framework.hollo.widgets.FrmkProgressDialog;
import lib.framework.hollo.wxpay.PayFruitEntity;
import lib.framework.hollo.wxpay.WXPaymentHelper;
import lib.framework.hollo.wxpay.WxPayinfo;

public class BicycleChargeActivity extends HgtAppActivity {
    @Bind(R.id.charge_balance)
    TextView chargeBalance;

    @Bind(R.id.charge_$10)
    TextView chargeAmount$10;

    @Bind(R.id.charge_$20)
    TextView chargeAmount$20;

    @Bind(R.id.charge_$50)
    TextView chargeAmount$50;

    @Bind(R.id.charge_$100)
    TextView chargeAmount$100;

    @Bind(R.id.pay_type_wx_img)
    ImageView wxPay;

    @Bind(R.id.pay_type_alipay_img)
    ImageView aliPay;

    @Bind(R.id.confirm_btn)
    Button confirmBtn;

    // 1: WeChat Pay, 0: Alipay
    private int pay_channel = 1;
    /**
     * Defaults to 10 until a tile is tapped; onClick sets it to 10, 20, 50 or 100.
     */
    private float payValue = 10;
    /**
     * Read from the logged-in account in onCreate and may be null, in which case the balance shows
     * 0.
     */
    private BicycleAccount mBicycleAccount;
    private FrmkProgressDialog progressDialog;
    /**
     * Kept from the last successful recharge reply so onPayFruitEntity can read its trade number;
     * its concrete type has to match the cast that handler uses.
     */
    private ConfirmPay mConfirmPay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_bicycle_charge);
        // Binding must follow setContentView so the views exist before any bound field is used
        // below.
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(resources.getString(R.string.me_user_recharge));
        actionBar.setDisplayHomeAsUpEnabled(true);

        mBicycleAccount = getAccount().getBicycleAccount();
        progressDialog = new FrmkProgressDialog(this);

        // A rider without a bicycle account sees a balance of 0 instead of failing on the null
        // account.
        if (mBicycleAccount == null) {
            chargeBalance.setText(String.valueOf(0));
        } else {
            this.chargeBalance.setText(String.valueOf(mBicycleAccount.getBalance()));
        }
    }

    /**
     * Shared by the confirm button and the two pay-type rows; picking a pay type only changes
     * icons and pay_channel, and nothing is sent until confirm is tapped.
     */
    @OnClick({R.id.confirm_btn, R.id.pay_type_wx, R.id.pay_type_alipay})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                // The connectivity check runs before onConfirmPay, so the progress dialog is never
                // shown while offline.
                if (DeviceUtils.isNetworkAvailable(this)) {
                    onConfirmPay();
                } else {
                    ShowToast(R.string.network_isnot_available, Toast.LENGTH_LONG);
                }
                break;
            case R.id.pay_type_wx:
                wxPay.setImageResource(R.mipmap.ic_bicycle_pay_select);
                aliPay.setImageResource(R.mipmap.ic_bicycle_pay_unselect);
                pay_channel = 1;
                break;
            case R.id.pay_type_alipay:
                aliPay.setImageResource(R.mipmap.ic_bicycle_pay_select);
                wxPay.setImageResource(R.mipmap.ic_bicycle_pay_unselect);
                pay_channel = 0;
                break;
            default:
                break;
        }
    }

    /**
     * Acts as a single-choice group: all four tiles are reset to the unselected background and
     * text colour first, then only the tapped one is highlighted, so at most one tile looks
     * selected and payValue matches it. For example, tapping the 50 tile after the 20 tile clears
     * the 20 highlight and sets payValue to 50.
     */
    @OnClick({R.id.charge_$10, R.id.charge_$20, R.id.charge_$50, R.id.charge_$100})
    public void onClick(View v) {
        chargeAmount$10.setBackgroundResource(R.drawable.bg_charge_amount_unselect);
        chargeAmount$20.setBackgroundResource(R.drawable.bg_charge_amount_unselect);
        chargeAmount$50.setBackgroundResource(R.drawable.bg_charge_amount_unselect);
        chargeAmount$100.setBackgroundResource(R.drawable.bg_charge_amount_unselect);

        chargeAmount$10.setTextColor(getResources().getColor(R.color.color5));
        chargeAmount$20.setTextColor(getResources().getColor(R.color.color5));
        chargeAmount$50.setTextColor(getResources().getColor(R.color.color5));
        chargeAmount$100.setTextColor(getResources().getColor(R.color.color5));

        switch (v.getId()) {
            case R.id.charge_$10:
                chargeAmount$10.setBackgroundResource(R.drawable.bg_charge_amount_select);
                chargeAmount$10.setTextColor(getResources().getColor(R.color.white));
                payValue = 10;
                break;
            case R.id.charge_$20:
                chargeAmount$20.setBackgroundResource(R.drawable.bg_charge_amount_select);
                chargeAmount$20.setTextColor(getResources().getColor(R.color.white));
                payValue = 20;
                break;
            case R.id.charge_$50:
                chargeAmount$50.setBackgroundResource(R.drawable.bg_charge_amount_select);
                chargeAmount$50.setTextColor(getResources().getColor(R.color.white));
                payValue = 50;
                break;
            case R.id.charge_$100:
                chargeAmount$100.setBackgroundResource(R.drawable.bg_charge_amount_select);
                chargeAmount$100.setTextColor(getResources().getColor(R.color.white));
                payValue = 100;
                break;
            default:
                break;
        }
    }


    private void onConfirmPay() {

        progressDialog.show();
        // Amount and channel are read at tap time; the reply's type, WXConfirmPay or
        // AliConfirmPay, decides which payment app is launched.
        BicycleHttpRequestHelper.bicycleRechargeRequest(payValue, pay_channel, new OnRequestFinishListener<ConfirmPay>() {
            @Override
            public void onRequestFinished(ConfirmPay confirmPay, ResponsAttachInfo attachInfo, VolleyError error) {

                // The dialog is dismissed before any branch, so it does not stay up after an
                // error.
                progressDialog.dismiss();

                // A transport error and an empty body both end the flow with a failure toast,
                // leaving mConfirmPay at its previous value.
                if (error != null || confirmPay == null) {
                    ShowToastTool.showMsgLong(BicycleChargeActivity.this, "充值失败!");
                    return;
                }

                mConfirmPay = confirmPay;

                if (confirmPay instanceof WXConfirmPay) {
                    WXConfirmPay wxConfirmPay = (WXConfirmPay) confirmPay;

                    WXPaymentHelper paymentHelper = new WXPaymentHelper(BicycleChargeActivity.this);
                    WxPayinfo wxPayinfo = wxConfirmPay.getWxPayinfo();

                    paymentHelper.payment(wxPayinfo);
                } else if (confirmPay instanceof AliConfirmPay) {
                    AliConfirmPay aliConfirmPay = (AliConfirmPay) confirmPay;

                    AlipayHelper alipayHelper = new AlipayHelper(BicycleChargeActivity.this, aliConfirmPay.getSign());
                    // The Alipay helper is given this screen's event bus, which is how its result
                    // reaches onPayFruitEntity.
                    alipayHelper.setEventBus(getEventBus());
                    alipayHelper.pay();
                }
            }
        });
    }


    /**
     * Success is decided per channel: WeChat reports state code 0 and Alipay 9000; anything else,
     * including an unknown type, falls through to the failure toast. On success the server is sent
     * the trade number with a null listener, so its reply is not awaited before the local balance
     * changes.
     */
    @Subscribe
    public void onPayFruitEntity(PayFruitEntity entity) {
        boolean isPaySuccess = false;

        if ("wx".equals(entity.getType())) {
            if (entity.getStateCode() == 0) {
                // The cast assumes mConfirmPay came from the WeChat branch of the last recharge
                // reply.
                WXConfirmPay wxConfirmPay = (WXConfirmPay) mConfirmPay;

                BicycleHttpRequestHelper.bicycleNoticeWechatRequest(wxConfirmPay.getOutTradeNo(), "success", 0, null);
                isPaySuccess = true;
            }

        } else if ("ali".equals(entity.getType())) {
            if (entity.getStateCode() == 9000) {
                AliConfirmPay aliConfirmPay = (AliConfirmPay) mConfirmPay;

                BicycleHttpRequestHelper.bicycleNoticeAlipayRequest(aliConfirmPay.getOutTradeNo(), "9000", entity.getAliResult(), 0, null);
                isPaySuccess = true;
            }

        }

        if (isPaySuccess) {
            ShowToastTool.showMsgLong(this, "充值成功!");
            Account account = getAccount();

            if (account.getBicycleAccount() != null) {
                // The balance is updated locally rather than fetched again: for example, a balance
                // of 5.0 plus a payValue of 20 displays 25.0.
                account.getBicycleAccount().setBalance(account.getBicycleAccount().getBalance() + payValue);
                mBicycleAccount = account.getBicycleAccount();
                chargeBalance.setText(String.valueOf(mBicycleAccount.getBalance()));
            } else {
                // With no bicycle account there is nothing to add to, so the display shows only
                // the paid amount.
                chargeBalance.setText(String.valueOf(payValue));
            }
            // Screens listening for UpdateAccountEvent can then refresh the account after this
            // change.
            getEventBus().post(new UpdateAccountEvent());
        } else {
            ShowToastTool.showMsgLong(this, "充值失败!");
        }
    }

    /**
     * Starts the screen with no extras; everything it needs comes from the current account.
     */
    public static void openActivity(Context context) {
        Intent intent = new Intent(context, BicycleChargeActivity.class);

        context.startActivity(intent);
    }

}
