/*
 * Runs as a started service with two separate jobs, chosen by the intent's "type" extra. For
 * "new", a LocationTracker listens for Baidu location fixes and turns each fix that has moved far
 * enough into a BicycleLocation tagged with the contract id. It passes that point to a
 * LocationUploadQueue, which uploads one point at a time about five seconds apart and writes
 * failed points into the local store. For "old", a StoredLocationUploader reads that store every
 * ten seconds, groups the rows by contract, and uploads and deletes one group per pass until the
 * store is empty or an upload fails. Both jobs time themselves with Handlers created from the
 * service's main-thread callbacks, and onDestroy tears both down.
 */
package cn.com.calvelor.www.ui.hollobicycle.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.model.BicycleLocation;
import cn.com.calvelor.www.http.response.BicycleUploadLocationResponse;
import cn.com.calvelor.www.util.LogUtil;
import cn.com.calvelor.www.util.RxTimer;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.halo.baidu.BaiduLocationHelper;

import rx.Subscription;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 位置上传服务。
 * "new"：开始追踪指定合同的行程位置并定时上传；
 * "old"：定时上传本地缓存的经纬度信息。
 */
public class UploadLocationSetvice extends Service {

    /**
     * Created on the first "new" command and reused afterwards, so a later "new" command only
     * swaps the contract id; onDestroy clears it.
     */
    private LocationTracker locationTracker;
    /**
     * Created on the first "old" command; later "old" commands post a pass only if none is
     * pending.
     */
    private StoredLocationUploader cacheUploader;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent starts nothing, but the same restart mode is still returned.
        if (intent != null) {
            String type = intent.getStringExtra("type");
            // 开始新的追踪行程
            if ("new".equals(type)) {
                String contractId = intent.getStringExtra("contract_id");
                if (!TextUtils.isEmpty(contractId)) {
                    if (locationTracker == null) {
                        locationTracker = new LocationTracker();
                    }
                    // The id is set before startTracking because startTracking does nothing while
                    // already tracking, so on a repeated command only the id changes and later
                    // points carry the new contract.
                    locationTracker.setContractId(contractId);
                    locationTracker.startTracking();
                }
            }
            // 上传已经缓存了的经纬度信息
            else if ("old".equals(type)) {
                if (cacheUploader == null) {
                    cacheUploader = new StoredLocationUploader();
                }
                cacheUploader.schedule();
            }
        }
        // START_REDELIVER_INTENT asks the system, if it kills the process, to recreate the service
        // and deliver the last intent again, which restarts tracking or the cached upload.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tracking stops first: the location listener is removed, the watchdog stops and the
        // queue's uploading flag is cleared. Then any pending cache pass is cancelled, so a later
        // start builds fresh helpers.
        if (locationTracker != null) {
            locationTracker.stopTracking();
        }
        locationTracker = null;
        if (cacheUploader != null) {
            cacheUploader.cancel();
        }
        cacheUploader = null;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 开始追踪指定合同的行程位置
     */
    public static void startTracking(Context context, String contractId) {
        // Ignores a null context or an empty contract id, the same condition onStartCommand checks
        // again.
        if (context != null && !TextUtils.isEmpty(contractId)) {
            Intent intent = new Intent(context, UploadLocationSetvice.class);
            intent.putExtra("type", "new");
            intent.putExtra("contract_id", contractId);
            context.startService(intent);
        }
    }

    /**
     * 定时上传本地缓存的经纬度数据，每次上传一个合同的数据，间隔10秒。
     */
    public static void startCachedUpload(Context context) {
        Intent intent = new Intent(context, UploadLocationSetvice.class);
        intent.putExtra("type", "old");
        context.startService(intent);
    }

    /**
     * 骑行已锁车结算：结束行程追踪，再上传本地缓存
     */
    public static void start(Context context) {
        // The stop request goes first so tracking ends through onDestroy before the cached upload
        // is requested.
        stopUploadService(context);
        startCachedUpload(context);
    }

