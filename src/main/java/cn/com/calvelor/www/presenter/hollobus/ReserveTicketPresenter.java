/*
 * Coordinates the reserve screen through the app-wide event bus, listening between attachView and
 * detachView. loadLine fetches a pre-order and hands it to loadPreOrder, which wraps it in a new
 * ReserveOrder and posts an OrderEvent. That event, and every later one the form presenters post
 * for the same context and order, reaches onOrderEvent. onOrderEvent redraws the count, price and
 * buy button and rebroadcasts them as a TicketSummary. The buying flag keeps one contract request
 * in flight at a time, and onExit sends unlock requests for the locks the order gives up.
 */
package cn.com.calvelor.www.presenter.hollobus;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.manager.BusDataManager;
import cn.com.calvelor.www.data.model.PreOrderMulti;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.ApiRequest;
import cn.com.calvelor.www.http.response.ContractResponse;
import cn.com.calvelor.www.ui.hollobus.TicketType;
import cn.com.calvelor.www.ui.hollobus.activity.BusPaymentMethodActivity;
import cn.com.calvelor.www.ui.hollobus.event.PanelToggleEvent;
import cn.com.calvelor.www.ui.hollobus.observer.TicketSummary;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.PriceFormatUtils;

import com.google.common.eventbus.Subscribe;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Runs the reserve screen: loads the line's pre-order (by line id, or as handed in), posts it to
 * the screen's parts as an OrderEvent, keeps the ticket count, total price and buy button in step
 * with every change, opens and closes the date panel, and on buy creates the contract and opens
 * the payment screen. Leaving the screen gives up a seat still held by a lock.
 */
public class ReserveTicketPresenter extends RxPresenter<ReserveTicketContract.ReserveTicketView> implements ReserveTicketContract.Presenter {

    private BusDataManager mBusDataManager;

    private PreferencesHelper mPreferencesHelper;

    private String lineId;

    private ReserveTicketContract.ReserveOrder order;

    private boolean buying;

    public ReserveTicketPresenter(BusDataManager busDataManager, PreferencesHelper preferencesHelper) {
        this.mBusDataManager = busDataManager;
        this.mPreferencesHelper = preferencesHelper;
    }

    @Override
    public void attachView(Context context, ReserveTicketContract.ReserveTicketView view) {
        super.attachView(context, view);
        // Registers after the base attach, so mView and mContext are already set when the first
        // event arrives. detachView unregisters before the base detaches for the same reason.
        EventBusUtil.register(this);
    }

    @Override
    public void detachView() {
        EventBusUtil.unregister(this);
        super.detachView();
    }

