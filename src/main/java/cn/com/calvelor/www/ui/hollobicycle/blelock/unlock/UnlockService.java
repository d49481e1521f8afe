package cn.com.calvelor.www.ui.hollobicycle.blelock.unlock;

import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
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

import cn.com.calvelor.www.data.model.BicycleLockHistoryInfo;
import cn.com.calvelor.www.data.model.LockInfoBean;
import cn.com.calvelor.www.ui.hollobicycle.HistoryUploader;
import cn.com.calvelor.www.ui.hollobicycle.blelock.BicycleUnlockInfo;
import cn.com.calvelor.www.ui.hollobicycle.blelock.BleResponseParser;
import cn.com.calvelor.www.ui.hollobicycle.blelock.LockProtocol;
import cn.com.calvelor.www.ui.hollobicycle.blelock.command.ChangePasswordCommand;
import cn.com.calvelor.www.ui.hollobicycle.blelock.command.ConfirmEndCommand;
import cn.com.calvelor.www.ui.hollobicycle.blelock.command.LockEndCommand;
import cn.com.calvelor.www.ui.hollobicycle.blelock.command.PasswordUnlockCommand;
import cn.com.calvelor.www.ui.hollobicycle.blelock.command.ReadNextHistoryCommand;
import cn.com.calvelor.www.ui.hollobicycle.blelock.command.RequestHistoryCommand;
import cn.com.calvelor.www.ui.hollobicycle.blelock.command.RequestPasswordCommand;
import cn.com.calvelor.www.ui.hollobicycle.blelock.command.TimestampCommand;
import cn.com.calvelor.www.ui.hollobicycle.blelock.command.UnlockConfirmCommand;
import cn.com.calvelor.www.ui.hollobicycle.blelock.command.VerifyCommand;
import cn.com.calvelor.www.ui.hollobicycle.blelock.model.HistoryRecord;
import cn.com.calvelor.www.ui.hollobicycle.blelock.response.BeaconMessage;
import cn.com.calvelor.www.ui.hollobicycle.blelock.response.HistoryRecordResponse;
import cn.com.calvelor.www.ui.hollobicycle.blelock.response.PasswordChangeResult;
import cn.com.calvelor.www.ui.hollobicycle.blelock.response.PasswordResponse;
import cn.com.calvelor.www.ui.hollobicycle.blelock.response.TimestampResponse;
import cn.com.calvelor.www.ui.hollobicycle.blelock.response.UnlockResponse;
import cn.com.calvelor.www.ui.hollobicycle.blelock.response.VerifyResponse;
import cn.com.calvelor.www.ui.hollobicycle.blelock.response.WriteEndAck;
import cn.com.calvelor.www.ui.hollobicycle.blelock.events.UnlockFailEvent;
import cn.com.calvelor.www.ui.hollobicycle.blelock.events.UnlockProgressEvent;
import cn.com.calvelor.www.ui.hollobicycle.blelock.events.UnlockSuccessEvent;
import cn.com.calvelor.www.ui.hollobicycle.blelock.events.UnlockTimeoutEvent;
import cn.com.calvelor.www.ui.hollobicycle.blelock.locklock.FinishLockedReceiver;
import cn.com.calvelor.www.ui.hollobicycle.blelock.services.LockDeviceScanService;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.LogUtil;
import normenex.android.blelibrary.BleConnection;
import normenex.android.blelibrary.BleUtil;
import normenex.android.blelibrary.command.BleCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * 单车的开锁服务
 */

public class UnlockService extends Service {
    /** 标志位，解锁是否执行中 **/
    private boolean isUnlocking;

    /** 标志位，是否已成功开锁 **/
    private boolean isUnlockSuccess;

    /** 标志位，是否已上锁 **/
    private boolean isLocked;

    /** 开锁信息 **/
    private BicycleUnlockInfo mUnlockInfo;

    /** 开锁过程 **/
    private UnlockProcess mUnlockProcess;

    /** 开锁监听器 **/
    private OnUnlockListener unlockListener = new OnUnlockListener() {
        // Carries the lock's reported power together with the UnlockConfirmTask as listener, so
        // whoever handles the event can call onViewNotice to pick the password change or the
        // history read that comes next.
        @Override
        public void onUnlockSuccess(Double power, OnViewNoticeListener listener) {
            UnlockSuccessEvent event = new UnlockSuccessEvent();
            event.setPower(power);
            event.setListener(listener);
            EventBusUtil.post(event);
        }

        @Override
        public void onUnlockFail() {
            // onDestroy also posts this while isUnlockSuccess is still false, so subscribers can
            // receive it after a step has already reported its own failure or timeout.
            EventBusUtil.post(new UnlockFailEvent());
        }

        @Override
        public void onUnlockTimeout() {
            // The steps use this when they run out of resends or the lock cannot be reached at
            // all, while onUnlockFail covers negative replies and setup problems in
            // onStartCommand.
            EventBusUtil.post(new UnlockTimeoutEvent());
        }

        @Override
        public void onUnlockProgress(int progress) {
            // Progress values are fixed per step: 10 connected, 20 services found, 30
            // notifications on, 40 verified, 50 timestamp done, 70 password done, 90 unlocked, 100
            // confirmed.
            EventBusUtil.post(new UnlockProgressEvent(progress));
        }

        @Override
        public void onLocked(long lockedAt) {
            // Lock completion goes out as a broadcast with the lock's reported locked time, not
            // through the event bus like the other callbacks.
            FinishLockedReceiver.sendBroadcast(UnlockService.this.getApplicationContext(), lockedAt);
        }
    };

