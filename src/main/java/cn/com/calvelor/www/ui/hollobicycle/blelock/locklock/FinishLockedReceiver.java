/*
 * Handles the broadcast sent when a beacon lock finishes. It finds the current contract id, first
 * from the local database and then from the server. It then sends a lock request with the
 * broadcast's timestamp and the last Baidu location. When that request succeeds, it opens the
 * locked-bicycle screen with the returned lock info. sendBroadcast emits the matching intent. Each
 * stage fetches the data manager from the app component again; if that is null, the chain stops
 * without any request or message.
 */
package cn.com.calvelor.www.ui.hollobicycle.blelock.locklock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.manager.BicycleDataManager;
import cn.com.calvelor.www.data.model.BicycleInfoBean;
import cn.com.calvelor.www.data.model.BicycleLockInfo;
import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.request.BicycleLockRequest;
import cn.com.calvelor.www.ui.hollobicycle.activity.BicycleLockedActivity;
import cn.com.calvelor.www.util.ToastUtil;

import com.baidu.location.BDLocation;
import com.halo.baidu.BaiduLocationHelper;

import rx.functions.Action1;

/** 去锁车
 */
public class FinishLockedReceiver extends BroadcastReceiver {
    /**
     * The same string is set by sendBroadcast and checked in onReceive; broadcasts with any other
     * action are ignored.
     */
    public static final String ACTION= "bicycle.inside.locked.beacon";

    private static final String TAG = "FinishLockedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if(ACTION.equals(intent.getAction())){
            Log.i(TAG, "------------完成锁车任务----------------");
            handleLocked(context,intent);
        }
    }

    /**需要根据beacon锁车返回的数据，向服务器发送锁车请求，并跳转到锁车页面
     */
    private void handleLocked(Context context,Intent intent){
        // The application context, not the receiver's, is what every later step receives,
        // including the final activity start.
        final Context appContext = context.getApplicationContext();
        // If the extra is missing this is 0, and that 0 is sent unchanged as the request's lock
        // time.
        final long timestamp = intent.getLongExtra("timestamp",0);

        BicycleDataManager bicycleDataManager = BaseApplication.getAppComponent().bicycleDataManager();
        if(bicycleDataManager != null){
            // The first callback receives the stored bean and the second receives errors; both end
            // in either requestLock or the server lookup.
            bicycleDataManager.getBicycleInfoFromDB().subscribe(new Action1() {
                @Override
                public void call(Object result) {
                    handleBicycleInfo((BicycleInfoBean)result);
                }

                public void handleBicycleInfo(BicycleInfoBean bean){
                    // The local contract is used only when the bean exists and its id is
                    // non-empty; a bean whose contractId is "" still goes to the server.
                    if(bean != null && !TextUtils.isEmpty(bean.getContractId())){
                        requestLock(appContext,bean.getContractId(),timestamp);
                    }else{
                        getBicycleInfoFromServer(appContext,timestamp);
                    }
                }
            }, new Action1() {
                @Override
                public void call(Object result) {
                    handleError((Throwable)result);
                }

                public void handleError(Throwable throwable){
                    if(throwable != null){
                        throwable.printStackTrace();
                    }

                    // A database read failure is not shown to the user; it falls through to the
                    // server lookup, which does report its own errors.
                    getBicycleInfoFromServer(appContext,timestamp);
                }


            });
        }
    }

    /**
     * Fallback source for the contract. Unlike the database path, it does not check the contract
     * id for emptiness, and a null bean ends the chain silently.
     */
    private void getBicycleInfoFromServer(final Context context, final long timestamp){
        BicycleDataManager bicycleDataManager = BaseApplication.getAppComponent().bicycleDataManager();
        if(bicycleDataManager != null){
            bicycleDataManager.getCurrentContractFromServer().subscribe(new Action1() {
                @Override
                public void call(Object result) {
                    handleBicycleInfo((BicycleInfoBean)result);
                }

                public void handleBicycleInfo(BicycleInfoBean bean){
                    if(bean != null){
                        requestLock(context,bean.getContractId(),timestamp);
                    }
                }
            }, new Action1() {
                @Override
                public void call(Object result) {
                    handleError((Throwable)result);
                }

                public void handleError(Throwable throwable){
                    if(throwable != null){
                        throwable.printStackTrace();
                    }
                    // An ApiException's own message is shown as is; any other throwable, or a null
                    // one, shows the generic retry text.
                    ToastUtil.show(throwable instanceof ApiException ? throwable.getMessage() : "请求失败，请稍后再试");
                }


            });
        }
    }

    private void requestLock(final Context context,String contractId,long lockTime){
        final BicycleLockRequest bicycleLockRequest = new BicycleLockRequest();
        bicycleLockRequest.setLockTime(lockTime);
        bicycleLockRequest.setContractId(contractId);
        // Without a location fix, loc is left unset on the request and the lock request is still
        // sent.
        BDLocation lastLocation = BaiduLocationHelper.getInstance().getLastLocation();//获取百度定位信息
        if(lastLocation != null){//设置定位信息
            LocationBean locationBean = new LocationBean();
            locationBean.setName(lastLocation.getAddrStr());
            locationBean.setLat(lastLocation.getLatitude());
            locationBean.setLng(lastLocation.getLongitude());
            bicycleLockRequest.setLoc(locationBean);
        }

        BicycleDataManager bicycleDataManager = BaseApplication.getAppComponent().bicycleDataManager();
        if(bicycleDataManager != null){
            // Only a non-null lock result opens the locked screen; a null result does nothing
            // visible.
            bicycleDataManager.bicycleLock(bicycleLockRequest).subscribe(new Action1() {
                @Override
                public void call(Object result) {
                    handleLockInfo((BicycleLockInfo)result);
                }

                public void handleLockInfo(BicycleLockInfo lockInfo){
                    if(lockInfo != null){
                        BicycleLockedActivity.start(context,lockInfo);
                    }
                }
            }, new Action1() {
                @Override
                public void call(Object result) {
                    handleError((Throwable)result);
                }

                public void handleError(Throwable throwable){
                    if(throwable != null){
                        throwable.printStackTrace();
                    }
                    // Same message rule as the server contract lookup: API errors show their
                    // message, everything else shows the generic text.
                    ToastUtil.show(throwable instanceof ApiException ? throwable.getMessage() : "请求失败，请稍后再试");
                }
            });
        }
    }


    /**
     * Entry point for callers. The timestamp put here under "timestamp" is what handleLocked reads
     * back as the lock time.
     */
    public static void sendBroadcast(Context context, long timestamp) {
        Intent intent = new Intent();
        intent.setAction(ACTION);
        intent.putExtra("timestamp", timestamp);
        context.sendBroadcast(intent);
    }
}
