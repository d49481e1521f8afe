package cn.com.calvelor.www.presenter.common;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.model.CashCountBean;
import cn.com.calvelor.www.data.model.CouponBean;
import cn.com.calvelor.www.data.model.CouponsBean;
import cn.com.calvelor.www.data.model.ShuttlePaymentContractBean;
import cn.com.calvelor.www.data.remote.DataResponse;
import cn.com.calvelor.www.data.remote.HttpResponse;
import cn.com.calvelor.www.data.remote.RetrofitHelper;
import cn.com.calvelor.www.http.response.ContractResponse;
import cn.com.calvelor.www.http.response.PayContractResponse;
import cn.com.calvelor.www.presenter.profile.CouponListContract;
import cn.com.calvelor.www.ui.common.PayCallBackListener;
import cn.com.calvelor.www.ui.events.CouponSelectedEvent;
import cn.com.calvelor.www.ui.profile.activity.NormenexCouponListActivity;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.PriceFormatUtils;
import cn.com.calvelor.www.util.RxUtil;

import com.google.common.eventbus.Subscribe;

import rx.Subscription;
import rx.functions.Action1;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Works out what a bus or shuttle contract costs after a coupon and the user's balance, shows it
 * on the payment sheet, and pays: the server is told how the contract is paid and then asked
 * whether it is paid, which holds only once the balance, the coupon or the online payment covered
 * it. The screen that owns the sheet hears the outcome through its PayCallBackListener.
 */
public class CommonPaymentPresenter extends RxPresenter<PaymentContract.PaymentView> {

    /**
     * The contract kinds, as the pay-status query names them.
     */
    private static final int TAG_BUS = 1;
    private static final int TAG_SHUTTLE = 2;

    private final RetrofitHelper retrofitHelper;

    private boolean registered;
    private PayCallBackListener payCallBackListener;

    private int contractTag;
    private String contractId;
    private double totalPrice;
    /** A shuttle contract is bought for a number of tickets, each at its price. */
    private double unitPrice;
    private int buyCount = 1;
    private double balance;
    private boolean canChooseCoupons;
    private CouponsBean coupons;
    private CouponBean selectedCoupon;
    private boolean useNormenexCoin;

