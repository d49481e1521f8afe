package cn.com.calvelor.www.presenter.hollobicycle;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.BadgeManager;
import cn.com.calvelor.www.data.manager.BicycleDataManager;
import cn.com.calvelor.www.data.manager.ConfigDataManager;
import cn.com.calvelor.www.data.manager.HomeDataManager;
import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.data.model.ShuttlePaymentContractBean;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.data.remote.DataResponse;
import cn.com.calvelor.www.http.request.BicycleUnlockRequest;
import cn.com.calvelor.www.http.response.ContractResponse;
import cn.com.calvelor.www.ui.event.ContractResult;
import cn.com.calvelor.www.ui.hollobicycle.activity.BicycleUnlockHandleActivity;
import cn.com.calvelor.www.ui.hollobicycle.blelock.BicycleUnlockInfo;
import cn.com.calvelor.www.ui.hollobus.activity.BusQuickBuyTicketActivity;
import cn.com.calvelor.www.ui.shuttlebus.dialog.ShuttleScanCodePayDialog;
import cn.com.calvelor.www.util.EventBusUtil;

import com.baidu.location.BDLocation;
import com.halo.baidu.BaiduLocationHelper;

import normenex.android.blelibrary.BleUtil;
import normenex.android.blelibrary.BluetoothUtil;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Handles the codes of the scanners and of the unlock-by-number screen. A bike code is turned into
 * the bike's id by the server, the bike is unlocked there and the unlock screen opens; a payment
 * code opens the bus or shuttle payment. Once a code has led somewhere, ContractResult is posted
 * and the scanning screens close.
 */
public class ScanCodeHandlePresenter extends RxPresenter<ScanCodeContract.ScanCodeView> implements ScanCodeContract.Presenter {

    private static final int REQUEST_ENABLE_BLUETOOTH = 1;

    /**
     * Bike codes name the bike (ss://bicycle?...); every other code is a payment code.
     */
    private static final String BICYCLE_CODE_MARK = "bicycle";

    private final BicycleDataManager bicycleDataManager;
    private final HomeDataManager homeDataManager;
    private final ConfigDataManager configDataManager;
    private final BadgeManager badgeManager;

    /**
     * Set while a code is with the server; codes scanned meanwhile are dropped.
     */
    private boolean handling;

    public ScanCodeHandlePresenter(BicycleDataManager bicycleDataManager, HomeDataManager homeDataManager,
                                   ConfigDataManager configDataManager, BadgeManager badgeManager) {
        this.bicycleDataManager = bicycleDataManager;
        this.homeDataManager = homeDataManager;
        this.configDataManager = configDataManager;
        this.badgeManager = badgeManager;
    }

    @Override
    public void detachView() {
        handling = false;
        super.detachView();
    }

    /**
     * The unlock runs over Bluetooth, so the user is asked to switch it on when it is off.
     */
    @Override
    public void start() {
        if (mContext == null) {
            return;
        }
        if (BleUtil.isBleSupported(mContext) && !BleUtil.isBluetoothEnabled(mContext)) {
            if (mView != null) {
                mView.showError("手机尚未开启蓝牙，请开启蓝牙后扫码开锁");
            }
            if (mContext instanceof Activity) {
                BluetoothUtil.openBleForResult((Activity) mContext, REQUEST_ENABLE_BLUETOOTH);
            }
        }
    }

    @Override
    public void handleScanCode(String code) {
        if (handling) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            reject("无效的二维码");
            return;
        }
        handling = true;
        Subscription subscription = bicycleDataManager.getBicycleId(code)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String bicycleId) {
                        if (TextUtils.isEmpty(bicycleId)) {
                            handling = false;
                            reject("无效的二维码");
                        } else {
                            unlock(bicycleId);
                        }
                    }
                }, errorAction);
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void handleCode(String code) {
        if (handling) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            reject("无效的二维码");
            return;
        }
        if (code.toLowerCase().contains(BICYCLE_CODE_MARK)) {
            handleScanCode(code);
            return;
        }
        handling = true;
        Subscription subscription = homeDataManager.buyTicket(code)
                .subscribe(new Action1<DataResponse>() {
                    @Override
                    public void call(DataResponse response) {
                        handling = false;
                        if (mContext == null) {
                            return;
                        }
                        // Type 1 is a bus ride, type 2 a shuttle ride; any other code has already
                        // been reported by the data manager and gives null.
                        if (response instanceof ContractResponse) {
                            BusQuickBuyTicketActivity.start(mContext, (ContractResponse) response);
                            EventBusUtil.post(new ContractResult());
                        } else if (response instanceof ShuttlePaymentContractBean) {
                            ShuttleScanCodePayDialog.start(mContext, (ShuttlePaymentContractBean) response);
                            EventBusUtil.post(new ContractResult());
                        } else if (mView != null) {
                            mView.restartScanning();
                        }
                    }
                }, errorAction);
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void unlockByBicycleId(String bicycleId) {
        if (handling) {
            return;
        }
        if (TextUtils.isEmpty(bicycleId)) {
            reject("请输入车身编码");
            return;
        }
        handling = true;
        unlock(bicycleId);
    }

    /**
     * Asks the server to unlock the bike where the user stands; the answer carries the lock and
     * its passwords, which the unlock screen hands to the Bluetooth unlock.
     */
    private void unlock(final String bicycleId) {
        BicycleUnlockRequest request = new BicycleUnlockRequest();
        request.setBicycleId(bicycleId);
        request.setLocation(currentLocation());
        Subscription subscription = bicycleDataManager.bicycleUnlock(request)
                .subscribe(new Action1<BicycleUnlockInfo>() {
                    @Override
                    public void call(BicycleUnlockInfo unlockInfo) {
                        handling = false;
                        if (mContext == null) {
                            return;
                        }
                        if (unlockInfo == null || unlockInfo.getLockInfo() == null) {
                            reject("开锁信息有误，请重新扫码");
                            return;
                        }
                        BicycleUnlockHandleActivity.start(mContext, unlockInfo);
                        EventBusUtil.post(new ContractResult());
                    }
                }, errorAction);
        mCompositeSubscription.add(subscription);
    }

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

    private void reject(String msg) {
        if (mView != null) {
            mView.showError(msg);
            mView.restartScanning();
        }
    }

    /**
     * Codes the server shows itself come with an empty message, which the screens drop.
     */
    private Action1<Throwable> errorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            handling = false;
            reject(throwable instanceof ApiException ? throwable.getMessage() : "请求失败，请稍后再试");
        }
    };
}
