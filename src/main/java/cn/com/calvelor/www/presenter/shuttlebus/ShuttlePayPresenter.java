package cn.com.calvelor.www.presenter.shuttlebus;

import android.content.Context;
import android.text.TextUtils;

import cn.com.calvelor.www.ui.common.PayCallBackListener;
import cn.com.calvelor.www.ui.event.PaymentResult;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.ToastUtil;

import normenex.payment.model.PayResult;

/**
 * Passes the outcome of the pay sheet on: a paid contract is announced with PaymentResult, on
 * which the purchase screen shows the tickets; a payment that did not go through is shown.
 */
public class ShuttlePayPresenter implements ShuttlePayContract.Presenter {

    private ShuttlePayContract.PayView view;

    public ShuttlePayPresenter() {
    }

    @Override
    public void attachView(Context context, ShuttlePayContract.PayView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public PayCallBackListener getPayCallBackListener() {
        return payCallBackListener;
    }

    private PayCallBackListener payCallBackListener = new PayCallBackListener() {
        @Override
        public void onContractResult(boolean success, String startTime, String endTime) {
            if (success) {
                ToastUtil.shortShow("支付成功");
                EventBusUtil.post(new PaymentResult());
            }
        }

        @Override
        public void onPayResult(int code, PayResult result, String message) {
            // An empty message is a refusal that the server's own message already showed.
            if (code != 0 && view != null && !TextUtils.isEmpty(message)) {
                view.showError(message);
            }
        }

        @Override
        public void onError(String error) {
            if (view != null && !TextUtils.isEmpty(error)) {
                view.showError(error);
            }
        }
    };
}
