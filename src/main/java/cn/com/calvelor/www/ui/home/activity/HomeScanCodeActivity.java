/*
 * A QR scanning screen that passes each decoded text to a scan-handling presenter and closes
 * itself when a payment, ticket or contract result callback arrives. onCreate builds the presenter
 * from four data managers taken from the application component, attaches this activity to it and
 * registers with the event bus. onDestroy undoes both before the superclass teardown. Scanning
 * starts again whenever the activity comes back from the stopped state.
 */
package cn.com.calvelor.www.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.calvelor.www.presenter.hollobicycle.ScanCodeContract;
import cn.com.calvelor.www.presenter.hollobicycle.ScanCodeHandlePresenter;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.ui.event.ContractListener;
import cn.com.calvelor.www.ui.event.ContractResult;
import cn.com.calvelor.www.ui.event.FinishEvent;
import cn.com.calvelor.www.ui.event.FinishableView;
import cn.com.calvelor.www.ui.event.PaymentResult;
import cn.com.calvelor.www.ui.event.PaymentResultListener;
import cn.com.calvelor.www.ui.common.activitys.CaptureQRCodeActivity;
import cn.com.calvelor.www.util.EventBusUtil;

public class HomeScanCodeActivity extends CaptureQRCodeActivity implements ScanCodeContract.ScanCodeView, FinishableView, PaymentResultListener, ContractListener {
    private ScanCodeHandlePresenter scanPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the two calls stay paired over the
        // activity's life.
        EventBusUtil.register(this);
        scanPresenter = new ScanCodeHandlePresenter(BaseApplication.getAppComponent().bicycleDataManager(),
                BaseApplication.getAppComponent().homeDataManager(),
                BaseApplication.getAppComponent().configDataManager(),
                BaseApplication.getAppComponent().badgeManager());
        // This activity is passed for both arguments; detachView in onDestroy releases it again.
        scanPresenter.attachView(this, this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After the screen returns from the background, the capture is restarted so another code
        // can be read.
        restartScanning();
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        scanPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showError(final String errorInfo) {
    }

    @Override
    public void onPaymentResult(PaymentResult result) {
        finish();
    }

    @Override
    public void onTicketResult(FinishEvent event) {
        finish();
    }

    @Override
    public void onContractResult(ContractResult result) {
        finish();
    }

    @Override
    public void restartScanning() {
        super.restartScanning();
    }

    @Override
    protected void onCodeScanned(String textResult) {
        // No check is made here, so empty or unexpected text also reaches handleCode.
        scanPresenter.handleCode(textResult);
    }

    public static void startScanCode(Context context) {
        context.startActivity(new Intent(context, HomeScanCodeActivity.class));
    }
}
