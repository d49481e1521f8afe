/*
 * Shows the shuttle lines held by ShuttleDataManager for the last known location and opens buying
 * for a picked line. attachView registers the presenter as the manager's refresh listener and
 * detachView removes it; the registered flag makes repeated attaches register only once. Both
 * loadLines and onShuttleLineRefresh read the list from the manager instead of from an emission,
 * so the view sees whatever the manager currently holds.
 */
package cn.com.calvelor.www.presenter.shuttlebus;

import android.content.Context;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.ShuttleDataManager;
import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.data.model.ShuttleLineBean;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.ui.account.activity.AccountActivity;
import cn.com.calvelor.www.ui.shuttlebus.activity.ShuttleBuyActivity;

import com.baidu.location.BDLocation;
import com.halo.baidu.BaiduLocationHelper;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Lists the shuttle lines near the user, kept by ShuttleDataManager; lines fetched for another
 * screen show up here too. Picking a line opens its ticket purchase.
 */
public class ShuttleLineListPresenter extends RxPresenter<ShuttleLineListContract.View> implements ShuttleLineListContract.Presenter,
        ShuttleDataManager.OnShuttleLineRefreshListener {

    private final ShuttleDataManager shuttleDataManager;

    /**
     * True from the first attachView until the next detachView, so the listener is set and removed
     * only once each.
     */
    private boolean registered;

    public ShuttleLineListPresenter(ShuttleDataManager shuttleDataManager) {
        this.shuttleDataManager = shuttleDataManager;
    }

    @Override
    public void attachView(Context context, ShuttleLineListContract.View view) {
        super.attachView(context, view);
        if (!registered) {
            registered = true;
            shuttleDataManager.setShuttleLineRefreshListener(this);
        }
    }

    @Override
    public void detachView() {
        if (registered) {
            registered = false;
            shuttleDataManager.removeShuttleLineRefreshListener(this);
        }
        super.detachView();
    }

    /**
     * The lines are shown whether they were fetched now or are still recent enough.
     */
    @Override
    public void loadLines(boolean forced) {
        // currentLocation() may be null when the location helper holds no fix, and that null is
        // passed on to the manager as it is.
        Subscription subscription = shuttleDataManager.getShuttleLinePage(currentLocation(), this, forced)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean fetched) {
                        // The emitted flag is not read; the view receives the manager's current
                        // list.
                        if (mView != null) {
                            mView.showLines(shuttleDataManager.getShuttleLines());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            // An ApiException shows its message as sent, and any other error shows
                            // a fixed load-failed text.
                            mView.showError(throwable instanceof ApiException ? throwable.getMessage() : "获取线路失败，请稍后再试");
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onShuttleLineRefresh() {
        if (mView != null) {
            mView.showLines(shuttleDataManager.getShuttleLines());
        }
    }

    /**
     * Buying needs a signed-in user; otherwise login opens first.
     */
    @Override
    public void selectLine(ShuttleLineBean line) {
        if (mContext == null || line == null) {
            return;
        }
        // A missing account or a missing user opens login and returns. Nothing here resumes the
        // purchase after sign-in, so the line has to be picked again.
        if (shuttleDataManager.getAccount() == null || shuttleDataManager.getAccount().getUser() == null) {
            AccountActivity.startLogin(mContext, false);
            return;
        }
        ShuttleBuyActivity.startWithLineId(mContext, line.getLindId());
    }

    /**
     * Copies the address, latitude and longitude from the last location held by the Baidu helper,
     * and returns null when the helper holds none.
     */
    private LocationBean currentLocation() {
        BDLocation location = BaiduLocationHelper.getInstance().getLastLocation();
        if (location == null) {
            return null;
        }
        LocationBean here = new LocationBean();
        here.setName(location.getAddrStr());
        here.setLat(location.getLatitude());
        here.setLng(location.getLongitude());
        return here;
    }
}
