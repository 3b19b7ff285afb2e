/*
 * Receives GATT stack events for one GattConnection and turns them into state changes and wakeups.
 * A successful link sets connected and schedules a task on the main handler. A successful
 * discovery stores the services and reports CONNECTED, while failed links, failed discovery and
 * disconnects call release. Write and descriptor-write results go into the connection's done
 * flags, and notifying the matching lock wakes the thread blocked in writeData or sendWithNotify.
 * Notification payloads are posted to the worker handler unless they match the ignored value.
 */
package bluetooth.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import com.facebook.imagepipeline.nativecode.NumberHelpers;
import com.facebook.react.uimanager.v1_2;
import com.zenlevex.bluetooth.core.ConnectionState;
import com.zenlevex.bluetooth.core.ConnectEvent;

import java.lang.reflect.Method;
import java.util.Arrays;

public final class GattCallback extends BluetoothGattCallback {
    public final GattConnection connection;

    public GattCallback(GattConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        GattConnection c = connection;
        // Other newState values, such as connecting or disconnecting, are ignored.
        if(newState == BluetoothProfile.STATE_CONNECTED){
            String tag = c.tag;

            if (status == BluetoothGatt.GATT_SUCCESS) {
                // connected gates onServicesDiscovered and makes disconnect call gatt.disconnect
                // instead of release.
                c.connected = true;
                // Service discovery is started after a short delay
                c.mainHandler.postDelayed(
                        new v1_2(3, this, gatt),
                        600L
                );
            } else {
                c.failReason = ConnectEvent.CONNECT_FAIL;
                c.release();
            }
        }

        else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Disconnects with status 133 or 137 are reported as CONNECT_FAIL. failReason is set
            // before release, and the queued report reads it when it runs.
            if(status == 133 || status == 137) {
                c.failReason = ConnectEvent.CONNECT_FAIL;
                c.release();
                String tag = c.tag;
            } else {
                String tag = c.tag;
                // Clear the cached GATT services through the hidden refresh() method
                if (gatt != null) {
                    try {
                        // The method is looked up by reflection; any lookup or invocation
                        // exception is swallowed and release still runs.
                        Method refresh = gatt.getClass().getMethod("refresh");
                        if (refresh != null) {
                            ((Boolean) refresh.invoke(gatt)).booleanValue();
                        }
                    } catch (Exception e) {
                        e.toString();
                    }
                }
                c.release();
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        GattConnection c = connection;
        String tag = c.tag;

        // Needs both a zero status and connected; after release has set connected false, a late
        // result fails instead of reporting CONNECTED.
        if (status == 0 && c.connected) {
            // Reads services from the stored client rather than the gatt parameter.
            c.services = c.gatt.getServices();
            c.setState(ConnectionState.STATE_CONNECTED);
        } else {
            c.failReason = ConnectEvent.CONNECT_FAIL;
            c.release();
        }
    }

    @Override
    public void onCharacteristicRead(
            BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic,
            int status
    ) {
    }

    @Override
    public void onCharacteristicWrite(
            BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic,
            int status
    ) {
        GattConnection c = connection;
        String tag = c.tag;

        // Set before notify; writeData reset the flag before writing, so a timeout with no
        // callback leaves it false.
        c.writeDone = status == BluetoothGatt.GATT_SUCCESS;
        synchronized (c.writeLock) {
            c.writeLock.notify();
        }
    }

    @Override
    public void onCharacteristicChanged(
            BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic
    ) {
        GattConnection c = connection;
        String tag = c.tag;

        byte[] value = characteristic.getValue();
        NumberHelpers.a(value, value.length);

        // Notifications carrying only the fixed marker value are not forwarded
        if (Arrays.equals(value, c.ignoredValue)) {
            // ignore
        } else  {
            // Posted to the worker thread so the payload is handled off this callback's thread.
            c.workHandler.post(new v1_2(4, this, value));
        }
    }

    @Override
    public void onDescriptorRead(
            BluetoothGatt gatt,
            BluetoothGattDescriptor descriptor,
            int status
    ) {
    }

    @Override
    public void onDescriptorWrite(
            BluetoothGatt gatt,
            BluetoothGattDescriptor descriptor,
            int status
    ) {
        GattConnection c = connection;
        String tag = c.tag;

        // Read by sendWithNotify after its wait returns; a non-zero status makes the notify enable
        // fail.
        c.descriptorDone = status == BluetoothGatt.GATT_SUCCESS;
        synchronized (c.descriptorLock) {
            c.descriptorLock.notify();
        }
    }

}
