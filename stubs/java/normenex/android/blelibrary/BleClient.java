// Stand-in for the maker's BLE library (normenex.android.blelibrary): BleClient, one GATT connection
// to a lock through android.bluetooth (connect, discover services, enable notifications, write a
// characteristic), passing the GATT callbacks on to the listeners set on it. Callbacks arrive on the
// Bluetooth binder thread, as BluetoothGattCallback delivers them. A device that is a placed
// StandInLock is reached directly instead of through the radio, with the same callbacks on a
// thread of their own.
package normenex.android.blelibrary;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Wraps one GATT connection: connect closes any earlier one, then calls connectGatt. When
 * StandInLock.find knows the address, it links to that lock instead and posts the callbacks itself
 * on a single-thread executor, with GATT_SUCCESS and a null gatt. Each of the four volatile
 * listeners is read once per callback, so any of them may be swapped or cleared at any time. On
 * the radio path, setNotification and write return false until services are discovered. Frames
 * from the lock reach the change listener only while notifications are on.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleClient {

    public interface OnConnectionStateChangeListener {
        void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);
    }

    public interface OnServicesDiscoveredListener {
        void onServicesDiscovered(BluetoothGatt gatt, int status);
    }

    public interface OnDescriptorWriteListener {
        void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);
    }

    public interface OnCharacteristicChangedListener {
        void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
    }

    /** The Client Characteristic Configuration descriptor, which switches notifications on and off. */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private volatile OnConnectionStateChangeListener connectionStateChangeListener;
    private volatile OnServicesDiscoveredListener servicesDiscoveredListener;
    private volatile OnDescriptorWriteListener descriptorWriteListener;
    private volatile OnCharacteristicChangedListener characteristicChangedListener;
    private BluetoothGatt gatt;
    private StandInLock standIn;
    private BluetoothGattCharacteristic standInNotify;
    private ExecutorService standInThread;

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            OnConnectionStateChangeListener listener = connectionStateChangeListener;
            if (listener != null) {
                listener.onConnectionStateChange(gatt, status, newState);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            OnServicesDiscoveredListener listener = servicesDiscoveredListener;
            if (listener != null) {
                listener.onServicesDiscovered(gatt, status);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            OnDescriptorWriteListener listener = descriptorWriteListener;
            if (listener != null) {
                listener.onDescriptorWrite(gatt, descriptor, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            OnCharacteristicChangedListener listener = characteristicChangedListener;
            if (listener != null) {
                listener.onCharacteristicChanged(gatt, characteristic);
            }
        }
    };

    public BleClient() {
    }

    public void setOnConnectionStateChangeListener(OnConnectionStateChangeListener listener) {
        this.connectionStateChangeListener = listener;
    }

    public void setOnServicesDiscoveredListener(OnServicesDiscoveredListener listener) {
        this.servicesDiscoveredListener = listener;
    }

    public void setOnDescriptorWriteListener(OnDescriptorWriteListener listener) {
        this.descriptorWriteListener = listener;
    }

    public void setOnCharacteristicChangedListener(OnCharacteristicChangedListener listener) {
        this.characteristicChangedListener = listener;
    }

    /** Connects to the device; a connection made before by this client is closed first. */
    public synchronized void connect(Context context, BluetoothDevice device) {
        close();
        final StandInLock lock = StandInLock.find(device.getAddress());
        if (lock != null) {
            standIn = lock;
            standInThread = Executors.newSingleThreadExecutor();
            lock.connect(new StandInLock.Link() {
                @Override
                public void notify(final byte[] frame) {
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            BluetoothGattCharacteristic characteristic = standInNotify;
                            if (characteristic != null) {
                                characteristic.setValue(frame);
                                gattCallback.onCharacteristicChanged(null, characteristic);
                            }
                        }
                    });
                }
            });
            deliver(new Runnable() {
                @Override
                public void run() {
                    gattCallback.onConnectionStateChange(null, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
                }
            });
            return;
        }
        gatt = device.connectGatt(context, false, gattCallback);
    }

    private synchronized void deliver(Runnable callback) {
        if (standInThread != null) {
            standInThread.execute(callback);
        }
    }

    /** Starts service discovery; false when not connected or the stack refused. */
    public synchronized boolean discoverServices() {
        if (standIn != null) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    gattCallback.onServicesDiscovered(null, BluetoothGatt.GATT_SUCCESS);
                }
            });
            return true;
        }
        return gatt != null && gatt.discoverServices();
    }

    /**
     * Switches notifications (or indications, for a characteristic that only indicates) of the
     * characteristic on or off by writing its configuration descriptor; the outcome arrives at the
     * OnDescriptorWriteListener. False when the characteristic is unknown or the write was refused.
     */
    public synchronized boolean setNotification(String serviceUuid, String characteristicUuid, boolean enable) {
        if (standIn != null) {
            BluetoothGattService service = new BluetoothGattService(UUID.fromString(serviceUuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            final BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(characteristicUuid),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            final BluetoothGattDescriptor descriptor = new BluetoothGattDescriptor(CLIENT_CHARACTERISTIC_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE);
            characteristic.addDescriptor(descriptor);
            service.addCharacteristic(characteristic);
            standInNotify = enable ? characteristic : null;
            deliver(new Runnable() {
                @Override
                public void run() {
                    gattCallback.onDescriptorWrite(null, descriptor, BluetoothGatt.GATT_SUCCESS);
                }
            });
            return true;
        }
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUuid, characteristicUuid);
        if (characteristic == null || !gatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) {
            return false;
        }
        int properties = characteristic.getProperties();
        boolean indicateOnly = (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                && (properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
        if (!enable) {
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        } else if (indicateOnly) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        } else {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }
        return gatt.writeDescriptor(descriptor);
    }

    /** Writes the bytes to the characteristic; false when it is unknown or the write was refused. */
    public synchronized boolean write(String serviceUuid, String characteristicUuid, final byte[] data) {
        if (standIn != null) {
            final StandInLock lock = standIn;
            deliver(new Runnable() {
                @Override
                public void run() {
                    lock.receive(data);
                }
            });
            return true;
        }
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUuid, characteristicUuid);
        if (characteristic == null) {
            return false;
        }
        characteristic.setValue(data);
        return gatt.writeCharacteristic(characteristic);
    }

    public synchronized void disconnect() {
        if (standIn != null) {
            standIn.disconnect();
            deliver(new Runnable() {
                @Override
                public void run() {
                    gattCallback.onConnectionStateChange(null, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
                }
            });
        }
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public synchronized void close() {
        if (standIn != null) {
            standIn.disconnect();
            standIn = null;
            standInNotify = null;
            standInThread.shutdown();
            standInThread = null;
        }
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    private BluetoothGattCharacteristic findCharacteristic(String serviceUuid, String characteristicUuid) {
        if (gatt == null) {
            return null;
        }
        BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
        return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
    }
}
