/*
 * Collects the bicycle deposit through WeChat Pay or Alipay. onResume shows the deposit from the
 * stored app config, fetching the config from the server when none is stored, and registers for
 * event-bus results. Confirm sends pay_channel to the deposit request and launches the payment app
 * chosen by the reply type; onPayFruitEntity then reports a successful payment to the server. Only
 * when that report's reply has code 0 does the screen post UpdateAccountEvent and move on to
 * BicycleIdentityActivity.
 */
package normenex.bicycle.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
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
import normenex.bicycle.http.responses.SuccessResponse;
import normenex.bicycle.models.AliConfirmPay;
import normenex.bicycle.models.ConfirmPay;
import normenex.bicycle.models.WXConfirmPay;
import normenex.hgt.android.R;
import normenex.hgt.android.models.AppConfig;
import normenex.hgt.android.utils.ShowToastTool;
import normenex.hgt.application.HgtAppActivity;
import normenex.hgt.dao.orms.AppGeneralDao;
import normenex.hgt.https.VolleyRequestHelper;
import normenex.hgt.https.response.ObtainConfigResponse;

import lib.framework.hollo.alipay.AlipayHelper;
import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.utils.DeviceUtils;
import lib.framework.hollo.widgets.FrmkProgressDialog;
import lib.framework.hollo.wxpay.PayFruitEntity;
import lib.framework.hollo.wxpay.WXPaymentHelper;
import lib.framework.hollo.wxpay.WxPayinfo;

public class BicycleDepositActivity  extends HgtAppActivity {
    @Bind(R.id.pay_type_wx_img)
    ImageView wxPay;
    @Bind(R.id.pay_type_alipay_img)
    ImageView aliPay;

    @Bind(R.id.deposit_amount)
    TextView depositAmount;

