/*
 * Application class that sets up shared services, but only in the main process, and reacts to bus
 * events for the app's whole lifetime. The sign-in record is kept in the database through
 * SignInfoDao, and getSignInfo, getAccount and getUser_2 query it on every call. A push token that
 * arrives before sign-in is held in pushToken and uploaded when UserSignedEvent fires. The latest
 * location from the location listener is cached and reposted on the bus. Each usable network
 * change replays a pending bike lock and uploads stored lock history.
 */
package normenex.hgt.application;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDexApplication;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.tencent.android.tpush.XGPushConfig;

import generics.events.BaiduLocationEvent;
import generics.events.NetworkStateChangedEvent;
import generics.events.UpdateAccountEvent;
import generics.models.Location;

import normenex.baidu.map.BaiduLocationManager;
import normenex.bicycle.activities.BicycleLockedDialog;
import normenex.bicycle.ble.LeLockEvent;
import normenex.bicycle.ble.LeLockTool;
import normenex.bicycle.events.BicycleLockedEvent;
import normenex.bicycle.http.BicycleHttpRequestHelper;
import normenex.bicycle.http.responses.LockResponse;
import normenex.bicycle.models.BicycleInfo;
import normenex.bicycle.models.BikeLock;
import normenex.bicycle.modules.UploadLockHistory;
import normenex.bicycle.services.UploadLocationService;
import normenex.hgt.android.events.ReceivePushTokenEvent;
import normenex.hgt.android.events.UserLogoutEvent;
import normenex.hgt.android.events.UserSignedEvent;
import normenex.hgt.android.models.Account;
import normenex.hgt.android.models.LngLat;
import normenex.hgt.android.models.User;
import normenex.hgt.android.modules.LoadAppConfig;
import normenex.hgt.android.receivers.PushNoticeReceiver;
import normenex.hgt.android.view.imageloader.ImageLoadProxy;
import normenex.hgt.dao.DBaseTableCreator;
import normenex.hgt.dao.orms.AppGeneralDao;
import normenex.hgt.dao.orms.BicycleLockInfoDao;
import normenex.hgt.dao.orms.BicycleSimpleDataDao;
import normenex.hgt.dao.orms.SignInfoDao;
import normenex.hgt.dao.vo.BicycleLockHistoryVo;
import normenex.hgt.https.VolleyRequestHelper;
import normenex.hgt.https.response.ObtainConfigResponse;
import normenex.hgt.https.response.SignInfoResponse;
import normenex.hgt.https.response.SuccessResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.framework.hollo.FrameworkHollo;
import lib.framework.hollo.network.HeartEvent;
import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.network.VolleyRequestManager;

public class HgtApplication extends MultiDexApplication {
    private BDLocation bdLocation;
    private FrameworkHollo frmkNormenex;

    /**
     * Holds -1 until setBicycleDebugConfig is called; it is only stored and returned here.
     */
    private int bicycleDebugConfig = -1;
    private String pushToken;
    /**
     * Set true only when the token upload returns a non-null response; a failed upload leaves it
     * false.
     */
    private boolean hasSendPushToken = false;

    @Override
    public void onCreate() {
        super.onCreate();

        String processName = getCurProcessName(this);
        // Other processes of the app also create this Application, and the check skips all setup
        // there. In those processes frmkNormenex and catchData stay null, so getEventBus would throw
        // a NullPointerException.
        if ("normenex.hgt.android".equals(processName)) {
            catchData = new HashMap<>();
            // 图片加载器初始化
            ImageLoadProxy.initImageLoader(this);

            frmkNormenex = FrameworkHollo.getInstance();
            // The framework must be initialized before getEventBus is used by the location
            // listener and the register call below.
            frmkNormenex.init(this);

            // 应用开启时，创建（更新）数据表
            DBaseTableCreator tableCreator = new DBaseTableCreator();
            // Tables are created or updated before LoadAppConfig or any DAO reads them.
            tableCreator.initTables(getApplicationContext());

            // 初始化配置信息
            final LoadAppConfig loadAppConfig = new LoadAppConfig();
            loadAppConfig.onCreate(this);
            loadAppConfig.getAppConfig();

            // 百度地图定位初始化
            BaiduLocationManager.getInstance().removeAllListeners();
            BaiduLocationManager.getInstance().addLocationListener(
                    new BDLocationListener() {
                        @Override
                        public void onReceiveLocation(BDLocation loc) {
                            // The location is cached for getBDLocation and getLocation before it
                            // is broadcast.
                            bdLocation = loc;
                            getEventBus().post(new BaiduLocationEvent(loc));
                        }
                    });

            getEventBus().register(this);

            // 开启位置上传服务
            UploadLocationService.startService(this);
        }
    }

