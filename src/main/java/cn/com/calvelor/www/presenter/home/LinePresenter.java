/*
 * Fetches recommended bus lines for the user's position and routes line taps to the reservation
 * screen. On attach it uses the last known location right away. If there is none, it registers
 * itself as a location listener, and the first non-null fix unregisters it and triggers the load.
 * The waitingForLocation flag keeps the listener registered at most once and turns later fixes
 * into no-ops. Detaching removes the listener if it is still waiting.
 */
package cn.com.calvelor.www.presenter.home;

import android.content.Context;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.BusDataManager;
import cn.com.calvelor.www.data.model.LineBean;
import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.ui.account.activity.AccountActivity;
import cn.com.calvelor.www.ui.hollobus.activity.ReserveTicketActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.halo.baidu.BaiduLocationHelper;

import rx.Subscription;
import rx.functions.Action1;

import java.util.List;

import javax.inject.Inject;

/**
 * Loads the bus lines the server recommends near the user, once the user's position is known, and
 * opens a line for reserving.
 */
public class LinePresenter extends RxPresenter<LineContract.LineView> implements BDLocationListener {

    private final BusDataManager busDataManager;

    /**
     * True exactly while this presenter is registered with the location helper, because it is set
     * and cleared only together with addListener and removeListener.
     */
    private boolean waitingForLocation;

    @Inject
    public LinePresenter(BusDataManager busDataManager) {
        this.busDataManager = busDataManager;
    }

    @Override
    public void attachView(Context context, LineContract.LineView view) {
        super.attachView(context, view);
        BDLocation location = BaiduLocationHelper.getInstance().getLastLocation();
        // Each attach that finds a known location starts a new request, so repeated attaches load
        // the lines again.
        if (location != null) {
            loadLines(location);
        } else if (!waitingForLocation) {
            // Without a position yet, the lines are loaded on the first fix.
            waitingForLocation = true;
            BaiduLocationHelper.getInstance().addListener(this);
        }
    }

    @Override
    public void detachView() {
        stopWaitingForLocation();
        super.detachView();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A fix that arrives after the first one, or after detach, finds the flag already false
        // and is ignored.
        if (location == null || !waitingForLocation) {
            return;
        }
        // Unregistering before loading means a single fix causes one request, even if more fixes
        // follow.
        stopWaitingForLocation();
        loadLines(location);
    }

    private void stopWaitingForLocation() {
        if (waitingForLocation) {
            waitingForLocation = false;
            BaiduLocationHelper.getInstance().removeListener(this);
        }
    }

    private void loadLines(BDLocation location) {
        LocationBean here = new LocationBean();
        // The fix's address text is passed on unchanged as the place name.
        here.setName(location.getAddrStr());
        here.setLat(location.getLatitude());
        here.setLng(location.getLongitude());
        Subscription subscription = busDataManager.getRecommendLines(here)
                .subscribe(new Action1<List<LineBean>>() {
                    @Override
                    public void call(List<LineBean> lines) {
                        // The view may have detached before the response arrives; the lines are
                        // then dropped.
                        if (mView != null) {
                            mView.showLines(lines);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged, so the view keeps whatever it showed before.
                        throwable.printStackTrace();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Opens the line's reservation page, where its stations and departures are shown.
     */
    public void showLineDetail(LineBean line) {
        if (mContext != null && line != null) {
            ReserveTicketActivity.startByLineId(mContext, line.getLineId());
        }
    }

    /**
     * Buying needs a signed-in user; otherwise login opens first.
     */
    public void buyTicket(LineBean line) {
        if (mContext == null || line == null) {
            return;
        }
        // Unlike showLineDetail, this checks the user first and sends a user who fails the check
        // to login instead of the reservation page.
        if (!busDataManager.isUserEffective()) {
            AccountActivity.startLogin(mContext, false);
            return;
        }
        ReserveTicketActivity.startByLineId(mContext, line.getLineId());
    }
}
