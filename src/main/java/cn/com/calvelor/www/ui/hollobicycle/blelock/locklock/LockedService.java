/*
 * Starts an Android service that either runs a BLE lock exchange with a nearby device or, in auto
 * mode, only broadcasts a lock result. The static starters pack the lock type, the bicycle record,
 * and either a BluetoothDevice or a timestamp into Intent extras. The two-argument device starter
 * first reads the record from the local database and falls back to the server's current contract.
 * onStartCommand stores these extras in fields and calls onLock. A beacon session chains stages
 * through Handlers: each stage writes, waits, retries a bounded number of times and starts the
 * next stage on success; giving up or a negative reply calls disconnect, and the disconnect
 * callback closes the client and stops the service.
 */
package cn.com.calvelor.www.ui.hollobicycle.blelock.locklock;

import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.manager.BicycleDataManager;
import cn.com.calvelor.www.data.model.BicycleInfoBean;
import cn.com.calvelor.www.ui.hollobicycle.blelock.BleResponseParser;
import cn.com.calvelor.www.ui.hollobicycle.blelock.LockProtocol;
import cn.com.calvelor.www.ui.hollobicycle.blelock.command.ConfirmEndCommand;
import cn.com.calvelor.www.ui.hollobicycle.blelock.command.LockEndCommand;
import cn.com.calvelor.www.ui.hollobicycle.blelock.command.VerifyCommand;
import cn.com.calvelor.www.ui.hollobicycle.blelock.response.VerifyResponse;
import cn.com.calvelor.www.ui.hollobicycle.blelock.response.WriteEndAck;
import rx.functions.Action1;
import normenex.android.blelibrary.BleClient;
import normenex.android.blelibrary.model.BlePacket;

import java.io.Serializable;

/**
 * Runs one lock flow per start command. A beacon start drives a BLE session through connect,
 * service discovery, notification enable, verify, end command and confirm, then stops itself on
 * disconnect; an auto start broadcasts the lock result and stops.
 */
public class LockedService extends Service {

