package cn.com.calvelor.www.presenter.common;

import android.content.Context;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.manager.BusDataManager;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.response.LineDetailResponse;
import cn.com.calvelor.www.http.response.LineRealLocResponse;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import javax.inject.Inject;

/**
 * Loads a line's stations and route once and its buses' positions on every refresh.
 */
public class RealTimePositionPresenter implements BasePresenter<RealTimePositionContract.View> {

    private final BusDataManager busDataManager;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private RealTimePositionContract.View view;
    private Subscription locationSubscription;

    @Inject
    public RealTimePositionPresenter(BusDataManager busDataManager) {
        this.busDataManager = busDataManager;
    }

    @Override
    public void attachView(Context context, RealTimePositionContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
        this.view = null;
    }

    public void loadLineDetail(String lineId) {
        if (lineId == null) {
            return;
        }
        Subscription subscription = busDataManager.getBusLineDetail(lineId)
                .subscribe(new Action1<LineDetailResponse>() {
                    @Override
                    public void call(LineDetailResponse response) {
                        if (view != null) {
                            view.showLineDetail(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showFailure(throwable);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * A refresh still waiting for its answer is dropped when the next one starts.
     */
    public void loadRealLocations(String lineId) {
        if (lineId == null) {
            return;
        }
        if (locationSubscription != null) {
            subscriptions.remove(locationSubscription);
        }
        locationSubscription = busDataManager.getLineRealLoc(lineId)
                .subscribe(new Action1<LineRealLocResponse>() {
                    @Override
                    public void call(LineRealLocResponse response) {
                        if (view != null) {
                            view.showRealLocs(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showFailure(throwable);
                    }
                });
        subscriptions.add(locationSubscription);
    }

    /**
     * A refusal with a positive server code carries the server's reason; anything else is a
     * failed request.
     */
    private void showFailure(Throwable throwable) {
        if (view == null) {
            return;
        }
        String message = throwable.getMessage() != null ? throwable.getMessage() : "";
        if (throwable instanceof ApiException && ((ApiException) throwable).getErrCode() > 0) {
            view.showStatus(message);
        } else {
            view.showError2(message);
        }
    }
}
