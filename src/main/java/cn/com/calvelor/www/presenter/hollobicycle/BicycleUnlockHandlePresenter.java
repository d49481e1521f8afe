/*
 * Drives one unlock attempt from the view's call to startUnlock until the screen closes. While
 * attached, the presenter is registered on the event bus and receives the unlock service's
 * progress, success, failure and timeout events; a finished flag lets only the first outcome
 * through. That outcome is posted to the server with the lock id, unlock type and state, a
 * password and the last location. A Bluetooth unlock then goes straight to the ride, while a
 * failed one waits three seconds on the password notice first. Starting the ride fetches the
 * current contract, opens the riding screen, starts location tracking and closes this screen.
 */
package cn.com.calvelor.www.presenter.hollobicycle;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.BicycleDataManager;
import cn.com.calvelor.www.data.manager.ConfigDataManager;
import cn.com.calvelor.www.data.model.BicycleConfigBean;
import cn.com.calvelor.www.data.model.BicycleInfoBean;
import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.request.BicycleUnlockResultRequest;
import cn.com.calvelor.www.http.response.BicycleUnlockResultResponse;
import cn.com.calvelor.www.ui.hollobicycle.activity.BicycleChargingActivity;
import cn.com.calvelor.www.ui.hollobicycle.blelock.BicycleUnlockInfo;
import cn.com.calvelor.www.ui.hollobicycle.blelock.events.UnlockFailEvent;
import cn.com.calvelor.www.ui.hollobicycle.blelock.events.UnlockProgressEvent;
import cn.com.calvelor.www.ui.hollobicycle.blelock.events.UnlockSuccessEvent;
import cn.com.calvelor.www.ui.hollobicycle.blelock.events.UnlockTimeoutEvent;
import cn.com.calvelor.www.ui.hollobicycle.blelock.unlock.OnViewNoticeListener;
import cn.com.calvelor.www.ui.hollobicycle.blelock.unlock.UnlockService;
import cn.com.calvelor.www.ui.hollobicycle.service.UploadLocationSetvice;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.RxTimer;

import com.baidu.location.BDLocation;
import com.google.common.eventbus.Subscribe;
import com.halo.baidu.BaiduLocationHelper;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Runs the unlock of one bike: starts the Bluetooth unlock in UnlockService, follows its events,
 * reports the outcome to the server and then opens the riding screen and tracks the ride.
 * When Bluetooth cannot open the lock, the server is told so and the user opens it with the
 * password instead.
 */
public class BicycleUnlockHandlePresenter extends RxPresenter<UnlockContract.UnlockView> implements UnlockContract.Presenter {

    /**
     * Passed to the view so it can show which way the lock was opened.
     */
    public enum UnlockState {
        /**
         * The lock was opened over Bluetooth.
         */
        Unlock_success,
        /**
         * Bluetooth could not open the lock; the password goes to the user, who opens it by hand.
         */
        Unlock_pwd
    }

    /**
     * unlock_type of the unlock result: how the lock is opened.
     */
    private static final int UNLOCK_TYPE_BLUETOOTH = 1;
    /**
     * Reported whenever Bluetooth did not open the lock, always paired with UNLOCK_STATE_FAIL.
     */
    private static final int UNLOCK_TYPE_PASSWORD = 2;

    /**
     * unlock_state of the unlock result: whether Bluetooth opened the lock.
     */
    private static final int UNLOCK_STATE_FAIL = 0;
    private static final int UNLOCK_STATE_SUCCESS = 1;

    /**
     * How long the password notice stays before the riding screen opens.
     */
    private static final int PASSWORD_NOTICE_MS = 3000;

    private final BicycleDataManager bicycleDataManager;
    private final ConfigDataManager configDataManager;

    /**
     * Prevents a second registration when attachView runs again without a detachView in between,
     * and prevents a second unregistration.
     */
    private boolean registered;

    /**
     * The lock being opened, from the last startUnlock; while it is null, outcome events are
     * ignored.
     */
    private BicycleUnlockInfo unlockInfo;

    /**
     * Set by the first outcome; the service may report a failure again when it stops.
     */
    private boolean finished;

    /**
     * Non-null only while the password notice delay runs; detachView stops it so no ride is
     * started after the screen has gone.
     */
    private RxTimer noticeTimer;

    public BicycleUnlockHandlePresenter(BicycleDataManager bicycleDataManager, ConfigDataManager configDataManager) {
        this.bicycleDataManager = bicycleDataManager;
        this.configDataManager = configDataManager;
    }

    @Override
    public void attachView(Context context, UnlockContract.UnlockView view) {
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
        if (noticeTimer != null) {
            noticeTimer.stop();
            noticeTimer = null;
        }
        super.detachView();
    }

    @Override
    public void startUnlock(BicycleUnlockInfo unlockInfo) {
        // Without a context the service cannot be started, so the call is dropped without telling
        // the view.
        if (mContext == null || unlockInfo == null) {
            return;
        }
        this.unlockInfo = unlockInfo;
        // Cleared so that a new attempt accepts events again after an earlier one has ended.
        this.finished = false;
        if (mView != null) {
            // Progress restarts at zero, and the tip comes from the cached bicycle config, shown
            // only when that config exists.
            mView.showProgress(0);
            BicycleConfigBean config = configDataManager.getBicycleConfig();
            if (config != null) {
                mView.showTip(config.getUnlockDesc());
            }
        }
        // The result arrives later as bus events, not as a return value.
        UnlockService.openService(mContext, unlockInfo);
    }

    @Subscribe
    public void onUnlockProgress(UnlockProgressEvent event) {
        // Progress arriving after an outcome is dropped so it cannot overwrite the final state.
        if (mView != null && !finished) {
            mView.showProgress(event.getProgress());
        }
    }

