package cn.com.calvelor.www.presenter.home;

import android.content.Context;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.BusDataManager;
import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.http.response.LineListResponse;
import cn.com.calvelor.www.ui.common.activitys.PoiSearchActivity;
import cn.com.calvelor.www.ui.hollobus.SearchLineData;
import cn.com.calvelor.www.ui.hollobus.activity.DisplaySearchLineActivity;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.ToastUtil;

import com.google.common.eventbus.Subscribe;

import rx.Subscription;
import rx.functions.Action1;

import javax.inject.Inject;

/**
 * Lets the user pick where to board and where to get off on the place search screen, swap the two,
 * and search the bus lines between them.
 */
public class LineSearchPresenter extends RxPresenter<LineSearchContract.View2> {

    public enum LocalType {
        LOCAL_TYPE_DEPART,
        LOCAL_TYPE_DEST
    }

    private final BusDataManager busDataManager;

    private LocationBean depart;
    private LocationBean dest;
    /**
     * Which end the place search was opened for; null while no search of this view is open, so
     * places picked for other screens are ignored.
     */
    private LocalType pendingType;
    private boolean registered;

    @Inject
    public LineSearchPresenter(BusDataManager busDataManager) {
        this.busDataManager = busDataManager;
    }

    @Override
    public void attachView(Context context, LineSearchContract.View2 view) {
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
     * Opens the place search for one end, starting at the place already chosen for it.
     */
    public void selectLocal(LocalType type) {
        if (mContext == null) {
            return;
        }
        pendingType = type;
        PoiSearchActivity.startWithLocation(mContext, type == LocalType.LOCAL_TYPE_DEPART ? depart : dest);
    }

    /**
     * The place search posts the chosen place on the event bus.
     */
    @Subscribe
    public void onLocationSelected(LocationBean location) {
        if (pendingType == null || location == null) {
            return;
        }
        if (pendingType == LocalType.LOCAL_TYPE_DEPART) {
            depart = location;
        } else {
            dest = location;
        }
        pendingType = null;
        showLocals();
    }

    /**
     * Swaps the two ends once both are chosen.
     */
    public void exchangeLocals() {
        if (depart == null || dest == null) {
            return;
        }
        LocationBean temp = depart;
        depart = dest;
        dest = temp;
        showLocals();
    }

    private void showLocals() {
        if (mView == null) {
            return;
        }
        // An end not chosen yet keeps its prompt text.
        mView.setDepartName(depart != null ? depart.getName() : null);
        mView.setDestName(dest != null ? dest.getName() : null);
        mView.setSearchEnabled(depart != null && dest != null);
    }

    /**
     * Searches the lines between the two places and shows them on the search result screen.
     */
    public void searchLine() {
        if (depart == null || dest == null) {
            return;
        }
        Subscription subscription = busDataManager.searchBusLine(depart, dest)
                .subscribe(new Action1<LineListResponse>() {
                    @Override
                    public void call(LineListResponse response) {
                        if (mContext != null) {
                            DisplaySearchLineActivity.start(mContext, new SearchLineData(response.getLines()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable.getMessage() != null && !throwable.getMessage().isEmpty()) {
                            ToastUtil.shortShow(throwable.getMessage());
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