    /**
     * 通过线路ID加载预订单
     */
    @Override
    public void loadLine(String id) {
        // Stored before the request, so getLineId still answers while loading or after a failed
        // load.
        this.lineId = id;
        if (mView != null) {
            mView.setLoadingState(true);
            // The buy button stays off until a pre-order arrives.
            mView.setBuyButton(false, R.string.buy_ticket);
        }
        Subscription subscription = mBusDataManager.getPreOrderMulti(id)
                .subscribe(new Action1<PreOrderMulti>() {
                    @Override
                    public void call(PreOrderMulti preOrder) {
                        loadPreOrder(preOrder);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.setLoadingState(false);
                            // After a failed load the button reads no_ticket and stays disabled.
                            mView.setBuyButton(false, R.string.no_ticket);
                        }
                        // An ApiException's own message is shown as it is; any other failure gets
                        // a fixed message.
                        showError(throwable instanceof ApiException ? throwable.getMessage() : "线路信息加载失败");
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void loadPreOrder(PreOrderMulti preOrder) {
        // Also returns when the view has already gone, which leaves the previous order in place.
        if (preOrder == null || mView == null) {
            return;
        }
        // Creates a new order object on every load. Events still carrying an older order then fail
        // the identity check in onOrderEvent.
        order = new ReserveTicketContract.ReserveOrder(preOrder);
        // A pre-order passed in directly, without loadLine, still sets the line id when it carries
        // one.
        if (order.getLine().getLineId() != null) {
            lineId = order.getLine().getLineId();
        }
        mView.setLoadingState(false);
        // the date panel opens when the user taps the date row
        mView.setRideDateVisible(false);
        // Posted rather than applied directly, so this presenter and the form presenters all react
        // to the same event.
        EventBusUtil.post(new ReserveTicketContract.OrderEvent(mContext, order));
    }

    @Subscribe
    public void onOrderEvent(ReserveTicketContract.OrderEvent event) {
        // Identity checks: the bus is app-wide, so only events for this screen's context and this
        // exact order object are handled.
        if (event.getHost() != mContext || event.getOrder() != order || mView == null) {
            return;
        }
        int count = order.getTicketCount();
        Spanned price = formatTotalPrice(order.getTotalPrice());
        mView.setTicketCount(count);
        mView.setTotalPrice(price);
        boolean canBuy = order.hasTickets();
        // The button is enabled only with tickets and no buy in progress, while the label depends
        // only on whether there are tickets. For example, having tickets while buying gives a
        // disabled button labelled buy_ticket.
        mView.setBuyButton(canBuy && !buying, canBuy ? R.string.buy_ticket : R.string.no_ticket);
        // Rebroadcasts the same count and formatted price for other listeners.
        EventBusUtil.post(new TicketSummary(count, price));
    }

    @Subscribe
    public void onPanelToggle(PanelToggleEvent event) {
        // Toggles that arrive before an order loads are dropped.
        if (mView != null && order != null) {
            mView.setRideDateVisible(event.isOpen());
        }
    }

    /**
     * 购票：检查所选内容，创建订单后进入支付
     */
    @Override
    public void buyTicket() {
        // Repeat taps while a contract request is pending do nothing.
        if (order == null || buying) {
            return;
        }
        // The checks run in a fixed order and stop at the first failure: boarding station,
        // alighting station, then month availability or ride dates.
        if (order.getDepart() == null) {
            showError("请选择上车站点");
            return;
        }
        if (order.getDest() == null) {
            showError("请选择下车站点");
            return;
        }
        if (order.getTicketType() == TicketType.TICKET_TYPE_MONTH) {
            if (!order.isMonthlyAvailable()) {
                // A monthly status of 1 gets the first message; any other status gets the second.
                showError(order.getMonthlyStatus() == 1 ? "您已购买该月票" : "该月票已售罄");
                return;
            }
        } else if (order.getSelectedSchedules().size() == 0) {
            showError("请选择乘车日期");
            // Opens the date panel so the missing choice can be made straight away.
            mView.setRideDateVisible(true);
            return;
        }

        // Both are set before the request goes out, so a second tap cannot start another request.
        buying = true;
        mView.setBuyEnabled(false);
        Subscription subscription = mBusDataManager.createContractMulti(order.buildPaymentForm())
                .subscribe(new Action1<ContractResponse>() {
                    @Override
                    public void call(ContractResponse contract) {
                        // Cleared before the view check, so the presenter can buy again even if
                        // the answer arrived after the view left.
                        buying = false;
                        if (mView == null) {
                            return;
                        }
                        mView.setBuyEnabled(true);
                        // A response without a contract is a refusal. Its message is shown, or a
                        // fixed one when the message is empty.
                        if (contract.getContract() == null) {
                            showError(TextUtils.isEmpty(contract.getResponseMsg()) ? "暂时无法购票，请稍后再试" : contract.getResponseMsg());
                            return;
                        }
                        BusPaymentMethodActivity.start(mView.getContext(), contract);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The same reset on failure, so the button comes back.
                        buying = false;
                        if (mView != null) {
                            mView.setBuyEnabled(true);
                        }
                        showError(throwable instanceof ApiException ? throwable.getMessage() : "下单失败，请稍后再试");
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * 离开页面：释放仍被锁定的座位
     */
    @Override
    public void onExit() {
        if (order == null) {
            return;
        }
        // The seat is released before the locks are taken, so the unlock requests below cover
        // whatever the order hands back after that release.
        order.releaseSeat();
        for (ApiRequest lock : order.takeReleasedLocks()) {
            // As in the form presenter, the unlock result is ignored and a failure is only
            // printed. The subscription is not added to mCompositeSubscription.
            mBusDataManager.unLockSeats(lock).subscribe(new Action1<String>() {
                @Override
                public void call(String msg) {
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }
    }

    @Override
    public String getLineId() {
        return lineId;
    }

    @Override
    public String getLineName() {
        // Empty until an order has loaded.
        return order != null ? order.getLine().getLineName() : "";
    }

    private static Spanned formatTotalPrice(double total) {
        // Puts the formatted amount after a currency sign, inside a coloured and enlarged span,
        // for the price view.
        return Html.fromHtml("<font color='#fcb131'>¥<big>" + PriceFormatUtils.formatPrice(total) + "</big></font>");
    }

    private void showError(String msg) {
        if (mView != null && !TextUtils.isEmpty(msg)) {
            mView.showError(msg);
        }
    }
}
