/*
 * Sends the page's parameters as the pay_contract request and, once the server accepts it, asks
 * for the payment status of the same contract, telling a PayCallBackListener of each step. The
 * listener gets onContractLoaded first, then onContractResult if the status query succeeds or
 * onPayResult if it fails; if the first request fails, only onError is called and no status is
 * asked. One process dialog covers both requests.
 */
package cn.com.calvelor.www.ui.common;

import android.app.Activity;

import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.remote.DataResponse;
import cn.com.calvelor.www.data.remote.HttpResponse;
import cn.com.calvelor.www.data.remote.RetrofitHelper;
import cn.com.calvelor.www.http.response.PayContractResponse;
import cn.com.calvelor.www.util.RxUtil;

import rx.functions.Action1;

import java.util.Map;

/**
 * Pays a contract for a web page. The page's pay_contract link carries the pay_contract request's
 * fields as its parameters (contract_id, type, use_coupon, ...); they are sent as they are, and
 * then the server is asked whether the contract is paid, which holds only once the balance, the
 * coupon or the online payment covered it.
 */
public class PayContractRequester {

    public void requestPayContract(Activity activity, final PayCallBackListener listener, Map<String, String> params) {
        final RetrofitHelper retrofitHelper = BaseApplication.getAppComponent().retrofitHelper();
        // contract_id and type are read only for the status query; a missing contract_id stays
        // null and a missing type becomes 0.
        final String contractId = params.get("contract_id");
        final int type = parseInt(params.get("type"));
        // The dialog stays open after the first request succeeds and is closed only in a final
        // callback, here on error or in checkPayStatus.
        retrofitHelper.showProcessDialog(activity);
        retrofitHelper.payContract(params)
                .compose(RxUtil.<HttpResponse<PayContractResponse>>rxSchedulerHelper())
                .compose(RxUtil.<PayContractResponse>handleResult())
                .subscribe(new Action1<PayContractResponse>() {
                    @Override
                    public void call(PayContractResponse response) {
                        listener.onContractLoaded(response);
                        // The listener hears of the contract before the status query starts.
                        checkPayStatus(retrofitHelper, listener, type, contractId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        retrofitHelper.dismissProcessDialog();
                        listener.onError(throwable.getMessage());
                    }
                });
    }

    /**
     * Same as requestPayContract.
     */
    public void request(Activity activity, PayCallBackListener listener, Map<String, String> params) {
        requestPayContract(activity, listener, params);
    }

    private void checkPayStatus(final RetrofitHelper retrofitHelper, final PayCallBackListener listener, int type, String contractId) {
        retrofitHelper.searchPayStatus(type, contractId)
                .compose(RxUtil.<HttpResponse<DataResponse>>rxSchedulerHelper())
                .compose(RxUtil.<DataResponse>handleResult())
                .subscribe(new Action1<DataResponse>() {
                    @Override
                    public void call(DataResponse response) {
                        retrofitHelper.dismissProcessDialog();
                        // The answer's content is not read: any successful status reply counts as
                        // paid.
                        listener.onContractResult(true, null, null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        retrofitHelper.dismissProcessDialog();
                        // Code 1 makes PayCallBackListener pass PayStatus.UNPAID on to
                        // onPayStatus.
                        listener.onPayResult(1, null, throwable.getMessage());
                    }
                });
    }

    /**
     * A missing or malformed value counts as 0.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
