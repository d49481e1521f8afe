package cn.com.calvelor.www.presenter.profile;

import android.content.Context;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.ProfileDataManager;
import cn.com.calvelor.www.data.model.TicketMapBean;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.request.GetTicketMapRequest;
import cn.com.calvelor.www.http.response.TicketMapResponse;
import cn.com.calvelor.www.ui.events.NetworkStateEvent;
import cn.com.calvelor.www.ui.profile.view.CalendarDay;
import cn.com.calvelor.www.util.EventBusUtil;

import com.google.common.eventbus.Subscribe;

import rx.Subscription;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the days of the ticket calendar and fills them from the server's ticket map
 * (get_tickets_map): which days of a month the user has tickets on, and in which state. A month
 * is fetched together with the months before and after it, because a week row can reach into
 * both; each month is fetched once. Months go to the server 1-based (1 = January), the calendar
 * works with 0-based months.
 */
public class CalendarPresenter extends RxPresenter<CalendarContract.View> implements CalendarContract.Presenter {

    private ProfileDataManager mProfileDataManager;

    /** Day objects by date key, so the screen and the map update share one object per day. */
    private Map<Integer, CalendarDay> mDays = new HashMap<>();
    /** Month keys (year * 12 + month) whose map has arrived, and those being fetched. */
    private Set<Integer> mLoadedMonths = new HashSet<>();
    private Set<Integer> mLoadingMonths = new HashSet<>();
    private boolean mLoadFailed = false;

    public CalendarPresenter(ProfileDataManager profileDataManager) {
        this.mProfileDataManager = profileDataManager;
    }

    @Override
    public void attachView(Context context, CalendarContract.View view) {
        super.attachView(context, view);
        EventBusUtil.register(this);
    }

    @Override
    public void detachView() {
        EventBusUtil.unregister(this);
        mLoadingMonths.clear();
        super.detachView();
    }

    /**
     * A month whose map could not be fetched is asked for again once the network is back.
     */
    @Subscribe
    public void onNetworkStateChanged(NetworkStateEvent event) {
        if (event.isConnected() && mLoadFailed && mView != null) {
            mView.reloadData();
        }
    }

    @Override
    public void loadMonth(int year, int month) {
        final List<Integer> months = new ArrayList<>();
        GetTicketMapRequest request = new GetTicketMapRequest();
        for (int offset = -1; offset <= 1; offset++) {
            int key = monthKey(year, month) + offset;
            if (!mLoadedMonths.contains(key) && !mLoadingMonths.contains(key)) {
                months.add(key);
                request.addDate(key / 12, key % 12 + 1);
            }
        }
        if (!request.hasData()) {
            return;
        }
        mLoadingMonths.addAll(months);
        Subscription subscription = mProfileDataManager.getTickerMap(request)
                .subscribe(new Action1<TicketMapResponse>() {
                    @Override
                    public void call(TicketMapResponse response) {
                        mLoadingMonths.removeAll(months);
                        onMapLoaded(months, response.getTicketMap());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mLoadingMonths.removeAll(months);
                        mLoadFailed = true;
                        if (mView != null) {
                            mView.showError(throwable instanceof ApiException ? throwable.getMessage() : "车票日历获取失败，请稍后再试");
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    private void onMapLoaded(List<Integer> months, List<TicketMapBean> ticketDays) {
        mLoadedMonths.addAll(months);
        mLoadFailed = false;
        // Days already handed out keep their object and learn that their month is known now.
        for (CalendarDay day : mDays.values()) {
            if (months.contains(monthKey(day.getYear(), day.getMonth()))) {
                day.setLoaded(true);
                day.setStatus(CalendarDay.STATUS_NONE);
            }
        }
        if (ticketDays != null) {
            for (TicketMapBean ticketDay : ticketDays) {
                CalendarDay day = getDay(ticketDay.getYear(), ticketDay.getMonth() - 1, ticketDay.getDay());
                day.setStatus(ticketDay.getStatus());
            }
        }
        if (mView != null) {
            mView.refreshViews();
        }
    }

    @Override
    public CalendarDay getDay(int year, int month, int day) {
        int key = (year * 12 + month) * 32 + day;
        CalendarDay calendarDay = mDays.get(key);
        if (calendarDay == null) {
            calendarDay = new CalendarDay(year, month, day);
            calendarDay.setLoaded(mLoadedMonths.contains(monthKey(year, month)));
            mDays.put(key, calendarDay);
        }
        return calendarDay;
    }

    private static int monthKey(int year, int month) {
        return year * 12 + month;
    }
}
