/*
 * Screen that lists bonded Bluetooth devices and devices found by discovery, in two lists that
 * share one item click handler. onCreate sets a canceled result, registers one receiver for
 * device-found and discovery-finished broadcasts, fills the paired list, and installs itself as
 * the listener of a static PrinterPort shared by all instances. Each change to that listener is
 * wrapped in the port's begin and end calls. onDestroy stops discovery if the permissions allow
 * it, unregisters the receiver, and releases the listener only if this instance still holds it. A
 * lost connection disconnects the shared port.
 */
package com.zalmevex.apblib.sendmoney.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.Holder;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmevex.apblib.util.PermissionUtils;
import com.pridelor.merchant.R;

import java.util.Set;
import java.util.UUID;

import printer.PrinterPort;
import printer.AnalyticsTrackable;

import app.handlers.ConnectivityReceiver;

import listeners.ClickListener;
import app.listeners.ItemClickDispatcher;

public class DmtDeviceListActivity extends AppCompatActivity implements AnalyticsTrackable
{
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";
    public static final String EXTRA_DEVICE_NAME = "device_name";
    static {
        UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    }
    /**
     * Static, so every instance of this screen sees the same holder.
     */
    public static final Holder sessionHolder = new Holder(7);
    /**
     * One port object shared across instances; the listener field shows which screen currently
     * receives its callbacks.
     */
    public static final PrinterPort sharedState = new PrinterPort();
    /**
     * A single receiver instance handles both registered actions, so onDestroy needs only one
     * unregister call.
     */
    public final ConnectivityReceiver discoveryReceiver = new ConnectivityReceiver(this, 2);
    public final ItemClickDispatcher deviceClickListener = new ItemClickDispatcher(this, 4);

    public BluetoothAdapter bluetoothAdapter;
    public ArrayAdapter pairedDevicesAdapter;
    public ArrayAdapter newDevicesAdapter;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content is set, so this call has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        // The canceled result is the default, so leaving the screen without picking a device
        // reports RESULT_CANCELED to the caller.
        setResult(Activity.RESULT_CANCELED);
        Button scanButton = findViewById(R.id.button_scan);
        scanButton.setOnClickListener(new ClickListener(this, 8));
        View toolbarBalance = findViewById(R.id.tv_toolbar_balance);
        View toolbarAvailable = findViewById(R.id.tv_toolbar_available);
        // The shared layout's balance fields are hidden because this screen shows no balance.
        toolbarBalance.setVisibility(View.GONE);
        toolbarAvailable.setVisibility(View.GONE);
        // Both lists use the device_name row layout; items are plain strings.
        pairedDevicesAdapter = new ArrayAdapter(this, R.layout.device_name);
        newDevicesAdapter = new ArrayAdapter(this, R.layout.device_name);
        ListView pairedListView = findViewById(R.id.paired_devices);
        pairedListView.setAdapter(pairedDevicesAdapter);
        pairedListView.setOnItemClickListener(deviceClickListener);
        ListView newDevicesListView = findViewById(R.id.new_devices);
        newDevicesListView.setAdapter(newDevicesAdapter);
        newDevicesListView.setOnItemClickListener(deviceClickListener);
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        int androidVer = Build.VERSION.SDK_INT;
        // From Android 13 onward, registration goes through NotificationChannels.s instead of
        // calling registerReceiver directly.
        if (androidVer >= Build.VERSION_CODES.TIRAMISU) {
            com.google.firebase.messaging.NotificationChannels.s(this,discoveryReceiver, filter);
        } else {
            registerReceiver(discoveryReceiver, filter);
        }
        // The same receiver is registered a second time for the discovery-finished action.
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        if (androidVer >= Build.VERSION_CODES.TIRAMISU) {
            com.google.firebase.messaging.NotificationChannels.s(this,discoveryReceiver, filter);
        } else {
            registerReceiver(discoveryReceiver, filter);
        }
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 and later need the BLUETOOTH_CONNECT permission
            if (PermissionUtils.hasPermission(this, Manifest.permission.BLUETOOTH_CONNECT)) {
                Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
                // Each entry is the device name and its address on two lines, for example a name
                // line followed by the MAC address line.
                if (pairedDevices.size() > 0) {
                    findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
                    for (BluetoothDevice device : pairedDevices) {
                        pairedDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
                    }
                } else {
                    // With no bonded devices, a single placeholder text row is added and the title
                    // stays as the layout sets it.
                    String noDevices = getResources().getText(R.string.none_paired).toString();
                    pairedDevicesAdapter.add(noDevices);
                }
            }
            else
            {
                // Without the permission, the paired list stays empty for this creation; the
                // request shows the explain_storage_permission text as its rationale.
                PermissionUtils.requestPermission(this, Manifest.permission.BLUETOOTH_CONNECT, getString(R.string.explain_storage_permission));
            }
        } else {
            //old devices (pre android 12)
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
            if (pairedDevices.size() > 0) {
                findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
                for (BluetoothDevice device : pairedDevices) {
                    pairedDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
                }
            } else {
                String noDevices = getResources().getText(R.string.none_paired).toString();
                pairedDevicesAdapter.add(noDevices);
            }
        }
        if (sharedState != null)
        {
            // Publishes the shared port through the static holder.
            sessionHolder.primary = sharedState;
        }
        PrinterPort btController = sharedState;
        // The listener assignment is bracketed by begin and end, and end sits in finally so the
        // pair always closes.
        btController.begin();
        try
        {
            btController.listener = this;
        }
        catch (Exception e)
        {

        }
        finally {

            btController.end();
        }


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Discovery is cancelled only when both CONNECT and SCAN are granted; without them the
        // call is skipped.
        if ((PermissionUtils.hasPermission(this, Manifest.permission.BLUETOOTH_CONNECT) && PermissionUtils.hasPermission(this, Manifest.permission.BLUETOOTH_SCAN))) {
            if (bluetoothAdapter != null) {
                bluetoothAdapter.cancelDiscovery();
            }
        }
        // Unregistering once covers both actions, because both registrations used the same
        // receiver object.
        this.unregisterReceiver(discoveryReceiver);
        PrinterPort btController = sharedState;
        btController.begin();
        try
        {
            // The listener is cleared only if it is still this instance, so a newer screen that
            // took over the port keeps its registration.
            if (btController.listener == this)
            {
                btController.listener = null;
            }
        }
        finally {
            btController.end();
        }
    }

    @Override
    public final void onConnected() {

    }

    @Override
    public final void onConnectionLost() {
        PrinterPort btController = sharedState;
        // A lost connection disconnects the shared port, which affects every screen using it.
        btController.disconnect();
    }

    @Override
    public final void onConnecting() {

    }
}