    @Inject
    public CommonPaymentPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void attachView(Context context, PaymentContract.PaymentView view) {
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

    public void setOnPayCallBackListener(PayCallBackListener listener) {
        this.payCallBackListener = listener;
    }

    /**
     * A bus contract to pay; the coupon the server suggests is taken when it can pay.
     */
    public void setContract(ContractResponse contract) {
        if (contract == null || contract.getContract() == null) {
            return;
        }
        contractTag = TAG_BUS;
        contractId = contract.getContract().getContractId();
        CashCountBean cash = contract.getCashCountBean();
        totalPrice = cash != null ? cash.getBusCost() : contract.getContract().getAmount();
        balance = cash != null ? cash.getMyBalance() : 0;
        canChooseCoupons = contract.getCanChooseCoupons() == 1;
        coupons = contract.getCouponsBean();
        selectedCoupon = suggestedCoupon();
        showPrices();
    }

    /**
     * A shuttle contract to pay; the coupon the server suggests is taken when it can pay.
     */
    public void setShuttleContract(ShuttlePaymentContractBean contract) {
        if (contract == null) {
            return;
        }
        contractTag = TAG_SHUTTLE;
        contractId = contract.getContractId();
        CashCountBean cash = contract.getCashCountBean();
        unitPrice = cash != null ? cash.getBusCost() : contract.getPrice();
        totalPrice = unitPrice * buyCount;
        balance = cash != null ? cash.getMyBalance() : 0;
        canChooseCoupons = contract.getCanChooseCoupons() == 1;
        coupons = contract.getCoupons();
        selectedCoupon = suggestedCoupon();
        showPrices();
    }

    private CouponBean suggestedCoupon() {
        if (canChooseCoupons && coupons != null && coupons.getSuggestBean() != null
                && coupons.getSuggestBean().getCanPay() == 1) {
            return coupons.getSuggestBean().getCounponBean();
        }
        return null;
    }

    /**
     * Index 0 takes the coupon the contract offers; any other index pays without a coupon. On a
     * shuttle contract the index that the purchase screen passes (ShuttlePayFragment) is the
     * number of tickets, and the price follows it.
     */
    public void setCouponIndex(int index) {
        if (contractTag == TAG_SHUTTLE) {
            buyCount = Math.max(1, index);
            totalPrice = unitPrice * buyCount;
        } else {
            selectedCoupon = index == 0 ? suggestedCoupon() : null;
        }
        showPrices();
    }

    public void setUseNormenexCoin(boolean use) {
        if (useNormenexCoin == use) {
            return;
        }
        useNormenexCoin = use;
        showPrices();
    }

    /**
     * Opens the coupon list to pick one for this contract; the pick comes back as a
     * CouponSelectedEvent.
     */
    public void chooseCoupon() {
        if (mContext == null || contractId == null || !canChooseCoupons) {
            return;
        }
        CouponListContract.CouponType type = contractTag == TAG_SHUTTLE
                ? CouponListContract.CouponType.TYPE_SHUTTLE : CouponListContract.CouponType.TYPE_BUS;
        NormenexCouponListActivity.start(mContext, type, contractId,
                selectedCoupon != null ? selectedCoupon.getCouponId() : null);
    }

    /**
     * A null coupon means the user chose to pay without one.
     */
    @Subscribe
    public void onCouponSelected(CouponSelectedEvent event) {
        if (contractId == null) {
            return;
        }
        selectedCoupon = event.getCoupon();
        showPrices();
    }

    private double couponPrice() {
        return selectedCoupon != null ? Math.min(selectedCoupon.getValue(), totalPrice) : 0;
    }

    private double coinPrice() {
        return useNormenexCoin ? Math.min(balance, totalPrice - couponPrice()) : 0;
    }

    private double onlinePrice() {
        return Math.max(0, totalPrice - couponPrice() - coinPrice());
    }

    /**
     * For example a 10.00 ticket with a 3.00 coupon and 5.00 balance in use leaves 2.00 to pay
     * online.
     */
    private void showPrices() {
        if (mView == null || mContext == null) {
            return;
        }
        int activeColor = ContextCompat.getColor(mContext, R.color.text1);
        int inactiveColor = ContextCompat.getColor(mContext, R.color.text4);
        int count = coupons != null ? coupons.getCount() : 0;
        boolean couponsUsable = canChooseCoupons && count > 0;
        mView.setCouponCountText(count + "张可用");
        mView.setCouponActive(couponsUsable);
        mView.setCouponButtonEnabled(couponsUsable);
        if (selectedCoupon != null) {
            mView.setCouponText("-¥" + PriceFormatUtils.formatPrice(couponPrice()), activeColor);
        } else {
            mView.setCouponText(couponsUsable ? "未使用" : "无可用", inactiveColor);
        }

        mView.setNormenexCoinCountText("¥" + PriceFormatUtils.formatPrice(balance));
        boolean coinUsable = balance > 0 && totalPrice - couponPrice() > 0;
        mView.setNormenexCoinActive(coinUsable);
        mView.setNormenexCoinEnabled(coinUsable);
        mView.setNormenexCoinChecked(useNormenexCoin && coinUsable);
        mView.setNormenexCoinPayText("-¥" + PriceFormatUtils.formatPrice(coinPrice()),
                useNormenexCoin ? activeColor : inactiveColor);

        mView.setOnlinePayText("¥" + PriceFormatUtils.formatPrice(onlinePrice()));
        mView.setOnlinePayActive(onlinePrice() > 0);
    }

    /**
     * Tells the server how the contract is paid, then asks it whether the contract is paid.
     */
    public void pay() {
        if (mView == null || contractId == null) {
            return;
        }
        if (mView.isTimeOut()) {
            reportError("支付已超时，请重新下单");
            return;
        }
        Map<String, String> form = new HashMap<>();
        form.put("contract_id", contractId);
        form.put("use_coupon", selectedCoupon != null ? "1" : "0");
        form.put("coupon_id", selectedCoupon != null ? selectedCoupon.getCouponId() : "");
        form.put("use_balance", coinPrice() > 0 ? "1" : "0");
        form.put("use_3rd_trade", onlinePrice() > 0 ? "1" : "0");
        form.put("trade_channel", String.valueOf(mView.getPayType()));

        retrofitHelper.showProcessDialog(mContext);
        Subscription subscription = (contractTag == TAG_SHUTTLE
                ? retrofitHelper.payShuttle(contractId, selectedCoupon != null ? 1 : 0, form.get("coupon_id"),
                        coinPrice() > 0 ? 1 : 0, onlinePrice() > 0 ? 1 : 0, mView.getPayType(), buyCount)
                : retrofitHelper.payContract(form))
                .compose(RxUtil.<HttpResponse<PayContractResponse>>rxSchedulerHelper())
                .compose(RxUtil.<PayContractResponse>handleResult())
                .subscribe(new Action1<PayContractResponse>() {
                    @Override
                    public void call(PayContractResponse response) {
                        if (payCallBackListener != null) {
                            payCallBackListener.onContractLoaded(response);
                        }
                        checkPayStatus();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        retrofitHelper.dismissProcessDialog();
                        reportError(throwable.getMessage());
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * The contract counts as paid only when the server says so; an online part nobody paid leaves
     * it unpaid.
     */
    private void checkPayStatus() {
        Subscription subscription = retrofitHelper.searchPayStatus(contractTag, contractId)
                .compose(RxUtil.<HttpResponse<DataResponse>>rxSchedulerHelper())
                .compose(RxUtil.<DataResponse>handleResult())
                .subscribe(new Action1<DataResponse>() {
                    @Override
                    public void call(DataResponse response) {
                        retrofitHelper.dismissProcessDialog();
                        if (payCallBackListener != null) {
                            payCallBackListener.onContractResult(true, null, null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        retrofitHelper.dismissProcessDialog();
                        if (payCallBackListener != null) {
                            payCallBackListener.onPayResult(1, null, throwable.getMessage());
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    private void reportError(String message) {
        if (payCallBackListener != null) {
            payCallBackListener.onError(message);
        }
    }
}
