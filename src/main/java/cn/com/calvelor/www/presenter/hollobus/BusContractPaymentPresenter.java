/*
 * A base presenter that subclasses extend with their own view type. A subclass stores the contract
 * with initPayParams and hands the listener from getPayCallBackListener to the payment sheet. The
 * sheet then calls that listener, which either reports errors or, on success, fetches and shows
 * the tickets. Each user-facing error goes through one private showError, which drops empty
 * messages and passes the rest to the subclass hook. Every contract step reads the id through
 * getContractId.
 */
package cn.com.calvelor.www.presenter.hollobus;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.BusDataManager;
import cn.com.calvelor.www.data.model.BusTicket;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.response.ContractResponse;
import cn.com.calvelor.www.ui.common.PayCallBackListener;
import cn.com.calvelor.www.ui.common.activitys.TicketDisplayActivity;
import cn.com.calvelor.www.ui.event.PaymentResult;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.ToastUtil;

import normenex.payment.model.PayResult;

import rx.Subscription;
import rx.functions.Action1;

import java.util.List;

/**
 * Paying a bus contract on the shared payment sheet, for the screens that pay one (the reserve
 * screen's payment and the quick buy after a scan). Once the sheet reports the contract paid, the
 * tickets bought are fetched (and saved by BusDataManager), shown, and the screen closes;
 * PaymentResult is posted for the screens waiting on a payment. Cancelling cancels the contract on
 * the server, which frees its seats.
 */
abstract class BusContractPaymentPresenter<V> extends RxPresenter<V> {

    private BusDataManager mBusDataManager;

    /**
     * Stays null until initPayParams is called; while it is null, both cancelling and the ticket
     * fetch return without doing anything.
     */
    private ContractResponse contract;

    BusContractPaymentPresenter(BusDataManager busDataManager) {
        this.mBusDataManager = busDataManager;
    }

    public void initPayParams(ContractResponse contractResponse) {
        this.contract = contractResponse;
    }

    public PayCallBackListener getPayCallBackListener() {
        return payCallBackListener;
    }

    /**
     * 取消支付：取消订单
     */
    public void cancelPayment() {
        String contractId = getContractId();
        // With no contract id there is nothing to cancel, so nothing is sent.
        if (TextUtils.isEmpty(contractId)) {
            return;
        }
        // not tied to the screen, which closes right after
        mBusDataManager.cancelContract(contractId).subscribe(new Action1<String>() {
            // The returned id is not used; the call is made for its effect alone.
            @Override
            public void call(String id) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed cancel is only printed, because the user is not shown anything here.
                throwable.printStackTrace();
            }
        });
    }

    private PayCallBackListener payCallBackListener = new PayCallBackListener() {
        @Override
        public void onContractResult(boolean success, String startTime, String endTime) {
            // A failed contract result does nothing. On success, PaymentResult is posted before
            // the tickets are fetched, so waiting screens hear of the payment even if the fetch
            // then fails.
            if (success) {
                ToastUtil.shortShow("支付成功");
                EventBusUtil.post(new PaymentResult());
                showPaidTickets();
            }
        }

        @Override
        public void onPayResult(int code, PayResult result, String message) {
            // Code 0 counts as paid and shows nothing here. Any other code shows the sheet's
            // message, or a fixed fallback when that message is empty.
            if (code != 0) {
                showError(TextUtils.isEmpty(message) ? "支付未完成" : message);
            }
        }

        @Override
        public void onError(String error) {
            showError(error);
        }
    };

    private void showPaidTickets() {
        String contractId = getContractId();
        if (TextUtils.isEmpty(contractId)) {
            return;
        }
        Subscription subscription = mBusDataManager.getPaidBusTickets(contractId)
                .subscribe(new Action1<List<BusTicket>>() {
                    @Override
                    public void call(List<BusTicket> tickets) {
                        // Once the presenter has been detached, there is no screen left to show
                        // tickets on or to close.
                        if (mContext == null) {
                            return;
                        }
                        // A null or empty list skips the ticket display, but the screen is still
                        // closed below.
                        if (tickets != null && tickets.size() != 0) {
                            TicketDisplayActivity.showBusTickets(mContext, tickets);
                        }
                        // Only an Activity context can be finished; any other context leaves the
                        // screen open.
                        if (mContext instanceof Activity) {
                            ((Activity) mContext).finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An ApiException that has an empty message shows nothing through
                        // showError, but the screen still closes.
                        showError(throwable instanceof ApiException ? throwable.getMessage() : "获取车票失败，请在我的车票中查看");
                        if (mContext instanceof Activity) {
                            ((Activity) mContext).finish();
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    private String getContractId() {
        // Returns null when either the stored response or its inner contract is missing.
        return contract != null && contract.getContract() != null ? contract.getContract().getContractId() : null;
    }

    private void showError(String msg) {
        // Messages are dropped when there is no view or when they are empty, so the subclass hook
        // never receives null or an empty text.
        if (mView != null && !TextUtils.isEmpty(msg)) {
            showError(mView, msg);
        }
    }

    protected abstract void showError(V view, String msg);
}