    /**
     * Runs on every startService call. BLE support and an enabled adapter are checked first, and
     * each failure reports onUnlockFail and stops the service. After that, isUnlocking makes a
     * second start during an active run only log, so a service instance builds one UnlockProcess.
     * START_NOT_STICKY keeps the system from recreating the service after it is killed.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d("-------[解锁服务已经开启]-------");
        if (!BleUtil.isBleSupported(getApplicationContext())) {
            unlockListener.onUnlockFail();
            stopSelf();
        } else if (!BleUtil.isBluetoothEnabled(getApplicationContext())) {
            unlockListener.onUnlockFail();
            stopSelf();
        } else if (!isUnlocking) {
            // Set before the info is checked, so even a start that fails validation blocks further
            // starts until onDestroy clears the flag.
            isUnlocking = true;
            // 检查开锁信息
            Bundle bundle = intent.getExtras();
            // The info must arrive under the "data" key that openService uses; any other way of
            // starting the service ends here.
            if (bundle == null || !bundle.containsKey("data")) {
                Log.i(TAG, "-------开启蓝牙解锁，缺少解锁信息-------");
                unlockListener.onUnlockFail();
                stopSelf();
            } else {
                mUnlockInfo = (BicycleUnlockInfo) bundle.getSerializable("data");
                // This branch stops without posting onUnlockFail itself; onDestroy then posts it
                // because isUnlockSuccess is still false.
                if (mUnlockInfo == null || mUnlockInfo.getLockInfo() == null) {
                    Log.i(TAG, "-------开锁信息不可用, 开锁服务关闭...-------");
                    stopSelf();
                } else {
                    Log.i(TAG, "-------车锁mac:" + mUnlockInfo.getLockInfo().getId());
                    final BluetoothAdapter bluetoothAdapter = ((BluetoothManager) getApplicationContext()
                            .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
                    // BluetoothAdapter.getRemoteDevice accepts only upper-case hex addresses,
                    // which is why the lock id is upper-cased before the lookup.
                    if (bluetoothAdapter != null) {
                        // 取得车锁的蓝牙设备句柄
                        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(
                                mUnlockInfo.getLockInfo().getId().toUpperCase());
                        if (device != null) {
                            // The application context is passed because the process's handlers and
                            // connection outlive this call; the id is passed unchanged for the
                            // later scan by id.
                            mUnlockProcess = new UnlockProcess(getApplicationContext(), device,
                                    mUnlockInfo.getLockInfo().getId());
                            mUnlockProcess.start();
                        } else {
                            unlockListener.onUnlockFail();
                            stopSelf();
                        }
                    } else {
                        unlockListener.onUnlockFail();
                        stopSelf();
                    }
                }
            }
        } else {
            LogUtil.d("-------####开锁正在执行中####-------");
        }
        return START_NOT_STICKY;
    }

    /**
     * Reached after stopSelf, which the connection-drop path in ConnectTask and the precondition
     * failures all call. Clearing isUnlocking lets a later start begin a new run.
     */
    @Override
    public void onDestroy() {
        LogUtil.d("-------[解锁服务已经结束]--------");
        if (!isUnlockSuccess) {
            // 如果解锁没有成功的话, 发送解锁失败事件
            unlockListener.onUnlockFail();
        }
        super.onDestroy();
        isUnlocking = false;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, never bound.
        return null;
    }

