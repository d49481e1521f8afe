package cn.com.calvelor.www.presenter.hollobicycle;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.BicycleDataManager;
import cn.com.calvelor.www.data.model.BicycleLockInfo;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.response.BicycleQueryUnpayContractResponse;
import cn.com.calvelor.www.ui.hollobicycle.blelock.locklock.HeartLockedReceiver;
import cn.com.calvelor.www.ui.hollobicycle.dialog.BicycleLockDialog;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Shows the settlement of a locked bike in BicycleLockDialog. When the screen was opened by the
 * heartbeat alone, the unpaid ride is asked for first; without one there is nothing to settle and
 * the screen closes.
 */
public class BicycleLockedPresenter extends RxPresenter<BicycleLockedContract.View> implements BicycleLockedContract.Presenter {

    private final BicycleDataManager bicycleDataManager;

    public BicycleLockedPresenter(BicycleDataManager bicycleDataManager) {
        this.bicycleDataManager = bicycleDataManager;
    }

    /**
     * The heartbeat's lock notice has been dealt with once this screen is gone, so the next one
     * may open it again.
     */
    @Override
    public void detachView() {
        HeartLockedReceiver.isHandling = false;
        super.detachView();
    }

    @Override
    public void loadLockInfo(BicycleLockInfo lockInfo) {
        if (lockInfo != null) {
            BicycleLockDialog.showLock(mContext, lockInfo);
            return;
        }
        Subscription subscription = bicycleDataManager.queryUnpayContract()
                .subscribe(new Action1<BicycleQueryUnpayContractResponse>() {
                    @Override
                    public void call(BicycleQueryUnpayContractResponse response) {
                        if (mView == null) {
                            return;
                        }
                        // bicycle_locked 1: the bike is locked and the ride waits to be paid.
                        if (response != null && response.getBicycleLocked() == 1) {
                            BicycleLockInfo info = new BicycleLockInfo();
                            info.setState(response.getBicycleLocked());
                            info.setBalance(response.getBalance());
                            info.setCharge(response.getCharge());
                            BicycleLockDialog.showLock(mContext, info);
                        } else {
                            mView.finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.showError(throwable instanceof ApiException ? throwable.getMessage() : "获取锁车信息失败");
                            mView.finish();
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
