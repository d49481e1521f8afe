package cn.com.calvelor.www.presenter.shuttlebus;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.ShuttleDataManager;
import cn.com.calvelor.www.data.model.ShuttlePaymentContractBean;
import cn.com.calvelor.www.data.model.ShuttleTicket;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.ui.common.PayCallBackListener;
import cn.com.calvelor.www.ui.common.activitys.TicketDisplayActivity;
import cn.com.calvelor.www.ui.event.PaymentResult;
import cn.com.calvelor.www.ui.event.PaymentResultListener;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.ToastUtil;

import normenex.payment.model.PayResult;

import rx.Subscription;
import rx.functions.Action1;

import java.util.List;

/**
 * Holds the shuttle contract being bought: made for a line, or brought by the screen. Once it is
 * paid (PaymentResult, posted by whichever pay sheet paid it) the tickets bought are fetched and
 * shown, and the screen closes.
 */
public class ShuttleBuyPresenter extends RxPresenter<ShuttleBuyContract.PayStateView> implements ShuttleBuyContract.Presenter, PaymentResultListener {

    private final ShuttleDataManager shuttleDataManager;

    private boolean registered;

    private ShuttlePaymentContractBean contract;

    public ShuttleBuyPresenter(ShuttleDataManager shuttleDataManager) {
        this.shuttleDataManager = shuttleDataManager;
    }

    @Override
    public void attachView(Context context, ShuttleBuyContract.PayStateView view) {
        super.attachView(context, view);
        if (!registered) {
            registered = true;
            EventBusUtil.register(this);
        }
    }

    @Override
    public void detachView() {
        if (registered) {
            registered = false;
            EventBusUtil.unregister(this);
        }
        super.detachView();
    }

    /**
     * From one ticket up to the contract's max_can_buy; an accepted count goes on to the pay
     * sheet, whose price follows it.
     */
    @Override
    public boolean checkCount(int count) {
        if (contract == null || count < 1) {
            return false;
        }
        if (count > contract.getMaxCanBuy()) {
            if (mView != null) {
                mView.showError("每次最多购买" + contract.getMaxCanBuy() + "张");
            }
            return false;
        }
        if (mView != null) {
            mView.onPayStateChanged(count);
        }
        return true;
    }

    @Override
    public void loadContract(ShuttlePaymentContractBean contract) {
        this.contract = contract;
    }

    @Override
    public void loadContractByLineId(String lineId) {
        Subscription subscription = shuttleDataManager.createContractShuttle(lineId)
                .subscribe(new Action1<ShuttlePaymentContractBean>() {
                    @Override
                    public void call(ShuttlePaymentContractBean bean) {
                        contract = bean;
                        if (mView instanceof ShuttleBuyContract.View && bean != null) {
                            ((ShuttleBuyContract.View) mView).onContractLoaded(bean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // an ApiException without a message was shown already by RxUtil
                        if (mView != null && !(throwable instanceof ApiException && TextUtils.isEmpty(throwable.getMessage()))) {
                            mView.showError(throwable instanceof ApiException ? throwable.getMessage() : "购票失败，请稍后再试");
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void setPaymentContract(ShuttlePaymentContractBean contract) {
        this.contract = contract;
        if (mView instanceof ShuttleBuyContract.PaymentContractView && contract != null) {
            ((ShuttleBuyContract.PaymentContractView) mView).onPayDataLoaded(contract);
        }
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
            if (code != 0 && mView != null && !TextUtils.isEmpty(message)) {
                mView.showError(message);
            }
        }

        @Override
        public void onError(String error) {
            if (mView != null && !TextUtils.isEmpty(error)) {
                mView.showError(error);
            }
        }
    };

    /**
     * A contract that is not paid has no tickets, so a payment of another screen changes nothing
     * here.
     */
    @Override
    public void onPaymentResult(PaymentResult result) {
        if (contract == null || TextUtils.isEmpty(contract.getContractId())) {
            return;
        }
        Subscription subscription = shuttleDataManager.getPaidShuttleTickets(contract.getContractId())
                .subscribe(new Action1<List<ShuttleTicket>>() {
                    @Override
                    public void call(List<ShuttleTicket> tickets) {
                        if (mContext == null || tickets == null || tickets.size() == 0) {
                            return;
                        }
                        // the contract is done with; a later payment of another screen is not its own
                        contract = null;
                        TicketDisplayActivity.showShuttleTickets(mContext, tickets);
                        if (mContext instanceof Activity) {
                            ((Activity) mContext).finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // an ApiException without a message was shown already by RxUtil
                        if (mView != null && !(throwable instanceof ApiException && TextUtils.isEmpty(throwable.getMessage()))) {
                            mView.showError(throwable instanceof ApiException ? throwable.getMessage() : "获取车票失败，请在我的车票中查看");
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