    /**
     * 开启开锁服务
     * @param context {@link Context}
     * @param info {@link BicycleUnlockInfo} 开锁信息
     */
    public static void openService(Context context, BicycleUnlockInfo info) {
        // Stores the info under the "data" key that onStartCommand reads; if a run is already
        // active, that run keeps going and this info is ignored.
        Intent intent = new Intent(context, UnlockService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", info);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    /**
     * 开锁的整个流程
     */
    private class UnlockProcess {
        private Context context;
        private BluetoothDevice device;
        private String lockId;

        /**
         * One connection is shared by every task; its four listeners are set once in the
         * constructor, and each task writes commands through it.
         */
        private BleConnection connection;

        // 一连串执行的Task
        private ConnectTask connectTask;
        private ServiceDiscoverTask serviceTask;
        private DescriptorWriteTask descriptorTask;
        private VerifyWriteTask verifyTask;
        private TimestampWriteTask timestampTask;
        private PasswordRequestTask passwordRequestTask;
        private UnlockConfirmTask unlockConfirmTask;
        private PasswordChangeTask passwordChangeTask;
        private HistoryReadTask historyTask;
        private LockEndTask lockEndTask;
        private ScanFallbackTask scanTask;
        private GattNotifyListener notifyListener;

        /**
         * All tasks are built up front because they call each other directly through these fields;
         * the connection callbacks are wired to their tasks before start is called.
         */
        private UnlockProcess(Context context, BluetoothDevice device, String lockId) {
            this.context = context;
            this.device = device;
            this.lockId = lockId;
            this.connectTask = new ConnectTask();
            this.serviceTask = new ServiceDiscoverTask();
            this.descriptorTask = new DescriptorWriteTask();
            this.notifyListener = new GattNotifyListener();
            this.connection = new BleConnection();
            this.connection.setOnConnectionStateChangeListener(connectTask);
            this.connection.setOnServicesDiscoveredListener(serviceTask);
            this.connection.setOnDescriptorWriteListener(descriptorTask);
            this.connection.setOnCharacteristicChangedListener(notifyListener);
            this.verifyTask = new VerifyWriteTask();
            this.timestampTask = new TimestampWriteTask();
            this.passwordRequestTask = new PasswordRequestTask();
            this.unlockConfirmTask = new UnlockConfirmTask();
            this.passwordChangeTask = new PasswordChangeTask();
            this.historyTask = new HistoryReadTask();
            this.lockEndTask = new LockEndTask();
            this.scanTask = new ScanFallbackTask();
        }

        /**
         * 开始开锁的流程
         */
        private void start() {
            // Only starts the connect step; every later step is triggered from the previous step's
            // message handler, so nothing else is called from outside.
            connectTask.connectDevice(device);
        }

        /**
         * 兜底的扫描
         */
        private class ScanFallbackTask implements Runnable {
            /**
             * First armed by HistoryReadTask once history finishes or times out. After 10 seconds
             * it either keeps waiting in 2-second steps while the end-of-ride exchange is running,
             * or shuts the session down: it deactivates LockEndTask, disconnects and, if no locked
             * beacon was seen, starts LockDeviceScanService.
             */
            private Handler handler = new Handler();
            /**
             * Starts at 10 seconds and drops to 2 seconds once the end command exchange has begun;
             * nothing raises it again.
             */
            private int delayMillis = 10 * 1000;

            /**
             * run removes any other queued copy of itself first, so two calls before it fires
             * still lead to one run.
             */
            private void scheduleNext() {
                Log.i(TAG, "--------<开始执行延时操作>-------------");
                handler.postDelayed(this, delayMillis);
            }

            @Override
            public void run() {
                handler.removeCallbacks(this);
                // writeStarted without finished means a locked beacon arrived and the end or
                // confirm commands are still in flight, so shutting down now would cut that
                // exchange; for example a beacon 8 seconds after arming gives checks at 10 s, 12
                // s, 14 s and so on until finished turns true.
                if (lockEndTask.writeStarted && !lockEndTask.finished) {
                    delayMillis = 2 * 1000;
                    scheduleNext();
                } else {
                    timeoutHandler.sendEmptyMessage(0);
                }
            }

            private Handler timeoutHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Clearing active makes LockEndTask ignore any beacon or acknowledgement that
                    // still arrives, and the disconnect leads ConnectTask to close the connection
                    // and stop the service.
                    lockEndTask.active = false;
                    connection.disconnect();
                    // 没有收到内部beacon的上锁消息，开启外部扫描
                    if (!lockEndTask.writeStarted) {
                        // Only reached when no locked beacon came over the connection; the
                        // external scan service then looks for the lock by its upper-cased id.
                        String lockId = mUnlockInfo.getLockInfo().getId();
                        if (mUnlockInfo != null && mUnlockInfo.getLockInfo() != null) {
                            Log.i(TAG, "--------<开启外部beacon扫描>-------------");
                            LockDeviceScanService.openService(context, lockId.toUpperCase());
                        }
                    }
                    Log.i(TAG, "--------<结束执行延时操作>-------------");
                }
            };
        }

        /**
         * 发起结束命令及结束确认命令的流程
         */
        private class LockEndTask implements Runnable {
            /**
             * handler carries the 2-second acknowledgement timeout (this Runnable) and
             * delayHandler the 500 ms write delays, so removing one never cancels the other.
             */
            private Handler handler = new Handler();
            private Handler delayHandler = new Handler();
            /**
             * Counts resends of the end command; with the check retryCount > 2 the command is
             * written at most four times, once after the beacon and three resends, each followed
             * by a 2-second wait.
             */
            private int endCommandRetryCount;
            private boolean endCommandAcked;
            private WriteEndAck lockEndAck;
            private int delayMillis = 2000;
            /**
             * Starts true and is cleared only by ScanFallbackTask's shutdown; the entry points
             * below check it so that late beacons or acks after shutdown do nothing.
             */
            private boolean active = true;
            /**
             * Set when the first locked beacon is accepted; ScanFallbackTask reads it to choose
             * between waiting longer and starting the external scan.
             */
            private boolean writeStarted;
            /**
             * True once the confirm command has been written and 500 ms have passed, or once the
             * end command's resends are used up.
             */
            private boolean finished;

            @Override
            public void run() {
                // Fires 2 seconds after each end command write; an acknowledgement in between sets
                // endCommandAcked and removes this from handler, so this path only handles missing
                // replies.
                handler.removeCallbacks(this);
                if (active && !finished && !endCommandAcked) {
                    if (endCommandRetryCount > 2) {
                        finished = true;
                        messageHandler.sendEmptyMessage(3);
                    } else {
                        endCommandRetryCount++;
                        messageHandler.sendEmptyMessage(2);
                    }
                }
            }

            private Handler messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 1 is the first end command after a locked beacon and 2 a resend after a
                    // timeout; both take the same path.
                    if (msg.what == 1) {
                        sendEndCommand();
                    } else if (msg.what == 2) {
                        sendEndCommand();
                    } else if (msg.what == 3) {
                    } else if (msg.what == 4) {
                        // 上锁成功
                        sendConfirmCommand();
                        // The locked time comes from the stored acknowledgement, and the broadcast
                        // goes out right away while the confirm command is still waiting for its
                        // 500 ms delay.
                        if (lockEndAck != null) {
                            unlockListener.onLocked(lockEndAck.getLockedTime());
                        }
                    } else if (msg.what == 5) {
                        // The disconnect ends the session: ConnectTask sees the drop, closes the
                        // connection and stops the service.
                        isLocked = true;
                        connection.disconnect(); // 断开连接
                    }
                }
            };

            /**
             * Only the first beacon reporting the lock as locked starts the end exchange;
             * writeStarted keeps repeat beacons from restarting it, and beacons reporting unlocked
             * change nothing.
             */
            private void onBeaconReceived(BeaconMessage message) {
                Log.i(TAG, "--------*内部beacon消息到达*-------------");
                if (active && !writeStarted && message.isLocked()) {
                    writeStarted = true;
                    messageHandler.sendEmptyMessage(1);
                }
            }

            /**
             * An acknowledgement counts only after the end command was started and only once; the
             * stored ack later supplies the locked time for onLocked.
             */
            private void onWriteEndAck(WriteEndAck ack) {
                if (active && writeStarted && !endCommandAcked) {
                    Log.i(TAG, "--------<写入结束命令成功>-------------");
                    endCommandAcked = true;
                    lockEndAck = ack;
                    handler.removeCallbacks(this);
                    messageHandler.sendEmptyMessage(4);
                }
            }

