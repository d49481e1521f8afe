/*
 * Fetches a bus line's detail and its buses' live positions through BusDataManager, and passes
 * each answer or failure to the attached view. Both loads add their subscriptions to the
 * RxPresenter's composite subscription. The position load also keeps its latest subscription, so
 * the next call can remove the previous one before starting. Failures from either load go through
 * showFailure, which splits them into a server status and an error.
 */
package cn.com.calvelor.www.presenter.common;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.BusDataManager;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.response.LineDetailResponse;
import cn.com.calvelor.www.http.response.LineRealLocResponse;

import rx.Subscription;
import rx.functions.Action1;

import javax.inject.Inject;

/**
 * Loads a line's stations and route once and its buses' positions on every refresh.
 */
public class RealTimePositionPresenter extends RxPresenter<RealTimePositionContract.View> {

    private final BusDataManager busDataManager;

    /**
     * The latest position request. It is null until the first loadRealLocations and replaced on
     * each call after that.
     */
    private Subscription locationSubscription;

    @Inject
    public RealTimePositionPresenter(BusDataManager busDataManager) {
        this.busDataManager = busDataManager;
    }

    public void loadLineDetail(String lineId) {
        // A null id starts no request and leaves the view unchanged.
        if (lineId == null) {
            return;
        }
        Subscription subscription = busDataManager.getBusLineDetail(lineId)
                .subscribe(new Action1<LineDetailResponse>() {
                    @Override
                    public void call(LineDetailResponse response) {
                        // The view may have been detached by the time the answer arrives, so it is
                        // checked here rather than before subscribing.
                        if (mView != null) {
                            mView.showLineDetail(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showFailure(throwable);
                    }
                });
        // Kept in the composite, so unsubscribing the composite cancels this request along with
        // the others.
        mCompositeSubscription.add(subscription);
    }

    /**
     * A refresh still waiting for its answer is dropped when the next one starts.
     */
    public void loadRealLocations(String lineId) {
        if (lineId == null) {
            return;
        }
        if (locationSubscription != null) {
            // In RxJava 1, CompositeSubscription.remove also unsubscribes what it removes, so the
            // earlier request's answer never reaches the view.
            mCompositeSubscription.remove(locationSubscription);
        }
        locationSubscription = busDataManager.getLineRealLoc(lineId)
                .subscribe(new Action1<LineRealLocResponse>() {
                    @Override
                    public void call(LineRealLocResponse response) {
                        if (mView != null) {
                            mView.showRealLocs(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showFailure(throwable);
                    }
                });
        mCompositeSubscription.add(locationSubscription);
    }

    /**
     * A refusal with a positive server code carries the server's reason; anything else is a
     * failed request.
     */
    private void showFailure(Throwable throwable) {
        if (mView == null) {
            return;
        }
        // A null message becomes an empty string, so the view never receives null.
        String message = throwable.getMessage() != null ? throwable.getMessage() : "";
        // For example, an ApiException with code 3 goes to showStatus. Code 0 or -1, or any
        // exception that is not an ApiException, goes to showError2.
        if (throwable instanceof ApiException && ((ApiException) throwable).getErrCode() > 0) {
            mView.showStatus(message);
        } else {
            mView.showError2(message);
        }
    }
}