    /**
     * Shared log tag for everything the service and its sessions print, so the whole lock flow can
     * be filtered as one stream.
     */
    private static final String TAG = "==========";
    /**
     * Device from the most recent beacon start; each start overwrites it before onLock passes it
     * to a new BeaconLockSession, which keeps its own reference.
     */
    private BluetoothDevice device;
    private boolean isProccess;
    private LockedType lockedType;
    /**
     * Bicycle record from the latest start command. The verify stage reads it each time it builds
     * a command, not when the session is created, so a newer start changes the lock id that an
     * older session's verify retries send.
     */
    private BicycleInfoBean mBicycleInfo;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent with no extras, or a null intent, does nothing here.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The record is required for both lock types; without it the service stops before
                // the type or device are read.
                mBicycleInfo = (BicycleInfoBean) bundle.getSerializable("data");
                if (mBicycleInfo == null) {
                    stopSelf();
                    return START_NOT_STICKY;
                }
                isProccess = true;
                // Enum values keep their identity through Bundle serialization, which is why the
                // == comparisons below work. A missing key gives null, and null, LOCKED_MANUAL and
                // LOCKED_HEART match neither branch here or in onLock.
                lockedType = (LockedType) bundle.getSerializable("locked_type");
                // Only auto starts put a timestamp; for beacon starts getLong returns its default
                // 0, which onLock does not use in that mode.
                long timestamp = bundle.getLong("timestamp");
                if (lockedType == LockedType.LOCKED_BEACON) {
                    Log.i(TAG, "-----<<外部beacon锁车开始执行>>-------");
                    device = bundle.getParcelable("device");
                    if (device == null) {
                        // stopSelf() without a start id ends the whole service, even if a session
                        // from an earlier start is still running.
                        stopSelf();
                        return START_NOT_STICKY;
                    }
                } else if (lockedType == LockedType.LOCKED_AUTO) {
                    Log.i(TAG, "-----<<内部beacon锁车开始执行>>-------");
                }
                onLock(lockedType, timestamp);
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Beacon mode builds a fresh session per start; the session owns its BLE client and stops the
     * service itself when the link drops. Auto mode has no BLE work: it broadcasts the intent's
     * timestamp and stops at once.
     */
    private void onLock(LockedType lockedType, long timestamp) {
        if (LockedType.LOCKED_BEACON == lockedType) {
            BeaconLockSession lockSession = new BeaconLockSession(getApplicationContext(), device);
            lockSession.connect();
        } else if (LockedType.LOCKED_AUTO == lockedType) {
            sendLockResult(timestamp);
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isProccess = false;
        Log.i(TAG, "-----[锁车服务结束]-------");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Set when a beacon session's end acknowledgement reports locked, just before the result
     * broadcast.
     */
    private boolean isCommunication;
    /**
     * 发送锁车结果广播
     */
    private void sendLockResult(long timestamp) {
        FinishLockedReceiver.sendBroadcast(getApplicationContext(), timestamp);
    }

    /**
     * 根据设备启动外部锁车
     *
     * @param context context
     * @param device  设备
     */
    public static void startServiceByDevice(Context context, BluetoothDevice device, BicycleInfoBean bicycleInfo) {
        if (context == null || device == null || bicycleInfo == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", device);
        bundle.putSerializable("locked_type", LockedType.LOCKED_BEACON);
        bundle.putSerializable("data", bicycleInfo);
        Intent intent = new Intent(context, LockedService.class);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    /**
     * 根据设备，需判断是否在使用过程中
     *
     * @param context context
     * @param device  设备
     */
    public static void startServiceByDevice(final Context context, final BluetoothDevice device) {
        if (context == null) {
            return;
        }
        if (device == null) {
            return;
        }

        // The callbacks below capture only the application context and the device, so the caller's
        // context is not held while the lookups run.
        final Context appContext = context.getApplicationContext();
        BaseApplication.getAppComponent().bicycleDataManager().getBicycleInfoFromDB().subscribe(new Action1() {
            @Override
            public void call(Object o) {
                // The raw Action1 delivers Object, so the record is cast here; a value of another
                // type would throw ClassCastException.
                BicycleInfoBean bicycleInfo = (BicycleInfoBean) o;
                if (bicycleInfo != null)
                    openOrLoad(bicycleInfo);
                else
                    loadBicycleInfoFromServer(appContext, device);
            }

            void openOrLoad(BicycleInfoBean bicycleInfo) {
                openService(appContext, bicycleInfo, device);
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleError((Throwable) o);
            }

            void handleError(Throwable throwable) {
                if (throwable != null)
                    throwable.printStackTrace();
                // A database error is printed and then handled like an empty result: the server is
                // asked instead.
                loadBicycleInfoFromServer(appContext, device);
            }
        });
    }

    /**
     * 从服务器获取自行车信息(用户在使用中)
     *
     * @param appContext 上下文
     * @param device     device
     */
    private static void loadBicycleInfoFromServer(final Context appContext, final BluetoothDevice device) {
        // Second step of the lookup. A null manager, a null contract or a server error all end the
        // chain with no service started; errors are only printed.
        BicycleDataManager manager = BaseApplication.getAppComponent().bicycleDataManager();
        if (manager == null)
            return;
        manager.getCurrentContractFromServer().subscribe(new Action1() {
                                                     @Override
                                                     public void call(Object o) {
                                                         openOrLoad((BicycleInfoBean) o);
                                                     }

                                                     void openOrLoad(BicycleInfoBean bicycleInfo) {
                                                         if (bicycleInfo == null)
                                                             return;
                                                         openService(appContext, bicycleInfo, device);
                                                     }
                                                 }
                , new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    void handleError(Throwable throwable) {
                        if (throwable != null)
                            throwable.printStackTrace();
                    }
                });
    }

    /**
     * open service
     *
     * @param context context
     * @param info    bicycleInfo
     * @param device  device
     */
    private static void openService(Context context, BicycleInfoBean info, BluetoothDevice device) {
        // Same extras as the three-argument starter but without its null checks; both callers have
        // already ensured a non-null record and device.
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", device);
        bundle.putSerializable("locked_type", LockedType.LOCKED_BEACON);
        bundle.putSerializable("data", info);
        Intent intent = new Intent(context, LockedService.class);
        intent.putExtras(bundle);
        context.startService(intent);
        Log.i(TAG, "------------开启锁车服务----------------");
    }

    /**
     * 内部beacon锁车
     *
     * @param context context
     * @param info    bicycleInfo
     */
    public static void startServiceByAuto(Context context, long timestamp, BicycleInfoBean info) {
        // Auto mode carries no device; the timestamp passes unchanged to the result broadcast in
        // onLock.
        if (context == null || info == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("locked_type", LockedType.LOCKED_AUTO);
        bundle.putLong("timestamp", timestamp);
        bundle.putSerializable("data", info);
        Intent intent = new Intent(context, LockedService.class);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    /**
     * 锁车服务 的类型
     */
    public enum LockedType implements Serializable {
        /**
         * 外部beacon
         */
        LOCKED_BEACON,
        /**
         * 内部beacon
         */
        LOCKED_AUTO,
        /**
         * 手动锁车
         */
        LOCKED_MANUAL,
        /**
         * No starter here puts LOCKED_MANUAL or LOCKED_HEART into an intent, and onLock takes no
         * lock action for either.
         */
        LOCKED_HEART
    }


    /**
     * External beacon lock command.
     */
    private class BeaconLockSession {

        BluetoothDevice device;
        Context context;
        BleClient bleClient;
        ConnectionStateListener connectionListener;
        ServiceDiscoveryTask discoveryListener;
        CharacteristicListener characteristicListener;
        VerifyDataTask verifyTask;
        /**
         * Session-wide Handler for the 500 ms pre-write delays of the notify, verify, end and
         * confirm stages. Because it is created with no Looper argument, it runs those writes on
         * the thread that built the session.
         */
        Handler handler;

        /**
         * Every stage task is created here because each stage starts the next through these
         * fields, so all of them must exist before connect lets callbacks arrive. These Handlers,
         * and those built in the tasks' field initializers, bind to the looper of the constructing
         * thread, which is the main thread because onStartCommand calls onLock.
         */
        BeaconLockSession(Context context, BluetoothDevice device) {
            this.handler = new Handler();
            this.context = context;
            this.device = device;

            //listen task.
            this.connectionListener = new ConnectionStateListener();
            this.discoveryListener = new ServiceDiscoveryTask();
            this.verifyTask = new VerifyDataTask();
            this.characteristicListener = new CharacteristicListener();
            this.descriptorListener = new NotifyEnableTask();
            this.endCommandTask = new EndCommandTask();
            this.confirmTask = new LockConfirmTask();
        }

        /**
         * Listeners are registered before connect so no early callback is missed. No
         * write-completion listener is set: stages advance only on descriptor writes,
         * notifications and timeouts.
         */
        private void connect() {
            bleClient = new BleClient();
            bleClient.setOnConnectionStateChangeListener(connectionListener);
            bleClient.setOnServicesDiscoveredListener(discoveryListener);
            bleClient.setOnDescriptorWriteListener(descriptorListener);
            bleClient.setOnCharacteristicChangedListener(characteristicListener);
            bleClient.connect(context, device);
        }

        /**
         * Connection listen task, connect ble devices and on disconnect.
         */
        class ConnectionStateListener implements BleClient.OnConnectionStateChangeListener {

            /**
             * A disconnect before or after a successful connect closes the client and stops the
             * service, so a failed first connect does not leave the service running.
             */
            private boolean connected;

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

                // Each state change is forwarded as a message, so starting discovery and shutting
                // down run on the handler's thread rather than inside the BLE callback.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    Log.i(TAG, "-----#蓝牙连接成功#-------");
                    connected = true;

                    messageHandler.sendEmptyMessage(1);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    Log.i(TAG, "-----#蓝牙连接断开#-------");
                    messageHandler.sendEmptyMessage(2);
                }
            }

            /**
             * Codes: 1 starts service discovery after connecting; 2 closes the client and stops
             * the whole service. Every stage that gives up or gets a negative reply calls
             * disconnect, so shutdown arrives here once the link reports disconnected.
             */
            private Handler messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        //开始搜索 服务
                        discoveryListener.scheduleDiscovery();
                    } else if (msg.what == 2) {
                        bleClient.close();
                        stopSelf();
                    }
                }
            };
        }

        /**
         * Service discovery task, schedule discover.
         */
        class ServiceDiscoveryTask implements BleClient.OnServicesDiscoveredListener, Runnable {

            /**
             * handler delays each discovery call and retryHandler holds the result timeout.
             * Keeping them separate means each removeCallbacks clears only its own kind of pending
             * post.
             */
            private Handler handler;
            /**
             * Set by the first successful discovery or by giving up; after that, late callbacks
             * and pending timeouts do nothing.
             */
            private boolean finished;
            /**
             * Time to wait for a discovery result after each accepted discoverServices call before
             * counting a retry.
             */
            private int intervalMillis = 2 * 1000;
            private Handler retryHandler;
            private int retryCount;

            ServiceDiscoveryTask() {
                this.handler = new Handler();
                this.retryHandler = new Handler();
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                // Failure statuses are only logged; the pending timeout in run decides whether to
                // retry.
                if (!finished) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        Log.i(TAG, "-----#搜索服务成功#-------");

                        finished = true;
                        messageHandler.sendEmptyMessage(1);
                    } else {
                        Log.i(TAG, "-----#搜索服务失败#-------");
                    }
                }
            }