    public void putSignInfo(SignInfoResponse signInfo) {
        SignInfoDao signInfoDao = new SignInfoDao();
        signInfoDao.insert(signInfo);
    }

    public void clearSignInfo() {
        SignInfoDao signInfoDao = new SignInfoDao();
        signInfoDao.delete();
        // The request manager's stored headers are also dropped, so later requests are not sent
        // with the cleared session's headers.
        VolleyRequestManager.getInstance().clearHeader();
    }

    public SignInfoResponse getSignInfo() {
        return new SignInfoDao().query();
    }

    public Account getAccount() {
        SignInfoResponse re = getSignInfo();
        return re != null ? re.getAccount() : null;
    }

    public User getUser_2() {
        Account account = getAccount();
        if (account == null)
            return null;
        else
            return account.getUser();
    }

    private String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        // This is the fallback name when no running process matches our pid; it never equals the
        // package name, so setup in onCreate is skipped in that case.
        String processName = "未知";
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                return processName;
            }
        }
        return processName;
    }

    public EventBus getEventBus() {
        return frmkNormenex.getEventBus();
    }

    public BDLocation getBDLocation() {
        return bdLocation;
    }

    /**
     * The location is converted to the generic Location model, with longitude first in LngLat. For
     * example, longitude 116.4 and latitude 39.9 with an empty POI list give a Location with
     * coordinates and no name; with POIs present, the name comes from the first POI only. Returns
     * null until the first location arrives.
     */
    public Location getLocation() {
        if (bdLocation == null)
            return null;

        Location loc = new Location();

        loc.setLnglat(new LngLat(bdLocation.getLongitude(), bdLocation
                .getLatitude()));
        if (bdLocation.getPoiList() == null
                || bdLocation.getPoiList().size() == 0) {
            return loc;
        }
        Poi poi = bdLocation.getPoiList().get(0);
        loc.setName(poi.getName());

        return loc;
    }

    public void bindPushToken() {
        frmkNormenex.sendPushTokenBroadcast(this);
    }

    public int getBicycleDebugConfig() {
        return bicycleDebugConfig;
    }

    public void setBicycleDebugConfig(int bicycleDebugConfig) {
        this.bicycleDebugConfig = bicycleDebugConfig;
    }

    @Subscribe
    public void onReceivePushTokenEvent(ReceivePushTokenEvent event) {
        // When signed in, the token is uploaded at once; otherwise it is kept until
        // onUserSignedEvent sends it.
        if (getAccount() != null) {
            setHasSendPushToken(event.getPushToken());
        } else {
            pushToken = event.getPushToken();
        }
    }

    private void setHasSendPushToken(String pushToken) {
        // 上传推送令牌到服务器
        VolleyRequestHelper.getInstance();
        // Uploads the token; only a non-null response sets hasSendPushToken.
        VolleyRequestHelper.setPushToken(pushToken,
                new OnRequestFinishListener<SuccessResponse>() {
                    @Override
                    public void onRequestFinished(SuccessResponse jsonObj,
                                                  ResponsAttachInfo attachInfo, VolleyError error) {
                        if (jsonObj != null) {
                            hasSendPushToken = true;
                        }
                    }
                });
    }

    @Subscribe
    public void onUserLogoutEvent(UserLogoutEvent event) {
        // The stored sign-in record is deleted, request headers are cleared as clearSignInfo
        // does, and location upload is stopped.
        new SignInfoDao().delete();
        VolleyRequestManager.getInstance().clearHeader();
        // 关闭上传自行车地址信息
        UploadLocationService.stopService(this);
    }

    @Subscribe
    public void onUserSignedEvent(UserSignedEvent event) {
        // Location upload is restarted here because logout stops it.
        UploadLocationService.startService(this);

        if (pushToken == null) {
            // If no token arrived before sign-in, the push SDK's stored token is used instead.
            pushToken = XGPushConfig.getToken(this);
        }

        // When both sources are null, no upload is attempted.
        if (!(pushToken == null)) {
            this.setHasSendPushToken(pushToken);
        }

        // 获取配置信息
        VolleyRequestHelper.obtainConfig(0, new OnRequestFinishListener<ObtainConfigResponse>() {
            @Override
            public void onRequestFinished(ObtainConfigResponse jsonObj, ResponsAttachInfo attachInfo, VolleyError error) {
                if (jsonObj != null) {
                    AppGeneralDao appGeneralDao = new AppGeneralDao();
                    appGeneralDao.updateAppConfig(jsonObj.getAppConfig());
                }
            }
        });

        PushNoticeReceiver.sendBroadcast(this,
                "normenex.bicycle.push_notice");

        // 获取自行车合约信息
        BicycleHttpRequestHelper.obtainBicycleContractRequest(
                new OnRequestFinishListener<BicycleInfo>() {
                    @Override
                    public void onRequestFinished(BicycleInfo jsonObj, ResponsAttachInfo attachInfo, VolleyError error) {
                    }
                });
    }

    @Subscribe
    public void onUpdateAccountEvent(UpdateAccountEvent event) {
        // Fetches the profile and saves it into the stored sign-in record. If no record exists, a
        // new one is created with the uid of the returned user, so a profile response with a null
        // user would throw here.
        VolleyRequestHelper.getProfile(new OnRequestFinishListener<Account>() {
            @Override
            public void onRequestFinished(Account jsonObj, ResponsAttachInfo attachInfo, VolleyError error) {
                if (jsonObj != null) {
                    SignInfoDao sio = new SignInfoDao();
                    SignInfoResponse re = sio.query();
                    if (re == null) {
                        re = new SignInfoResponse();
                        re.setUid(jsonObj.getUser().getUid());
                    }
                    re.setAccount(jsonObj);
                    // update is called for both an existing record and a newly created one.
                    sio.update(re);
                }
            }
        });
    }

    @Subscribe
    public void onBicycleLockedEvent(BicycleLockedEvent event) {
    }

    @Subscribe
    public void onHeartEvent(HeartEvent heartEvent) {
        // 判断是否有自行车
        if (heartEvent.getHeart() != null
                && heartEvent.getHeart().getBicycle() == null) {
        }

    }

    @Subscribe
    public void onLeLockEvent(LeLockEvent event) {
        // A new LeLockTool is created for each event's device, and lock is called right away.
        LeLockTool lockTool = new LeLockTool(this, event.getDevice());
        lockTool.lock();
    }

    @Subscribe
    public void onNetworkStateChangedEvent(
            final NetworkStateChangedEvent networkStateChangedEvent) {
        // 检查网络变化，如果连接上网络，提交绑定记录等操作
        ConnectivityManager connectivityManager = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // Work runs only when a network is available and it is Wi-Fi or mobile; Ethernet and other
        // types do nothing.
        if (netInfo != null && netInfo.isAvailable()) {
            /**
             * 获取网络连接的类型
             */
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI
                    || netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // 判断是否未上送的锁定记录
                final Account account = this.getAccount();
                if (account != null && account.getUser() != null) {
                    BicycleSimpleDataDao bDao = new BicycleSimpleDataDao();
                    // A lock saved locally for this user's uid is sent to the server.
                    BikeLock bikeLock = bDao.findBikeLockInfo(account.getUser().getUid());
                    if (bikeLock != null) {
                        // 修改服务器端上锁信息
                        BicycleHttpRequestHelper.lockRequest(bikeLock,
                                new OnRequestFinishListener<LockResponse>() {
                                    @Override
                                    public void onRequestFinished(
                                            LockResponse jsonObj,
                                            ResponsAttachInfo attachInfo,
                                            VolleyError error) {
                                        BicycleSimpleDataDao bDao = new BicycleSimpleDataDao();
                                        if (account != null) {
                                            // Bicycle info is removed whatever the result. The
                                            // lock record is removed only when the response code
                                            // is 0, after the dialog opens, so a failed request
                                            // leaves it in place for the next network change.
                                            bDao.removeBicyceInfo(account.getUser().getUid());
                                        }
                                        if (attachInfo != null && attachInfo.getCode() == 0) {
                                            BicycleLockedDialog.openDialog(networkStateChangedEvent.getAppContext(), jsonObj, true);
                                            bDao.removeBikeLockInfo(account.getUser().getUid());
                                        }
                                    }
                                });

                    }

                }
                // 上传本地保存的锁定记录
                BicycleLockInfoDao dao = new BicycleLockInfoDao();
                List<BicycleLockHistoryVo> list = dao.findAllLockHistory();
                UploadLockHistory uploader = new UploadLockHistory();
                uploader.setLockHistoryVos(list);
                uploader.upload();

            } else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
            }
        }

    }

    /**
     * Created only in the main process's onCreate, so it is null in other processes.
     */
    private Map<String, Object> catchData;

}
