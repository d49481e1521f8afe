package cn.com.calvelor.www.presenter.hollobus;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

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
import rx.subscriptions.CompositeSubscription;

import java.util.List;

/**
 * Paying a bus ride bought by scanning the bus code or from the shortcut ticket: shows the ride of
 * the contract, and once the payment sheet reports it paid fetches the ticket (saved by
 * BusDataManager), shows it and closes; PaymentResult is posted so the scan screen closes too.
 * Cancelling cancels the contract on the server.
 */
public class BusQuickBuyTicketPresenter implements QuickBuyContract.Presenter {

    private BusDataManager mBusDataManager;

    private Context mContext;

    private QuickBuyContract.QuickBuyView mView;

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private ContractResponse contract;

    public BusQuickBuyTicketPresenter(BusDataManager busDataManager) {
        this.mBusDataManager = busDataManager;
    }

    @Override
    public void attachView(Context context, QuickBuyContract.QuickBuyView view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void detachView() {
        mCompositeSubscription.clear();
        mView = null;
        mContext = null;
    }

    @Override
    public void initPayParams(ContractResponse contractResponse) {
        this.contract = contractResponse;
        if (mView != null && contractResponse != null && contractResponse.getContract() != null
                && contractResponse.getCashCountBean() != null) {
            mView.showContractInfo(contractResponse);
        }
    }

    @Override
    public PayCallBackListener getPayCallBackListener() {
        return payCallBackListener;
    }

    /**
     * 取消支付：取消订单
     */
    @Override
    public void cancelPayment() {
        String contractId = getContractId();
        if (TextUtils.isEmpty(contractId)) {
            return;
        }
        // not tied to the screen, which closes right after
        mBusDataManager.cancelContract(contractId).subscribe(new Action1<String>() {
            @Override
            public void call(String id) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private PayCallBackListener payCallBackListener = new PayCallBackListener() {
        @Override
        public void onContractResult(boolean success, String startTime, String endTime) {
            if (success) {
                ToastUtil.shortShow("支付成功");
                EventBusUtil.post(new PaymentResult());
                showPaidTickets();
            }
        }

        @Override
        public void onPayResult(int code, PayResult result, String message) {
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
                        if (mContext == null) {
                            return;
                        }
                        if (tickets != null && tickets.size() != 0) {
                            TicketDisplayActivity.showBusTickets(mContext, tickets);
                        }
                        if (mContext instanceof Activity) {
                            ((Activity) mContext).finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showError(throwable instanceof ApiException ? throwable.getMessage() : "获取车票失败，请在我的车票中查看");
                        if (mContext instanceof Activity) {
                            ((Activity) mContext).finish();
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    private String getContractId() {
        return contract != null && contract.getContract() != null ? contract.getContract().getContractId() : null;
    }

    private void showError(String msg) {
        if (mView != null && !TextUtils.isEmpty(msg)) {
            mView.showError(msg);
        }
    }
}