            /**
             * Schedule discover task.
             */
            private void scheduleDiscovery() {
                // Waits 500 ms, then asks for discovery. A false return means the request was not
                // issued, so the session disconnects at once without retrying; otherwise a result
                // timeout is armed.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacks(this);
                        boolean st = bleClient.discoverServices();
                        if (st) {
                            retryHandler.postDelayed(ServiceDiscoveryTask.this, intervalMillis);
                        } else {
                            messageHandler.sendEmptyMessage(3);
                        }
                    }
                }, 500);
            }

            /**
             * try to execute service discovery at intervals.
             */
            @Override
            public void run() {
                // Timeout path. Worked count: the first three timeouts move retryCount 0→1, 1→2
                // and 2→3, and each one reschedules discovery. The fourth timeout sees 3 > 2 and
                // disconnects. That makes four attempts, giving up about 10 s (4 × (500 ms + 2 s))
                // after the first trigger.
                retryHandler.removeCallbacks(this);
                if (!finished) {
                    if (retryCount > 2) {
                        messageHandler.sendEmptyMessage(3);
                        finished = true;
                    } else {
                        //retry discovery.
                        retryCount = retryCount + 1;
                        messageHandler.sendEmptyMessage(2);
                    }
                }
            }

            /**
             * Codes: 1 means success, so notification setup starts; 2 retries discovery; 3 gives
             * up by disconnecting.
             */
            private Handler messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        descriptorListener.sendNotify();
                    } else if (msg.what == 2) {
                        scheduleDiscovery();
                    } else if (msg.what == 3) {
                        bleClient.disconnect();
                    }
                }
            };
        }

        /**
         * Receives descriptor-write callbacks; a successful write is the only path into the verify
         * stage.
         */
        private NotifyEnableTask descriptorListener;

        /**
         * Notify enable task, enable characteristic changed notification.
         */
        class NotifyEnableTask implements BleClient.OnDescriptorWriteListener, Runnable {
            private Handler handler;
            private boolean finished;
            private int retryCount;
            private int intervalMillis;

            NotifyEnableTask() {
                this.handler = new Handler();
                this.intervalMillis = 2 * 1000;
            }


            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                if (!finished) {
                    // Status 0 is BluetoothGatt.GATT_SUCCESS; other statuses are logged and left
                    // to the timeout.
                    if (status == 0) {
                        Log.i(TAG, "-----#设置通知成功#-------");
                        finished = true;
                        messageHandler.sendEmptyMessage(1);
                    } else {
                        Log.i(TAG, "-----#设置通知失败#-------");
                    }
                }
            }

            /**
             * After 500 ms on the session handler, asks the client to enable notifications on the
             * lock's notify characteristic, then arms a 2 s timeout on this task's own handler.
             * The result of setNotification is not checked, so even a rejected request waits for
             * the timeout.
             */
            void sendNotify() {
                BeaconLockSession.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BeaconLockSession.this.handler.removeCallbacks(this);
                        bleClient.setNotification(LockProtocol.SERVICE_UUID,
                                LockProtocol.NOTIFY_CHARACTERISTIC_UUID, true);
                        NotifyEnableTask.this.handler.postDelayed(NotifyEnableTask.this, intervalMillis);
                    }
                }, 500);
            }

            /**
             * try enable notify at intervals.
             */
            @Override
            public void run() {
                // Same retry budget as discovery: three resends after the first request, then the
                // fourth timeout disconnects.
                handler.removeCallbacks(this);
                if (!finished) {
                    if (retryCount > 2) {
                        messageHandler.sendEmptyMessage(3);
                    } else {
                        //retry to set notify
                        retryCount = retryCount + 1;
                        messageHandler.sendEmptyMessage(2);
                    }
                }
            }

            /**
             * Codes: 1 starts verify; 2 resends the notification request; 3 disconnects.
             */
            Handler messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        verifyTask.sendVerify();
                    } else if (msg.what == 2) {
                        sendNotify();
                    } else if (msg.what == 3) {
                        bleClient.disconnect();
                    }
                }
            };
        }

        /**
         * Entry point for every notification from the lock; it decodes the bytes and routes each
         * reply to the stage waiting for it.
         */
        class CharacteristicListener implements BleClient.OnCharacteristicChangedListener {

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                if (characteristic != null) {
                    //packet from received bytes.
                    BlePacket packet = new BlePacket();
                    packet.setReceived(true);
                    packet.setType(BlePacket.Type.NOTICE);
                    packet.setData(characteristic.getValue());
                    packet.setServiceUuid(characteristic.getService().getUuid().toString());
                    packet.setCharacteristicUuid(characteristic.getUuid().toString());

                    //parse packet
                    BlePacket response = BleResponseParser.parse(packet);
                    // Only two reply types are handled: a VerifyResponse ends the verify stage and
                    // a WriteEndAck ends the end-command stage. Anything else, including a null
                    // parse result, is dropped and that stage's timeout keeps running.
                    if (response instanceof VerifyResponse) {
                        verifyTask.handleVerifyResult((VerifyResponse) response);
                    } else if (response instanceof WriteEndAck) {
                        WriteEndAck ack = (WriteEndAck) response;
                        endCommandTask.handleLockResult(ack);
                    }
                }
            }
        }

        /**
         * Send the data need to verify.
         * auth信息
         */
        class VerifyDataTask implements Runnable {
            /**
             * Holds only this task's reply timeout; the 500 ms write delay uses the session
             * handler.
             */
            Handler handler;
            /**
             * Set by the first verify reply or by giving up. run and handleVerifyResult are both
             * synchronized on this task, so a reply and a timeout cannot act on it at the same
             * time.
             */
            private boolean finished;
            private int retryCount;
            private int intervalMillis;

            VerifyDataTask() {
                this.handler = new Handler();
                this.intervalMillis = 2 * 1000;
            }

            /**
             * Each attempt builds a new VerifyCommand from the service's current mBicycleInfo
             * after a 500 ms delay, writes it, and arms a 2 s reply timeout.
             */
            private void sendVerify() {
                BeaconLockSession.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BeaconLockSession.this.handler.removeCallbacks(this);
                        VerifyCommand command = new VerifyCommand();
                        command.setLockId(mBicycleInfo.getLockInfo().getId());
                        bleClient.write(command.getServiceUuid(), command.getCharacteristicUuid(), command.getData());
                        VerifyDataTask.this.handler.postDelayed(VerifyDataTask.this, intervalMillis);
                    }
                }, 500);
            }

            /**
             * try to send data at intervals.
             */
            @Override
            public synchronized void run() {
                // Three resends, then the fourth timeout disconnects; finished is set here, so a
                // reply arriving after giving up is ignored.
                handler.removeCallbacks(this);
                if (!finished) {
                    if (retryCount > 2) {
                        messageHandler.sendEmptyMessage(3);
                        finished = true;
                    } else {
                        retryCount = retryCount + 1;
                        messageHandler.sendEmptyMessage(2);
                    }
                }
            }

            /**
             * Codes: 1 starts the end command; 2 resends verify; 3 means retries are exhausted and
             * 4 means the lock rejected the verify. Codes 3 and 4 both disconnect.
             */
            Handler messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        endCommandTask.sendEndCommand();
                    } else if (msg.what == 2) {
                        sendVerify();
                    } else if (msg.what == 3) {
                        bleClient.disconnect();
                    } else if (msg.what == 4) {
                        //auth fail
                        bleClient.disconnect();
                    }
                }
            };

            /**
             * The first reply decides the stage whether it succeeds or not. finished is set before
             * the check, so a failed verify is not retried and the pending timeout does nothing.
             */
            private synchronized void handleVerifyResult(VerifyResponse response) {
                if (!finished) {
                    finished = true;
                    if (response.isSuccess()) {
                        Log.i(TAG, "-----#数据验证成功#-------");
                        messageHandler.sendEmptyMessage(1);
                    } else {
                        Log.i(TAG, "-----#数据验证失败#-------");
                        messageHandler.sendEmptyMessage(4);
                    }
                }
            }
        }

        EndCommandTask endCommandTask;

        /**
         * Send the end command, that the device enters the lock state.
         */
        class EndCommandTask implements Runnable {

            private boolean finished;
            private Handler handler;
            private int retryCount;

            EndCommandTask() {
                this.handler = new Handler();
            }

            /**
             * Codes: 1 sends the confirm; 2 resends the end command; 3 means retries are exhausted
             * and 4 means the lock reported not locked. Codes 3 and 4 both disconnect.
             */
            private Handler messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        confirmTask.sendConfirm();
                    } else if (msg.what == 2) {
                        sendEndCommand();
                    } else if (msg.what == 3) {
                        bleClient.disconnect();
                    } else if (msg.what == 4) {
                        bleClient.disconnect();
                    }
                }
            };

            /**
             * Same 500 ms delay and 2 s reply timeout as the other stages. The timeout sits on
             * this task's own handler, so removeCallbacks in run clears only that timeout.
             */
            private void sendEndCommand() {
                Log.i(TAG, "-----写入结束命令-------");
                BeaconLockSession.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BeaconLockSession.this.handler.removeCallbacks(this);
                        LockEndCommand command = new LockEndCommand();
                        bleClient.write(command.getServiceUuid(), command.getCharacteristicUuid(), command.getData());
                        handler.postDelayed(EndCommandTask.this, 2000);
                    }
                }, 500);
            }

            @Override
            public void run() {
                // Same budget as the earlier stages: four end-command writes in all, then
                // disconnect.
                handler.removeCallbacks(this);
                if (!finished) {
                    if (retryCount > 2) {
                        finished = true;
                        messageHandler.sendEmptyMessage(3);
                    } else {
                        retryCount = retryCount + 1;
                        messageHandler.sendEmptyMessage(2);
                    }
                }
            }

            /**
             * On success this sends the confirm and broadcasts the timestamp carried by the ack,
             * not one from an intent. On failure it disconnects. In both cases finished makes the
             * pending timeout do nothing.
             */
            private void handleLockResult(WriteEndAck ack) {
                if (!finished) {
                    finished = true;
                    if (ack.isLocked()) {
                        Log.i(TAG, "-----#已经成功上锁#-------");
                        messageHandler.sendEmptyMessage(1);

                        isCommunication = true;
                        sendLockResult(ack.getTimestamp());
                    } else {
                        Log.i(TAG, "-----#上锁失败#-------");
                        messageHandler.sendEmptyMessage(4);
                    }
                }
            }
        }

        LockConfirmTask confirmTask;

        /**
         * Send a confirm to device. The lock command has been executed.
         */
        class LockConfirmTask {
            /**
             * Any message disconnects; it is used only as the final step after the confirm write.
             */
            private Handler messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    bleClient.disconnect();
                }
            };

            /**
             * Here handler is the session's Handler, since this task declares none. It waits 500
             * ms, writes the confirm, then disconnects 500 ms later. No reply is awaited and the
             * write is not retried, so the session ends about 1 s after the lock reported success.
             */
            private void sendConfirm() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "-----#反馈确认锁车#-------");
                        handler.removeCallbacks(this);
                        ConfirmEndCommand command = new ConfirmEndCommand();
                        bleClient.write(command.getServiceUuid(), command.getCharacteristicUuid(), command.getData());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handler.removeCallbacks(this);
                                messageHandler.sendEmptyMessage(0);
                            }
                        }, 500);
                    }
                }, 500);
            }
        }


    }
}