    @Subscribe
    public void onUnlockSuccess(UnlockSuccessEvent event) {
        // Also ignores a success that follows an already handled failure; onUnlockFailed applies
        // the same gate the other way round.
        if (finished || unlockInfo == null) {
            return;
        }
        finished = true;
        // Passes the battery power and the service's listener, so the lock side learns whether the
        // server stored the result.
        reportResult(true, event.getPower(), event.getListener());
    }

    @Subscribe
    public void onUnlockFail(UnlockFailEvent event) {
        // Failure and timeout take the same path; both are reported as a password unlock.
        onUnlockFailed();
    }

    @Subscribe
    public void onUnlockTimeout(UnlockTimeoutEvent event) {
        onUnlockFailed();
    }

    private void onUnlockFailed() {
        if (finished || unlockInfo == null) {
            return;
        }
        finished = true;
        reportResult(false, null, null);
    }

    /**
     * Tells the server how the unlock went. After a Bluetooth unlock the lock already holds the
     * new password, and it is made final only once the server has stored it; otherwise the lock
     * keeps the old one.
     */
    private void reportResult(final boolean success, Double power, final OnViewNoticeListener noticeListener) {
        BicycleUnlockResultRequest request = new BicycleUnlockResultRequest();
        request.setLockId(unlockInfo.getLockInfo().getId());
        // A success sends type 1, state 1, set-new-password 1 and the new password. A failure
        // sends type 2, state 0, 0 and the lock's current password, which the user then enters by
        // hand.
        request.setUnlockType(success ? UNLOCK_TYPE_BLUETOOTH : UNLOCK_TYPE_PASSWORD);
        request.setUnlockState(success ? UNLOCK_STATE_SUCCESS : UNLOCK_STATE_FAIL);
        request.setSetNewPw(success ? 1 : 0);
        request.setPassword(success ? unlockInfo.getLockInfo().getNewPassword() : unlockInfo.getLockInfo().getPassword());
        request.setLoc(currentLocation());
        // Only a success carries a power reading; failures pass null and leave the field unset.
        if (power != null) {
            request.setBatteryPower(power);
        }
        Subscription subscription = bicycleDataManager.unlockResult(request)
                .subscribe(new Action1<BicycleUnlockResultResponse>() {
                    @Override
                    public void call(BicycleUnlockResultResponse response) {
                        // The listener is told before the view check, so the lock side gets an
                        // answer even when the screen is gone.
                        if (noticeListener != null) {
                            noticeListener.onViewNotice(OnViewNoticeListener.NoticeType.Upload_Lock_Info, true);
                        }
                        if (mView == null) {
                            return;
                        }
                        mView.showUnlockState(success ? UnlockState.Unlock_success : UnlockState.Unlock_pwd);
                        // The server's message replaces the config tip shown at the start.
                        mView.showTip(response.getResponseMsg());
                        if (success) {
                            startRide(response.getContractId());
                        } else {
                            showPasswordNotice(response.getContractId());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (noticeListener != null) {
                            noticeListener.onViewNotice(OnViewNoticeListener.NoticeType.Upload_Lock_Info, false);
                        }
                        if (mView == null) {
                            return;
                        }
                        mView.showError(throwable instanceof ApiException ? throwable.getMessage() : "开锁结果上传失败");
                        if (success) {
                            // The bike is open, so the ride goes on.
                            mView.showUnlockState(UnlockState.Unlock_success);
                            // No contract id is known here, so startRide takes it from the fetched
                            // contract if one comes back.
                            startRide(null);
                        } else {
                            // A failed unlock whose report also failed ends without a ride.
                            finishScreen();
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    private void showPasswordNotice(final String contractId) {
        // A one-shot delay, during which the view keeps showing the password notice.
        noticeTimer = new RxTimer(RxTimer.RxTimerType.delay, PASSWORD_NOTICE_MS);
        noticeTimer.start(new RxTimer.OnRxTimerTickListener() {
            @Override
            public void onRxTimerTick() {
                // Cleared before the ride starts, so a later detachView does not stop a timer that
                // has already fired.
                noticeTimer = null;
                startRide(contractId);
            }
        });
    }

    /**
     * Loads the ride that has begun (it is kept for the lock to end it), opens the riding screen,
     * starts recording the track and closes this screen.
     */
    private void startRide(final String contractId) {
        Subscription subscription = bicycleDataManager.getCurrentContractFromServer()
                .subscribe(new Action1<BicycleInfoBean>() {
                    @Override
                    public void call(BicycleInfoBean bicycleInfo) {
                        // If the screen is already gone, nothing is opened and tracking is not
                        // started.
                        if (mContext == null) {
                            return;
                        }
                        BicycleChargingActivity.start(mContext, bicycleInfo);
                        // The id passed in takes precedence, and the fetched contract supplies one
                        // only when it is empty. For example, startRide(null) after a failed
                        // report uses the contract id from bicycleInfo.
                        String rideId = contractId;
                        if (TextUtils.isEmpty(rideId) && bicycleInfo != null) {
                            rideId = bicycleInfo.getContractId();
                        }
                        UploadLocationSetvice.startTracking(mContext, rideId);
                        finishScreen();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mContext == null) {
                            return;
                        }
                        // Without the contract, the riding screen opens with no bike info, and
                        // tracking uses whatever id was passed in, which may be null.
                        BicycleChargingActivity.start(mContext);
                        UploadLocationSetvice.startTracking(mContext, contractId);
                        finishScreen();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    private void finishScreen() {
        // The view is told first; then the context is finished only if it is an Activity, and any
        // other context is left as it is.
        if (mView != null) {
            mView.onUnlockFinished();
        }
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    /**
     * The same copy of the last location as in the repair report; null when the helper has none.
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