    public static void stopUploadService(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, UploadLocationSetvice.class);
            context.stopService(intent);
        }
    }

    /**
     * 实现类 —— 上传缓存数据（定时，一次一个合同）
     */
    private class StoredLocationUploader implements Runnable {

        /**
         * Delay between passes in milliseconds: 1000 * 10 = 10 s.
         */
        private int interval;
        private Handler handler;
        /**
         * True while a pass is posted or running, which keeps schedule() from posting a second
         * chain.
         */
        private boolean scheduled;

        private StoredLocationUploader() {
            this.interval = 1000 * 10;
            this.handler = new Handler();
            this.scheduled = false;
        }

        // release a one time upload
        // 调度一个一次性定时上传
        private void schedule() {
            // The flag stays true while the run re-posts itself after each successful group. It is
            // cleared only by cancel(), when the cache is found empty, an upload fails or the
            // service is destroyed.
            if (!scheduled) {
                scheduled = true;
                handler.postDelayed(this, interval);
            }
        }

        private void cancel() {
            // Removes any pending pass; an upload already in flight still finishes, but its
            // success callback sees scheduled as false and does not post again.
            handler.removeCallbacks(this);
            scheduled = false;
        }

        @Override
        public void run() {
            // 读取缓存数据，按合同分组后上传
            BaseApplication.getAppComponent().bicycleDataManager().getBicycleLocations().subscribe(new Action1<List<BicycleLocation>>() {
                @Override
                public void call(List<BicycleLocation> locations) {
                    // A null or empty read means the cache is drained, so the chain ends here.
                    if (locations == null || locations.size() == 0) {
                        cancel();
                    } else {
                        // Groups rows by contract id. For example, rows A1, B1, A2 become {A: [A1,
                        // A2], B: [B1]}, and each group keeps the read order.
                        Map<String, List<BicycleLocation>> groups = new HashMap<>();
                        for (BicycleLocation location : locations) {
                            List<BicycleLocation> group = groups.get(location.getContractId());
                            if (group == null) {
                                group = new LinkedList<>();
                                groups.put(location.getContractId(), group);
                            }
                            group.add(location);
                        }
                        uploadGroups(groups);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // On a read error the stack trace is printed and no next pass is posted.
                    if (throwable != null) {
                        throwable.printStackTrace();
                    }
                }
            });
        }

        private void uploadGroups(Map<String, List<BicycleLocation>> groups) {
            // Only the first map entry is uploaded in each pass; HashMap order is unspecified, so
            // which contract goes first is arbitrary, and the rest wait for later passes.
            Iterator<Map.Entry<String, List<BicycleLocation>>> iterator = groups.entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry<String, List<BicycleLocation>> entry = iterator.next();
                final List<BicycleLocation> locations = entry.getValue();
                BaseApplication.getAppComponent().bicycleDataManager().uploadBicycleLocations(entry.getKey(), locations).subscribe(new Action1<BicycleUploadLocationResponse>() {
                    @Override
                    public void call(BicycleUploadLocationResponse response) {
                        // Deletes exactly the rows that were sent, then posts the next pass if
                        // still scheduled; rows inserted in the meantime stay for later passes.
                        BaseApplication.getAppComponent().bicycleDataManager().deleteBicycleLocations(locations);
                        if (scheduled) {
                            handler.postDelayed(StoredLocationUploader.this, interval);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed upload ends the chain; the group stays in the store until the
                        // next schedule().
                        cancel();
                    }
                });
            }
        }

    }

    /**
     * assist location tracker to upload local cached data
     * 辅助位置跟踪上传本地缓存数据
     */
    private class LocationUploadQueue implements Runnable {

        /**
         * FIFO order: enqueue appends at the end and run takes index 0.
         */
        private List<BicycleLocation> pending; // 上传队列，通过handler异步实现定时上传
        private Handler handler;
        /**
         * Gap between uploads in milliseconds: 5 s.
         */
        private int interval;
        /**
         * While true, or while points remain, run keeps posting itself.
         */
        private boolean uploading;

        // 当前上传的订阅
        private Subscription currentUpload;

        private LocationUploadQueue() {
            pending = new ArrayList<>();
            handler = new Handler();
            interval = 1000 * 5;
        }

        // 入队列
        private void enqueue(BicycleLocation location) {
            pending.add(location);
        }

        // 开启上传
        private void start() {
            if (!uploading) {
                uploading = true;
                handler.postDelayed(this, interval);
            }
        }

        // 停止上传
        private void stop() {
            // With the flag cleared, run keeps draining pending points one per interval and stops
            // posting once the list is empty.
            uploading = false;
            // do not cancel the scheduling handler when queue is not empty to keep uploading
            // 在排队不为空的时候不要取消调度处理程序保持上传
        }

        @Override
        public void run() {
            // Only one upload is in flight at a time, because the next run is posted from the
            // response callbacks rather than here.
            if (uploading || pending.size() != 0) {
                if (pending.size() == 0) { // 队列为空，等待下一次
                    handler.postDelayed(this, interval);
                } else { // 待上传
                    // The point is removed before the call, so a failed upload is saved through
                    // the error callback rather than being retried from this list.
                    final BicycleLocation location = pending.remove(0);
                    currentUpload = BaseApplication.getAppComponent().bicycleDataManager()
                            .uploadBicycleLocation(location)
                            .subscribe(new Action1<BicycleUploadLocationResponse>() {
                                @Override
                                public void call(BicycleUploadLocationResponse response) {
                                    unsubscribeCurrent();
                                    LogUtil.i("=======自行车位置数据，上传成功");

                                    // The 5 s gap is counted from each reply, not from the start
                                    // of the request.
                                    handler.postDelayed(LocationUploadQueue.this, interval);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    unsubscribeCurrent();
                                    if (throwable != null) {
                                        throwable.printStackTrace();
                                    }
                                    // 上传失败，存入本地缓存
                                    BaseApplication.getAppComponent().bicycleDataManager().insertBicycleLocation(location);
                                    LogUtil.i("=======自行车位置数据，上传失败");

                                    // Failures also go on posting, so after an error the loop
                                    // continues with the next point while the failed one waits in
                                    // the local cache for the "old" uploader.
                                    handler.postDelayed(LocationUploadQueue.this, interval);
                                }
                            });
                }
            } else {
                // Reached only after stop() once the list is empty, and ends the loop by not
                // posting again. For example, stop() with two points pending: the next two runs
                // upload them, and the third run comes here.
                handler.removeCallbacks(this);
            }
        }

        private void unsubscribeCurrent() {
            if (currentUpload != null && !currentUpload.isUnsubscribed()) {
                currentUpload.unsubscribe();
            }
        }

    }

    /**
     * 实现类 —— Location tracker
     */
    private class LocationTracker implements RxTimer.OnRxTimerTickListener, BDLocationListener {

        /**
         * Copied into every BicycleLocation built from a fix; it can change while tracking.
         */
        private String contractId; // 合同id

        // watchdog
        private RxTimer watchdogTimer; // 定时器

        // uploading schedule
        private LocationUploadQueue uploadQueue;
        private boolean tracking; // 是否在追踪
        private BDLocation lastLocation; // 最后一次位置信息

        private LocationTracker() {
            uploadQueue = new LocationUploadQueue();
            // Loop timer that fires every 10000 ms to check the location client.
            watchdogTimer = new RxTimer(RxTimer.RxTimerType.loop, 10000);
        }

        private void setContractId(String contractId) {
            this.contractId = contractId;
        }

        private void startTracking() {
            // The guard keeps a repeated call from registering, starting the queue and starting
            // the watchdog a second time.
            if (!tracking) {
                tracking = true;
                BaiduLocationHelper.getInstance().registerLocationListener(this);
                uploadQueue.start();
                watchdogTimer.start(this);
            }
        }

        private void stopTracking() {
            // Unlike startTracking, this runs even when not tracking.
            tracking = false;
            BaiduLocationHelper.getInstance().unregisterLocationListener(this);
            uploadQueue.stop();
            watchdogTimer.stop();
        }

        @Override
        public void onRxTimerTick() {
            if (!tracking) {
                watchdogTimer.stop(); // 停止
            } else if (!BaiduLocationHelper.getInstance().isStarted()) {
                // 重启百度定位服务
                BaiduLocationHelper.getInstance().start();
                // Registers again after the restart so fixes keep arriving at onReceiveLocation.
                BaiduLocationHelper.getInstance().registerLocationListener(this);
                LogUtil.i("======重启百度定位服务");
            }
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // 与上次位置相距不足10米时忽略
            if (lastLocation == null || !(DistanceUtil.getDistance(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude())) < 10)) {
                // lastLocation moves only when a fix is accepted, so small steps add up. With
                // fixes 6 m apart, the second fix (6 m from the last kept one) is dropped and the
                // third (12 m) is kept.
                lastLocation = bdLocation;
                BicycleLocation location = new BicycleLocation();
                location.setContractId(contractId);
                // Epoch seconds taken when the fix arrives, not read from the fix itself.
                location.setTimestamp(System.currentTimeMillis() / 1000);
                location.setLat(bdLocation.getLatitude());
                location.setLng(bdLocation.getLongitude());
                uploadQueue.enqueue(location);
            }
        }

    }

}
