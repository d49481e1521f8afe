/*
 * setDate records the day the calendar shows, and loadTickets requests a day's tickets. Every
 * callback checks the requested day against the recorded one through isCurrentDate, so a late
 * answer for another day is dropped. With no network, or on a non-API error, showLocalTickets
 * builds the list from the bus and shuttle ticket tables for the logged-in user and that day,
 * using the statuses in the two constant arrays. Whenever a view is attached, each path ends the
 * load with onLoadComplete.
 */
package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.BusDataManager;
import cn.com.calvelor.www.data.manager.ProfileDataManager;
import cn.com.calvelor.www.data.manager.ShuttleDataManager;
import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.data.model.BusTicket;
import cn.com.calvelor.www.data.model.ContractBean;
import cn.com.calvelor.www.data.model.ShuttleTicket;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.response.GetTicketListResponse;
import cn.com.calvelor.www.util.SystemUtil;

import rx.Subscription;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Loads the tickets of the day chosen in the calendar from the server. Without network, or when
 * the server cannot be reached, it shows the still usable tickets of that day that
 * ProfileDataManager cached in the local ticket tables.
 */
public class TicketListPresenter extends RxPresenter<TicketListContract.TicketListView> implements TicketListContract.Presenter {

    /** Bus seats cached locally: 2 paid, 3 checked in. */
    private static final int[] LOCAL_BUS_STATUSES = {2, 3};
    /** Shuttle tickets cached locally: 1 available, 2 checked. */
    private static final int[] LOCAL_SHUTTLE_STATUSES = {1, 2};

    private ProfileDataManager mProfileDataManager;
    private BusDataManager mBusDataManager;
    private ShuttleDataManager mShuttleDataManager;

    /**
     * -1 marks that setDate has not been called yet; the month uses Calendar's 0-based numbering.
     */
    private int mYear = -1;
    private int mMonth = -1;
    private int mDay = -1;

    public TicketListPresenter(ProfileDataManager profileDataManager, BusDataManager busDataManager,
                               ShuttleDataManager shuttleDataManager) {
        this.mProfileDataManager = profileDataManager;
        this.mBusDataManager = busDataManager;
        this.mShuttleDataManager = shuttleDataManager;
    }

    @Override
    public void setDate(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    /**
     * 获取某一天的车票；无网络时显示本地缓存的车票
     */
    @Override
    public void loadTickets(final int year, final int month, final int day) {
        // Offline, the cached tickets are shown first and the load is then marked complete,
        // without any server request.
        if (!SystemUtil.isNetworkConnected()) {
            showLocalTickets(year, month, day);
            if (mView != null) {
                mView.onLoadComplete();
            }
            return;
        }
        Subscription subscription = mProfileDataManager.getTicketListByDate(year, month, day)
                .subscribe(new Action1<GetTicketListResponse>() {
                    @Override
                    public void call(GetTicketListResponse response) {
                        if (mView == null) {
                            return;
                        }
                        // Completion is signalled before the date check, so a stale answer still
                        // ends the pending load in the view.
                        mView.onLoadComplete();
                        // The user may have picked another day while this one was loading.
                        if (!isCurrentDate(year, month, day)) {
                            return;
                        }
                        // A null response or a null contract list becomes an empty list, which
                        // keeps the view's never-null promise.
                        List<ContractBean> contracts = response == null ? null : response.getContracts();
                        mView.showContracts(contracts == null ? new ArrayList<ContractBean>() : contracts);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView == null) {
                            return;
                        }
                        mView.onLoadComplete();
                        if (!isCurrentDate(year, month, day)) {
                            return;
                        }
                        // For an ApiException only its message is shown; any other failure shows
                        // the fixed text and then the cached tickets of that day.
                        mView.showError(throwable instanceof ApiException ? throwable.getMessage() : "车票获取失败，请稍后再试");
                        if (!(throwable instanceof ApiException)) {
                            showLocalTickets(year, month, day);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    private boolean isCurrentDate(int year, int month, int day) {
        // Before any setDate call every load counts as current.
        return mYear == -1 || (mYear == year && mMonth == month && mDay == day);
    }

    /**
     * 本地缓存的当天车票（班车按发车时间，快捷巴士按车票时间）
     */
    private void showLocalTickets(int year, int month, int day) {
        // Checked again here because the offline path calls this directly, and a stale day must
        // not replace the list of the current one.
        if (mView == null || !isCurrentDate(year, month, day)) {
            return;
        }
        List<ContractBean> contracts = new ArrayList<>();
        AccountBean account = mProfileDataManager.getAccount();
        // Without an account or a user, the view still gets an empty list.
        if (account != null && account.getUser() != null) {
            String uid = account.getUser().getUid();
            Calendar calendar = Calendar.getInstance();
            // clear() removes the time of day and every other field left over from getInstance, so
            // set() yields local midnight at the start of the chosen day.
            calendar.clear();
            calendar.set(year, month, day);
            // The table bounds are exclusive, so the range starts one second before midnight.
            long start = calendar.getTimeInMillis() / 1000 - 1;
            // Adding one calendar day, rather than 86400 seconds, puts the end at the next
            // midnight even on a day with a clock change.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            long end = calendar.getTimeInMillis() / 1000;
            // Bus tickets come first, grouped by status in array order, then shuttle tickets;
            // within one status the order is whatever the data manager returns.
            for (int status : LOCAL_BUS_STATUSES) {
                List<BusTicket> busTickets = mBusDataManager.getBusTicketByStatusAndDate(uid, status, start, end);
                // A null result for one status is skipped, and the remaining statuses are still
                // queried.
                if (busTickets != null) {
                    for (BusTicket busTicket : busTickets) {
                        contracts.add(new ContractBean(busTicket));
                    }
                }
            }
            for (int status : LOCAL_SHUTTLE_STATUSES) {
                List<ShuttleTicket> shuttleTickets = mShuttleDataManager.getShuttleTicketByStatusAndDate(uid, status, start, end);
                if (shuttleTickets != null) {
                    for (ShuttleTicket shuttleTicket : shuttleTickets) {
                        contracts.add(new ContractBean(shuttleTicket));
                    }
                }
            }
        }
        mView.showContracts(contracts);
    }
}
