package cn.com.calvelor.www.presenter.hollobicycle;

import android.content.Context;

import cn.com.calvelor.www.data.manager.BicycleDataManager;
import cn.com.calvelor.www.data.model.BicycleLockInfo;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.response.BicycleQueryUnpayContractResponse;
import cn.com.calvelor.www.ui.hollobicycle.blelock.locklock.HeartLockedReceiver;
import cn.com.calvelor.www.ui.hollobicycle.dialog.BicycleLockDialog;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Shows the settlement of a locked bike in BicycleLockDialog. When the screen was opened by the
 * heartbeat alone, the unpaid ride is asked for first; without one there is nothing to settle and
 * the screen closes.
 */
public class BicycleLockedPresenter implements BicycleLockedContract.Presenter {

    private final BicycleDataManager bicycleDataManager;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private Context context;
    private BicycleLockedContract.View view;

    public BicycleLockedPresenter(BicycleDataManager bicycleDataManager) {
        this.bicycleDataManager = bicycleDataManager;
    }

    @Override
    public void attachView(Context context, BicycleLockedContract.View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * The heartbeat's lock notice has been dealt with once this screen is gone, so the next one
     * may open it again.
     */
    @Override
    public void detachView() {
        subscriptions.clear();
        HeartLockedReceiver.isHandling = false;
        view = null;
        context = null;
    }

    @Override
    public void loadLockInfo(BicycleLockInfo lockInfo) {
        if (lockInfo != null) {
            BicycleLockDialog.showLock(context, lockInfo);
            return;
        }
        Subscription subscription = bicycleDataManager.queryUnpayContract()
                .subscribe(new Action1<BicycleQueryUnpayContractResponse>() {
                    @Override
                    public void call(BicycleQueryUnpayContractResponse response) {
                        if (view == null) {
                            return;
                        }
                        // bicycle_locked 1: the bike is locked and the ride waits to be paid.
                        if (response != null && response.getBicycleLocked() == 1) {
                            BicycleLockInfo info = new BicycleLockInfo();
                            info.setState(response.getBicycleLocked());
                            info.setBalance(response.getBalance());
                            info.setCharge(response.getCharge());
                            BicycleLockDialog.showLock(context, info);
                        } else {
                            view.finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view != null) {
                            view.showError(throwable instanceof ApiException ? throwable.getMessage() : "获取锁车信息失败");
                            view.finish();
                        }
                    }
                });
        subscriptions.add(subscription);
    }
}
