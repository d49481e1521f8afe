/*
 * Either load method fetches a detail through ProfileDataManager, records its ticket id in
 * mTicketId and hands the detail to the view. refundTicket uses that id, so a detail must have
 * loaded before a refund can start. A flag allows only one refund at a time, and a failed refund
 * asks the view to reload the ticket. updateBusTicket sends no request; it only adjusts the
 * account's monthly contract count.
 */
package cn.com.calvelor.www.presenter.profile;

import android.text.TextUtils;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.ProfileDataManager;
import cn.com.calvelor.www.data.model.BusTicket;
import cn.com.calvelor.www.data.model.ShuttleTicket;
import cn.com.calvelor.www.data.model.ShuttleTicketDetailBean;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.response.ContractDetailResponse;
import cn.com.calvelor.www.http.response.MsgResponse;
import cn.com.calvelor.www.util.DateUtil;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Loads the detail of a bus ticket (by its ticket id) or of a shuttle ticket and refunds the
 * ticket shown. The refund goes through refund_contract_ticket with the id of the ticket whose
 * detail was loaded last.
 */
public class TicketDetailPresenter extends RxPresenter<TicketDetailContract.TicketDetailView> implements TicketDetailContract.Presenter {

    private ProfileDataManager mProfileDataManager;

    /** Id of the ticket shown, for the refund; null until a detail arrived. */
    private String mTicketId;
    /**
     * True from the moment a refund is sent until its success or error callback runs; while it is
     * set, further refund calls return silently.
     */
    private boolean mRefunding = false;

    public TicketDetailPresenter(ProfileDataManager profileDataManager) {
        this.mProfileDataManager = profileDataManager;
    }

    /**
     * 获取班车车票详情
     */
    @Override
    public void loadContractDetail(final String ticketId) {
        Subscription subscription = mProfileDataManager.getBusTicketDetail(ticketId)
                .subscribe(new Action1<ContractDetailResponse>() {
                    @Override
                    public void call(ContractDetailResponse response) {
                        // Prefers the id the server returns and falls back to the requested one:
                        // if the response's id is empty and ticketId "42" was passed in, mTicketId
                        // becomes "42".
                        mTicketId = TextUtils.isEmpty(response.getId()) ? ticketId : response.getId();
                        if (mView != null) {
                            mView.showContractDetail(response);
                        }
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    /**
     * 获取快捷巴士车票详情
     */
    @Override
    public void loadShuttleTicketDetail(final ShuttleTicket shuttleTicket) {
        Subscription subscription = mProfileDataManager.getShuttleTicketDetail(shuttleTicket)
                .subscribe(new Action1<ShuttleTicketDetailBean>() {
                    @Override
                    public void call(ShuttleTicketDetailBean detailBean) {
                        // The same fallback for shuttle tickets: the detail's ticket id if it is
                        // set, otherwise the id of the ticket that was passed in.
                        mTicketId = TextUtils.isEmpty(detailBean.getTicketId()) ? shuttleTicket.getTicketId() : detailBean.getTicketId();
                        if (mView != null) {
                            mView.showShuttleTicketDetail(detailBean);
                        }
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    /**
     * 退票；失败时重新加载车票，显示它现在的状态
     */
    @Override
    public void refundTicket() {
        if (mRefunding) {
            return;
        }
        // If no detail has arrived yet, or both ids were empty, there is no ticket to name, so the
        // user is told and nothing is sent.
        if (TextUtils.isEmpty(mTicketId)) {
            if (mView != null) {
                mView.showError("车票信息未加载，请稍后再试");
            }
            return;
        }
        // Set before subscribing, because an Observable that emits at once runs the callback
        // inside subscribe; setting it afterwards would leave it true for good.
        mRefunding = true;
        Subscription subscription = mProfileDataManager.refundContractTicket(mTicketId)
                .subscribe(new Action1<MsgResponse>() {
                    @Override
                    public void call(MsgResponse response) {
                        mRefunding = false;
                        if (mView != null) {
                            String msg = response.getResponseMsg();
                            // An empty server message is replaced by a default success text, so
                            // the view always has something to display.
                            mView.onRefundResult(TextUtils.isEmpty(msg) ? "退票成功" : msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mRefunding = false;
                        if (mView != null) {
                            mView.showError(throwable instanceof ApiException ? throwable.getMessage() : "退票失败，请稍后再试");
                            // Only reached with a view attached; with no view, the ticket is not
                            // reloaded.
                            mView.loadTicket();
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * A refunded ride of this month no longer counts in the account's rides of the month (the
     * ticket itself leaves the local table through BusTicketRefundEvent).
     */
    @Override
    public void updateBusTicket(BusTicket busTicket) {
        // Nothing happens without a ticket, without a seat date or without a logged-in account.
        if (busTicket == null || busTicket.getDateSeat() == null || busTicket.getDateSeat().size() == 0
                || mProfileDataManager.getAccount() == null) {
            return;
        }
        // Only the first seat date's departure decides the month, and the count drops by one only
        // while it is above zero: a count of 3 becomes 2, and a count of 0 stays 0.
        if (DateUtil.isThisMonth(busTicket.getDateSeat().get(0).getDeptAt())
                && mProfileDataManager.getAccount().getContractCount() > 0) {
            mProfileDataManager.updateContractCount(-1);
        }
    }

    /**
     * Used by both detail loads; the refund has its own handler so that it can also clear
     * mRefunding and reload the ticket.
     */
    private Action1<Throwable> mErrorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if (mView != null) {
                mView.showError(throwable instanceof ApiException ? throwable.getMessage() : "车票详情获取失败，请稍后再试");
            }
        }
    };
}