    /**
     * Null until onResume finds it locally or the config request returns; onConfirmPay checks it
     * before sending anything.
     */
    private AppConfig config;
    private FrmkProgressDialog progressDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ft_deposit_pay);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(resources.getString(R.string.bicycle_history));
        actionBar.setDisplayHomeAsUpEnabled(true);
        progressDialog = new FrmkProgressDialog(this);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The config is looked up again on every resume, so a value stored while the screen was in
        // the background is picked up.
        AppGeneralDao appGeneralDao = new AppGeneralDao();
        config = appGeneralDao.findAppConfig();
        if (config == null) {
            // The text is set inside the callback because the config arrives later; if the reply
            // has no config, the amount field is left unchanged and config stays null, which
            // blocks confirm.
            VolleyRequestHelper.obtainConfig(0, new OnRequestFinishListener<ObtainConfigResponse>() {
                @Override
                public void onRequestFinished(ObtainConfigResponse jsonObj, ResponsAttachInfo responsAttachInfo, VolleyError volleyError) {
                    if (jsonObj != null && jsonObj.getAppConfig() != null) {
                        config = jsonObj.getAppConfig();

                        depositAmount.setText(String.format(getString(R.string.bicycle_bicycle_cost_format), config.getBicycleDeposit()));
                    }
                }
            });
        } else {
            depositAmount.setText(String.format(getString(R.string.bicycle_bicycle_cost_format), config.getBicycleDeposit()));
        }

        // Registration is what lets onPayFruitEntity receive the payment helpers' results.
        getEventBus().register(this);
    }

    // 1: WeChat Pay, 0: Alipay
    private int pay_channel = 1;
    private ConfirmPay mConfirmPay;

    @OnClick({R.id.confirm_btn, R.id.pay_type_wx, R.id.pay_type_alipay})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                if (DeviceUtils.isNetworkAvailable(this)) {
                    onConfirmPay();
                } else {
                    ShowToast(getString(R.string.network_isnot_available), Toast.LENGTH_LONG);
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

    private void onConfirmPay() {
        // Without a deposit value in config the confirm tap does nothing: no dialog, no request
        // and no message.
        if (config != null && config.getBicycleDeposit() != null) {
            progressDialog.show();
            BicycleHttpRequestHelper.bicyclePayDepositRequest(pay_channel,new OnRequestFinishListener<ConfirmPay>() {
                @Override
                public void onRequestFinished(ConfirmPay confirmPay, ResponsAttachInfo attachInfo, VolleyError error) {

                    // Checked before dismissing because the dialog may already be gone when the
                    // reply arrives.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    mConfirmPay = confirmPay;

                    // Code 0 means the server returned payment data, so the reply type picks
                    // WeChat or Alipay. Any other code except -10001 refreshes the account, closes
                    // the screen and shows the server's message; -10001 does nothing beyond
                    // dismissing the dialog.
                    if (attachInfo.getCode() == 0) {
                        if (confirmPay instanceof WXConfirmPay) {
                            WXConfirmPay wxConfirmPay = (WXConfirmPay) confirmPay;

                            WXPaymentHelper paymentHelper = new WXPaymentHelper(BicycleDepositActivity.this);
                            WxPayinfo wxPayinfo = wxConfirmPay.getWxPayinfo();

                            paymentHelper.payment(wxPayinfo);
                        } else if (confirmPay instanceof AliConfirmPay) {
                            AliConfirmPay aliConfirmPay = (AliConfirmPay) confirmPay;

                            AlipayHelper alipayHelper = new AlipayHelper(BicycleDepositActivity.this, aliConfirmPay.getSign());
                            alipayHelper.setEventBus(getEventBus());
                            alipayHelper.pay();
                        }
                    } else if (attachInfo.getCode() != -10001) {
                        getEventBus().post(new UpdateAccountEvent());
                        finish();

                        ShowToastTool.showMsgShort(BicycleDepositActivity.this, attachInfo.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Unlike the recharge screen, this handler only notifies the server, passing 1 instead of 0
     * along with a real listener; the success or failure toast waits for onRequestFinishListener.
     * Payments with other state codes produce no message here.
     */
    @Subscribe
    public void onPayFruitEntity(PayFruitEntity entity) {
        if ("wx".equals(entity.getType())) {
            if (entity.getStateCode() == 0) {
                WXConfirmPay wxConfirmPay = (WXConfirmPay) mConfirmPay;

                BicycleHttpRequestHelper.bicycleNoticeWechatRequest(wxConfirmPay.getOutTradeNo(), "success",1, onRequestFinishListener);
            }

        } else if ("ali".equals(entity.getType())) {
            if (entity.getStateCode() == 9000) {
                AliConfirmPay aliConfirmPay = (AliConfirmPay) mConfirmPay;

                BicycleHttpRequestHelper.bicycleNoticeAlipayRequest(aliConfirmPay.getOutTradeNo(), "9000", entity.getAliResult(),1, onRequestFinishListener);
            }

        }
    }

    /**
     * Handles the server's reply to either payment notice. Code 0 refreshes the account, shows
     * success, opens BicycleIdentityActivity and finishes this screen so it leaves the back stack;
     * any other code, or a missing attachInfo, shows the failure toast.
     */
    OnRequestFinishListener<SuccessResponse> onRequestFinishListener=new OnRequestFinishListener<SuccessResponse>() {
        @Override
        public void onRequestFinished(SuccessResponse jsonObj, ResponsAttachInfo attachInfo, VolleyError volleyError) {
            if (attachInfo != null && attachInfo.getCode() == 0) {
                getEventBus().post(new UpdateAccountEvent());
                ShowToastTool.showMsgLong(BicycleDepositActivity.this, "充值成功!");
                Intent intent=new Intent(BicycleDepositActivity.this,BicycleIdentityActivity.class);
                startActivity(intent);
                finish();
            } else {
                ShowToastTool.showMsgLong(BicycleDepositActivity.this, "充值失败!");
            }
        }
    };
}