            /**
             * The active check happens when the write is scheduled; the write itself follows 500
             * ms later and then arms this task's 2-second acknowledgement timeout.
             */
            private void sendEndCommand() {
                if (active) {
                    Log.i(TAG, "--------<写入结束命令>-------------");
                    // 延时执行
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            delayHandler.removeCallbacks(this);
                            LockEndCommand command = new LockEndCommand();
                            connection.write(command.getServiceUuid(), command.getCharacteristicUuid(),
                                    command.getData());
                            handler.postDelayed(LockEndTask.this, delayMillis);
                        }
                    }, 500);
                }
            }

            /**
             * Two chained 500 ms delays: one before writing the confirm command and one after it,
             * before finished is set and message 5 disconnects, which leaves the write time to go
             * out before the link drops.
             */
            private void sendConfirmCommand() {
                if (active) {
                    Log.i(TAG, "--------<写入结束确认命令>-------------");
                    // 延时一定时间执行
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            delayHandler.removeCallbacks(this);
                            ConfirmEndCommand confirmEndCommand = new ConfirmEndCommand();
                            connection.write(confirmEndCommand.getServiceUuid(),
                                    confirmEndCommand.getCharacteristicUuid(), confirmEndCommand.getData());
                            delayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i(TAG,
                                            "--------*写入结束确认命令完成*-------------");
                                    delayHandler.removeCallbacks(this);
                                    finished = true;
                                    messageHandler.sendEmptyMessage(5);
                                }
                            }, 500);
                        }
                    }, 500);
                }
            }
        }

        /**
         * 接收车锁的通知并分发给对应的Task
         */
        private class GattNotifyListener implements BleConnection.OnCharacteristicChangedListener {

            /**
             * Wraps the notification bytes with their service and characteristic UUIDs into a
             * received NOTICE command so BleResponseParser can turn it into a typed response. A
             * null or unknown result fails every instanceof check and is dropped. The tasks guard
             * with their own flags, so a reply for a step that is already over changes nothing.
             */
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                if (characteristic != null) {
                    BleCommand command = new BleCommand();
                    command.setReceived(true);
                    command.setType(BleCommand.CommandType.NOTICE);
                    command.setData(characteristic.getValue());
                    command.setServiceUuid(characteristic.getService().getUuid().toString());
                    command.setCharacteristicUuid(characteristic.getUuid().toString());
                    // 组装车锁响应的命令
                    BleCommand response = BleResponseParser.parse(command);
                    if (response instanceof VerifyResponse) {
                        // 写入验证数据的响应
                        verifyTask.onVerifyResult((VerifyResponse) response);
                    } else if (response instanceof TimestampResponse) {
                        // 写入时间戳的响应
                        timestampTask.onTimestampResult((TimestampResponse) response);
                    } else if (response instanceof PasswordResponse) {
                        // 返回密码
                        passwordRequestTask.onPasswordResult((PasswordResponse) response);
                    } else if (response instanceof UnlockResponse) {
                        // 开锁
                        unlockConfirmTask.onUnlockResult((UnlockResponse) response);
                    } else if (response instanceof PasswordChangeResult) {
                        // 修改密码
                        passwordChangeTask.onPasswordChangeResult((PasswordChangeResult) response);
                    } else if (response instanceof HistoryRecordResponse) {
                        // 历史记录
                        historyTask.onHistoryRecord((HistoryRecordResponse) response);
                    } else if (response instanceof BeaconMessage) {
                        // beacon消息
                        lockEndTask.onBeaconReceived((BeaconMessage) response);
                    } else if (response instanceof WriteEndAck) {
                        // 写入结束命令的响应
                        lockEndTask.onWriteEndAck((WriteEndAck) response);
                    }
                }
            }
        }

        /**
         * 设置通知
         */
        private class DescriptorWriteTask implements BleConnection.OnDescriptorWriteListener, Runnable {
            /**
             * handler delays the notification request by 500 ms and timeoutHandler carries the
             * 2-second wait for onDescriptorWrite, so cancelling the timeout cannot drop a pending
             * request.
             */
            private Handler handler = new Handler();
            private Handler timeoutHandler = new Handler();
            /**
             * With retryCount > 2 as the limit, notifications are requested up to four times,
             * about 2.5 seconds apart, before the run is reported as timed out.
             */
            private int retryCount;
            private int delayMillis = 2000;
            /**
             * Set by the first successful descriptor write or by giving up; later callbacks and
             * timeouts then do nothing.
             */
            private boolean done;

            @Override
            public void run() {
                // Removes any other queued copy first, because each enableNotification arms a
                // fresh timeout with this same Runnable.
                timeoutHandler.removeCallbacks(this);
                if (!done) {
                    if (retryCount > 2) {
                        done = true;
                        messageHandler.sendEmptyMessage(3);
                    } else {
                        retryCount++;
                        messageHandler.sendEmptyMessage(2);
                    }
                }
            }

            private Handler messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        unlockListener.onUnlockProgress(30);
                        verifyTask.sendVerify();
                    } else if (msg.what == 2) {
                        enableNotification();
                    } else if (msg.what == 3) {
                        // This step does not stop the service itself; the disconnect leads
                        // ConnectTask to close the connection and call stopSelf.
                        unlockListener.onUnlockTimeout();
                        connection.disconnect();
                    }
                }
            };

            private void enableNotification() {
                LogUtil.d("--------*开始设置ble的通知*-------------");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacks(this);
                        // Turns on notifications for the lock's notify characteristic; the
                        // resulting descriptor write, reported through onDescriptorWrite, is the
                        // signal this step waits for.
                        connection.setNotification(LockProtocol.SERVICE_UUID,
                                LockProtocol.NOTIFY_CHARACTERISTIC_UUID, true);
                        timeoutHandler.postDelayed(DescriptorWriteTask.this, delayMillis);
                    }
                }, 500);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                if (!done) {
                    // A failed status is only logged; the pending timeout then triggers the next
                    // attempt.
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        LogUtil.d("--------设置ble的通知成功-------------");
                        done = true;
                        messageHandler.sendEmptyMessage(1);
                    } else {
                        LogUtil.d("--------设置ble的通知失败-------------");
                    }
                }
            }
        }

        /**
         * 连接ble蓝牙
         */
        private class ConnectTask implements BleConnection.OnConnectionStateChangeListener, Runnable {
            /**
             * Applies to both the direct connect and the connect after a scan; a second miss ends
             * the run.
             */
            private int timeoutMillis = 5 * 1000;
            private Handler handler = new Handler();
            /**
             * True once connected, and also forced true when giving up, so a late STATE_CONNECTED
             * after the timeout is ignored.
             */
            private boolean connected;
            /**
             * Only a drop after a real connection stops the service from the state callback; a
             * first connect that fails is left to the timeout.
             */
            private boolean wasConnected;
            /**
             * Marks that the single scan fallback has already been used.
             */
            private boolean connectRequested;
            private int state;

            /**
             * Each call connects and arms a fresh 5-second timeout; it runs once with the resolved
             * device and at most once more with the scanned one.
             */
            private void connectDevice(BluetoothDevice device) {
                LogUtil.d("--------ble蓝牙开始进行连接-------------");
                connection.connect(context, device);
                handler.postDelayed(this, timeoutMillis);
            }

            @Override
            public void run() {
                // On the first timeout the lock is scanned for by its id and the found device is
                // connected. For example: no connection after 5 s, scan, connect, wait another 5
                // s; a second miss or a null scan result reports a timeout and stops.
                handler.removeCallbacks(this);
                if (!connected) {
                    // 连接超时, 取得设备句柄 并进行连接
                    if (!connectRequested) {
                        connectRequested = true;
                        connection.scanDevice(context, lockId, new BleConnection.OnDeviceFoundListener() {
                            @Override
                            public void onDeviceFound(BluetoothDevice device) {
                                if (device == null) {
                                    messageHandler.sendEmptyMessage(3);
                                } else {
                                    connectDevice(device);
                                }
                            }
                        });
                    } else {
                        // Setting connected here keeps the chain from starting if the connection
                        // completes after giving up.
                        connected = true;
                        messageHandler.sendEmptyMessage(3);
                    }
                }
            }

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                // The connected check means a repeated STATE_CONNECTED cannot start a second
                // discovery chain.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    if (connected) {
                        return;
                    }
                    wasConnected = true;
                    Log.i(TAG, "--------蓝牙已成功连接-------------");
                    connected = true;
                    messageHandler.sendEmptyMessage(1);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    Log.i(TAG, "--------蓝牙已断开连接-------------");
                    // The disconnect calls made by the other tasks end up here, which is how a
                    // finished or failed run stops the service.
                    if (wasConnected) {
                        messageHandler.sendEmptyMessage(2);
                    }
                } else {
                    Log.i(TAG, "--------蓝牙连接发生异常-------------" + newState);
                }
            }

            /**
             * new Handler() binds to the looper of the thread that built this task, the main
             * thread running onStartCommand, so connection events continue the chain on that
             * thread.
             */
            private Handler messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        unlockListener.onUnlockProgress(10);
                        serviceTask.startDiscovery();
                    } else if (msg.what == 2) {
                        // Closes the connection before stopping; onDestroy then reports a failure
                        // unless the unlock had already succeeded.
                        connection.close();
                        if (!connected) {
                            unlockListener.onUnlockTimeout();
                        }
                        stopSelf();
                    } else if (msg.what == 3) {
                        // The connection never came up: report a timeout, release the connection
                        // and stop.
                        unlockListener.onUnlockTimeout();
                        connection.close();
                        stopSelf();
                    }
                }
            };
        }

        /**
         * 搜索ble的services
         */
        private class ServiceDiscoverTask implements BleConnection.OnServicesDiscoveredListener, Runnable {
            private Handler handler = new Handler();
            private Handler timeoutHandler = new Handler();
            /**
             * retryCount > 1 allows two rediscoveries, so discovery is tried up to three times,
             * each with a 3-second wait.
             */
            private int retryCount;
            private boolean done;
            private int delayMillis = 3 * 1000;

            @Override
            public void run() {
                timeoutHandler.removeCallbacks(this);
                if (!done) {
                    if (retryCount > 1) {
                        done = true;
                        messageHandler.sendEmptyMessage(3);
                    } else {
                        retryCount++;
                        messageHandler.sendEmptyMessage(2);
                    }
                }
            }

            private Handler messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        unlockListener.onUnlockProgress(20);
                        descriptorTask.enableNotification();
                    } else if (msg.what == 2) {
                        startDiscovery();
                    } else if (msg.what == 3) {
                        unlockListener.onUnlockTimeout();
                        connection.disconnect();
                    }
                }
            };

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                // Only a GATT_SUCCESS callback advances the chain; a failed status is logged and
                // left to the timeout retry.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    if (!done) {
                        LogUtil.d("--------ble服务搜索成功-------------");
                        done = true;
                        messageHandler.sendEmptyMessage(1);
                    }
                } else {
                    LogUtil.d("--------ble服务搜索失败-------------");
                }
            }

            private void startDiscovery() {
                LogUtil.d("--------*开始搜索services服务*-------------");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacks(this);
                        // A false return skips the retries and goes straight to the timeout path.
                        if (connection.discoverServices()) {
                            timeoutHandler.postDelayed(ServiceDiscoverTask.this, delayMillis);
                        } else {
                            messageHandler.sendEmptyMessage(3);
                        }
                    }
                }, 500);
            }
        }

        /**
         * 写入验证数据
         */
        private class VerifyWriteTask implements Runnable {
            private Handler handler = new Handler();
            private Handler timeoutHandler = new Handler();
            /**
             * At most three resends (retryCount > 2), each 2 seconds after the previous write plus
             * the 500 ms delay.
             */
            private int retryCount;
            private int delayMillis = 2000;
            private boolean done;
            private VerifyResponse verifyResult;

            private void sendVerify() {
                Log.i(TAG, "--------*开始写入验证数据*-------------");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacks(this);
                        VerifyCommand command = new VerifyCommand();
                        // The verify command carries the lock id exactly as given in the unlock
                        // info.
                        command.setLockId(mUnlockInfo.getLockInfo().getId());
                        connection.write(command.getServiceUuid(), command.getCharacteristicUuid(),
                                command.getData());
                        timeoutHandler.postDelayed(VerifyWriteTask.this, delayMillis);
                    }
                }, 500);
            }

            @Override
            public void run() {
                timeoutHandler.removeCallbacks(this);
                if (!done) {
                    if (retryCount > 2) {
                        done = true;
                        messageHandler.sendEmptyMessage(3);
                    } else {
                        retryCount++;
                        messageHandler.sendEmptyMessage(2);
                    }
                }
            }

            private Handler messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        Log.i(TAG, "--------<写入验证数据成功>-------------");
                        unlockListener.onUnlockProgress(40);
                        timestampTask.sendTimestamp();
                    } else if (msg.what == 2) {
                        sendVerify();
                    } else if (msg.what == 3) {
                        // 3 means no reply after all resends and 4 a negative reply; both end the
                        // run through a disconnect but post different events.
                        Log.i(TAG, "--------<写入验证数据超时>-------------");
                        unlockListener.onUnlockTimeout();
                        connection.disconnect();
                    } else if (msg.what == 4) {
                        Log.i(TAG, "--------<写入验证数据失败>-------------");
                        unlockListener.onUnlockFail();
                        connection.disconnect();
                    }
                }
            };

            /**
             * The first reply settles the step; the pending timeout is not removed, but when it
             * fires it finds done set and does nothing.
             */
            private void onVerifyResult(VerifyResponse response) {
                if (!done) {
                    done = true;
                    if (response.isSuccess()) {
                        verifyResult = response;
                        messageHandler.sendEmptyMessage(1);
                    } else {
                        messageHandler.sendEmptyMessage(4);
                    }
                }
            }
        }

        /**
         * 写入时间戳数据
         */
        private class TimestampWriteTask implements Runnable {
            private Handler handler = new Handler();
            private Handler timeoutHandler = new Handler();
            /**
             * Only two resends here (retryCount > 1), one fewer than the verify step.
             */
            private int retryCount;
            private int delayMillis = 2000;
            private boolean done;
            private TimestampResponse timestampResult;

            private void sendTimestamp() {
                Log.i(TAG, "--------*开始写入时间戳数据*-------------");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacks(this);
                        TimestampCommand command = new TimestampCommand();
                        // Sends the timestamp supplied with the unlock info, not a value read from
                        // the device clock.
                        command.setTimestamp(mUnlockInfo.getTimestamp());
                        connection.write(command.getServiceUuid(), command.getCharacteristicUuid(),
                                command.getData());
                        timeoutHandler.postDelayed(TimestampWriteTask.this, delayMillis);
                    }
                }, 500);
            }

            @Override
            public void run() {
                timeoutHandler.removeCallbacks(this);
                if (!done) {
                    if (retryCount > 1) {
                        done = true;
                        messageHandler.sendEmptyMessage(3);
                    } else {
                        retryCount++;
                        messageHandler.sendEmptyMessage(2);
                    }
                }
            }

            private Handler messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        Log.i(TAG, "--------<写入时间戳数据成功>-------------");
                        unlockListener.onUnlockProgress(50);
                        passwordRequestTask.sendPasswordRequest();
                    } else if (msg.what == 2) {
                        sendTimestamp();
                    } else if (msg.what == 3) {
                        // A timeout here is not fatal: the chain moves on to the password request
                        // just as on success, at the same progress value.
                        Log.i(TAG, "--------<写入时间戳数据超时>-------------");
                        unlockListener.onUnlockProgress(50);
                        passwordRequestTask.sendPasswordRequest();
                    }
                }
            };

            /**
             * Any reply, whatever its content, moves the chain on.
             */
            private void onTimestampResult(TimestampResponse response) {
                if (!done) {
                    done = true;
                    timestampResult = response;
                    messageHandler.sendEmptyMessage(1);
                }
            }
        }

        /**
         * 请求车锁密码
         */
        private class PasswordRequestTask implements Runnable {
            private Handler handler = new Handler();
            private Handler timeoutHandler = new Handler();
            private int retryCount;
            private int delayMillis = 2000;
            private boolean finished;
            /**
             * Read by UnlockConfirmTask to reconcile the stored password; it stays null when the
             * lock never answered.
             */
            private PasswordResponse passwordResult;

            private void sendPasswordRequest() {
                Log.i(TAG, "--------*开始写入获取密码请求数据*-------------");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacks(this);
                        RequestPasswordCommand command = new RequestPasswordCommand();
                        connection.write(command.getServiceUuid(), command.getCharacteristicUuid(),
                                command.getData());
                        timeoutHandler.postDelayed(PasswordRequestTask.this, delayMillis);
                    }
                }, 500);
            }

            @Override
            public void run() {
                timeoutHandler.removeCallbacks(this);
                if (!finished) {
                    if (retryCount > 2) {
                        finished = true;
                        messageHandler.sendEmptyMessage(3);
                    } else {
                        retryCount++;
                        messageHandler.sendEmptyMessage(2);
                    }
                }
            }

            private Handler messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        Log.i(TAG, "--------<请求车锁密码成功>-------------");
                        unlockListener.onUnlockProgress(70);
                        unlockConfirmTask.sendUnlockCommand();
                    } else if (msg.what == 2) {
                        sendPasswordRequest();
                    } else if (msg.what == 3) {
                        // Without a password reply the unlock command is still sent, using the
                        // locally stored password.
                        Log.i(TAG, "--------<请求车锁密码超时>-------------");
                        unlockListener.onUnlockProgress(70);
                        unlockConfirmTask.sendUnlockCommand();
                    }
                }
            };

            private void onPasswordResult(PasswordResponse response) {
                if (!finished) {
                    finished = true;
                    passwordResult = response;
                    messageHandler.sendEmptyMessage(1);
                }
            }
        }

        /**
         * 写入开锁数据并确认
         */
        private class UnlockConfirmTask implements OnViewNoticeListener, Runnable {
            /**
             * Sends the unlock and its confirmation, and also acts as the OnViewNoticeListener
             * handed out with the success event, so the UI's answer continues the chain here.
             */
            private Handler handler = new Handler();
            private Handler timeoutHandler = new Handler();
            private int retryCount;
            private int delayMillis = 2000;
            private boolean finished;
            /**
             * Set from the lock's reply before message 1 is sent, so its power is available when
             * message 5 reports success.
             */
            private UnlockResponse unlockResult;

            private void sendUnlockCommand() {
                Log.i(TAG, "--------*开始写入开锁数据*-------------");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacks(this);
                        PasswordUnlockCommand command = new PasswordUnlockCommand();
                        LockInfoBean lockInfo = mUnlockInfo.getLockInfo();
                        // The local password is replaced with the lock's current one only when it
                        // matches neither the lock's current nor its old password. Example: local
                        // A, lock reports current B and old C, so A becomes B; a local C, the old
                        // one, is kept. The change is made on the lock info object held by this
                        // service.
                        PasswordResponse passwordResponse = passwordRequestTask.passwordResult;
                        if (passwordResponse != null
                                && lockInfo.getPassword() != null
                                && !lockInfo.getPassword().equals(passwordResponse.getPassword())
                                && passwordResponse.getOldPassword() != null
                                && !lockInfo.getPassword().equals(passwordResponse.getOldPassword())) {
                            // 如果返回的密码与本地的密码不符，修改本地的密码
                            lockInfo.setPassword(passwordResponse.getPassword());
                        }
                        command.setPassword(lockInfo.getPassword());
                        // The new password and the mobile number from the unlock info go out in
                        // the same command.
                        command.setNewPassword(mUnlockInfo.getLockInfo().getNewPassword());
                        command.setMobile(mUnlockInfo.getMobile());
                        connection.write(command.getServiceUuid(), command.getCharacteristicUuid(),
                                command.getData());
                        timeoutHandler.postDelayed(UnlockConfirmTask.this, delayMillis);
                    }
                }, 500);
            }

            /**
             * Writes the confirm command after 500 ms and reports completion straight away,
             * without waiting for any reply to it.
             */
            private void sendConfirmCommand() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacks(this);
                        UnlockConfirmCommand command = new UnlockConfirmCommand();
                        connection.write(command.getServiceUuid(), command.getCharacteristicUuid(),
                                command.getData());
                        messageHandler.sendEmptyMessage(5);
                    }
                }, 500);
            }

            @Override
            public void run() {
                timeoutHandler.removeCallbacks(this);
                if (!finished) {
                    if (retryCount > 2) {
                        finished = true;
                        messageHandler.sendEmptyMessage(3);
                    } else {
                        retryCount++;
                        messageHandler.sendEmptyMessage(2);
                    }
                }
            }

            private Handler messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        Log.i(TAG, "--------<开锁成功>-------------");
                        unlockListener.onUnlockProgress(90);
                        sendConfirmCommand();
                    } else if (msg.what == 2) {
                        sendUnlockCommand();
                    } else if (msg.what == 3) {
                        Log.i(TAG, "--------<开锁超时>-------------");
                        unlockListener.onUnlockTimeout();
                        connection.disconnect();
                    } else if (msg.what == 4) {
                        Log.i(TAG, "--------<开锁失败>-------------");
                        unlockListener.onUnlockFail();
                        connection.disconnect();
                    } else if (msg.what == 5) {
                        Log.i(TAG, "--------<开锁确认完成>-------------");
                        // From here on onDestroy no longer posts a failure event.
                        isUnlockSuccess = true;
                        unlockListener.onUnlockProgress(100);
                        // The chain pauses here until the UI answers through onViewNotice, which
                        // decides the next step.
                        unlockListener.onUnlockSuccess(unlockResult.getPower(), UnlockConfirmTask.this);
                    }
                }
            };

            private void onUnlockResult(UnlockResponse response) {
                if (!finished) {
                    finished = true;
                    unlockResult = response;
                    if (response.isSuccess()) {
                        messageHandler.sendEmptyMessage(1);
                    } else {
                        messageHandler.sendEmptyMessage(4);
                    }
                }
            }

            /**
             * true leads to the password change and then history, false straight to history;
             * either way the history step later arms the fallback timer.
             */
            @Override
            public void onViewNotice(OnViewNoticeListener.NoticeType noticeType, boolean showUnLockedDialog) {
                if (showUnLockedDialog) {
                    passwordChangeTask.sendPasswordChange();
                } else {
                    historyTask.requestHistory();
                }
            }
        }

        /**
         * 修改密码
         */
        private class PasswordChangeTask implements Runnable {
            private Handler handler = new Handler();
            private Handler timeoutHandler = new Handler();
            private int retryCount;
            private int delayMillis = 2000;
            private boolean finished;
            private PasswordChangeResult passwordResult;

            private void sendPasswordChange() {
                Log.i(TAG, "--------*开始写入改密确认数据*-------------");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacks(this);
                        ChangePasswordCommand command = new ChangePasswordCommand();
                        connection.write(command.getServiceUuid(), command.getCharacteristicUuid(),
                                command.getData());
                        timeoutHandler.postDelayed(PasswordChangeTask.this, delayMillis);
                    }
                }, 500);
            }

            @Override
            public void run() {
                timeoutHandler.removeCallbacks(this);
                if (!finished) {
                    if (retryCount > 2) {
                        finished = true;
                        messageHandler.sendEmptyMessage(3);
                    } else {
                        retryCount++;
                        messageHandler.sendEmptyMessage(2);
                    }
                }
            }

            private Handler messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Success and timeout both lead to the history read, so a lock that never
                    // confirms the change still has its history read.
                    if (msg.what == 1) {
                        Log.i(TAG, "--------<改密成功>-------------");
                        historyTask.requestHistory();
                    } else if (msg.what == 2) {
                        sendPasswordChange();
                    } else if (msg.what == 3) {
                        Log.i(TAG, "--------<改密超时>-------------");
                        historyTask.requestHistory();
                    }
                }
            };

            private void onPasswordChangeResult(PasswordChangeResult response) {
                if (!finished) {
                    finished = true;
                    passwordResult = response;
                    messageHandler.sendEmptyMessage(1);
                }
            }
        }

        /**
         * 读取并上传车锁的历史记录
         */
        private class HistoryReadTask implements Runnable {
            /**
             * handler carries the per-record 2-second timeout (this Runnable); delayHandler
             * carries the write delays and the first-reply check.
             */
            private Handler handler = new Handler();
            private Handler delayHandler = new Handler();
            private int retryCount;
            private int delayMillis = 2000;
            private boolean finished;
            /**
             * Set by any history reply, including the end marker, which makes the 2-second check
             * after the request do nothing.
             */
            private boolean replied;
            /**
             * Filled in arrival order and uploaded in one batch when the read ends or times out.
             */
            private List<HistoryRecord> historyRecords = new ArrayList<>();
            private HistoryRecordResponse currentRecord;

            /**
             * The request is not resent: if nothing arrives within 2 seconds, message 2 only arms
             * the fallback timer.
             */
            private void requestHistory() {
                Log.i(TAG, "--------*开始请求历史数据*-------------");
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        delayHandler.removeCallbacks(this);
                        RequestHistoryCommand command = new RequestHistoryCommand();
                        connection.write(command.getServiceUuid(), command.getCharacteristicUuid(),
                                command.getData());
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                delayHandler.removeCallbacks(this);
                                messageHandler.sendEmptyMessage(2);
                            }
                        }, delayMillis);
                    }
                }, 500);
            }

            /**
             * Asks for the record after the current one by its index and arms a 2-second timeout
             * that ends the read; removeCallbacks first cancels the previous record's timeout.
             */
            private void readNextRecord() {
                Log.i(TAG, "--------%读取下一条历史数据%-------------");
                handler.removeCallbacks(this);
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        delayHandler.removeCallbacks(this);
                        ReadNextHistoryCommand command = new ReadNextHistoryCommand();
                        // currentRecord is set in onHistoryRecord before message 0 leads here.
                        command.setIndex(currentRecord.getIndex());
                        connection.write(command.getServiceUuid(), command.getCharacteristicUuid(),
                                command.getData());
                        handler.postDelayed(HistoryReadTask.this, delayMillis);
                    }
                }, 500);
            }

            /**
             * There are no retries while paging: one missing reply finishes the read and uploads
             * whatever was collected.
             */
            @Override
            public void run() {
                handler.removeCallbacks(this);
                if (!finished) {
                    finished = true;
                    messageHandler.sendEmptyMessage(3);
                }
            }

            private Handler messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
                        readNextRecord();
                    } else if (msg.what == 1) {
                        Log.i(TAG, "--------<成功完成历史数据的读取>-------------");
                        scanTask.scheduleNext();
                        // 调起上传接口
                        if (historyRecords.size() != 0) {
                            uploadHistory();
                        }
                    } else if (msg.what == 2) {
                        // When a reply has arrived, the paging path is responsible for finishing;
                        // otherwise the request got no answer and only the fallback timer is
                        // armed, with nothing to upload.
                        if (replied) {
                            return;
                        }
                        Log.i(TAG, "--------<请求读取历史数据超时>-------------");
                        scanTask.scheduleNext();
                    } else if (msg.what == 3) {
                        Log.i(TAG, "--------<读取下一条历史数据超时>-------------");
                        scanTask.scheduleNext();
                        // 调起上传接口
                        if (historyRecords.size() != 0) {
                            uploadHistory();
                        }
                    }
                }
            };

            /**
             * Example: records R1, R2, then the end marker. R1 gives [R1] and asks for the next;
             * R2 gives [R1, R2] and asks again; the end marker sets finished, arms the fallback
             * timer and uploads both records.
             */
            private void onHistoryRecord(HistoryRecordResponse response) {
                replied = true;
                if (!finished) {
                    if (response.isEnd()) {
                        finished = true;
                        messageHandler.sendEmptyMessage(1);
                    } else {
                        currentRecord = response;
                        HistoryRecord record = new HistoryRecord();
                        record.setMobile(currentRecord.getMobile());
                        record.setTimestamp(currentRecord.getTimestamp());
                        record.setState(currentRecord.getState());
                        historyRecords.add(record);
                        messageHandler.sendEmptyMessage(0);
                    }
                }
            }

            /**
             * 上传读取到的历史记录
             */
            private void uploadHistory() {
                // Sends the whole list with the lock id to HistoryUploader; both callers check the
                // size first, so an empty list is not uploaded.
                BicycleLockHistoryInfo bicycleLockHistoryInfo = new BicycleLockHistoryInfo();
                bicycleLockHistoryInfo.setLockId(mUnlockInfo.getLockInfo().getId());
                bicycleLockHistoryInfo.setHistoryInfos(historyRecords);
                HistoryUploader historyUploader = new HistoryUploader();
                historyUploader.upload(bicycleLockHistoryInfo);
            }
        }
    }

    /**
     * Log tag for the Log.i calls in the service and its inner tasks.
     */
    private static final String TAG = "==========";
}
