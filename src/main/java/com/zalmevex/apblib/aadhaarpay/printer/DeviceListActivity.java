package com.zalmevex.apblib.aadhaarpay.printer;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmevex.apblib.util.PermissionUtils;
import com.pridelor.merchant.R;

import java.util.Set;

import app.handlers.CompatUtils;
import app.handlers.ConnectivityReceiver;

import listeners.ClickListener;
import app.listeners.ItemClickDispatcher;

/**
 * Lists paired devices and devices detected in the area after discovery.
 */
public class DeviceListActivity extends AppCompatActivity {

    // Member fields
    public BluetoothAdapter bluetoothAdapter;

    // Paired and newly discovered devices
    public ArrayAdapter pairedDevicesAdapter;
    /**
     * Both adapters hold plain strings, one row per device, formatted as name, newline, address.
     */
    public ArrayAdapter newDevicesAdapter;

    /**
     * The screen reports CANCELED unless a device is chosen, so backing out returns no selection.
     */
    public static final int defaultResult = RESULT_CANCELED;

    // The on-click listener for all devices in the ListViews
    public final ItemClickDispatcher deviceClickListener = new ItemClickDispatcher(this, 0);

    /**
     * A single receiver serves both filters registered in onCreate, so the one unregisterReceiver
     * call in onDestroy removes both registrations.
     */
    public final ConnectivityReceiver discoveryReceiver = new ConnectivityReceiver(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Setup the window
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        // Must stay after requestWindowFeature above, which the framework rejects once content has
        // been added.
        setContentView(R.layout.activity_device_list);

        // Set result CANCELED
        setResult(defaultResult);

        // Initialize the button to perform device discovery
        Button scanButton = findViewById(R.id.button_scan);
        scanButton.setOnClickListener(new ClickListener(this, 0));
        // The toolbar balance and its caption are hidden on this screen.
        View am_txt = findViewById(R.id.tv_toolbar_balance);
        am_txt.setVisibility(View.GONE);
        View am_title = findViewById(R.id.tv_toolbar_available);
        am_title.setVisibility(View.GONE);

        // Initialize array adapters. One for already paired devices and
        // one for newly discovered devices
        pairedDevicesAdapter = new ArrayAdapter(this, R.layout.device_name);
        newDevicesAdapter = new ArrayAdapter(this, R.layout.device_name);

        // Find and set up the ListView for paired devices
        ListView pairedListView = findViewById(R.id.paired_devices);
        pairedListView.setAdapter(pairedDevicesAdapter);
        // One listener handles taps in both lists.
        pairedListView.setOnItemClickListener(deviceClickListener);

        // Find and set up the ListView for newly discovered devices
        ListView newDevicesListView = findViewById(R.id.new_devices);
        newDevicesListView.setAdapter(newDevicesAdapter);
        newDevicesListView.setOnItemClickListener(deviceClickListener);

        // Register for broadcasts when a device is discovered
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // From Android 13 (TIRAMISU) registration goes through CompatUtils, and older releases use
        // plain registerReceiver. The same split repeats for the discovery-finished filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            CompatUtils.registerPrinterReceiver(this, discoveryReceiver, filter);
        } else
            this.registerReceiver(discoveryReceiver, filter);

        // Register for broadcasts when discovery has finished
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            CompatUtils.registerPrinterReceiver(this, discoveryReceiver, filter);
        } else
            this.registerReceiver(discoveryReceiver, filter);

        // Get the local Bluetooth adapter
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Get a set of currently paired devices
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On Android 12 (S) and later, getBondedDevices needs the BLUETOOTH_CONNECT runtime
            // permission and throws SecurityException without it.
            if (PermissionUtils.hasPermission(this, Manifest.permission.BLUETOOTH_CONNECT)) {
                Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

                // If there are paired devices, add each one to the ArrayAdapter
                if (pairedDevices.size() > 0) {
                    findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
                    for (BluetoothDevice device : pairedDevices) {
                        pairedDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
                    }
                } else {
                    String noDevices = getResources().getText(R.string.none_paired).toString();
                    // With no bonded devices a single text row is added instead. It sits in the
                    // same adapter, so taps on it also reach deviceClickListener.
                    pairedDevicesAdapter.add(noDevices);
                }
            } else {
                // When the permission is missing, the paired list is left unfilled in this
                // onCreate and only the request is made.
                PermissionUtils.requestPermission(this, Manifest.permission.BLUETOOTH_CONNECT,
                        getString(R.string.explain_storage_permission));
            }
        } else {
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

            // If there are paired devices, add each one to the ArrayAdapter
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
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Make sure we're not doing discovery anymore
        if (PermissionUtils.hasPermission(this, Manifest.permission.BLUETOOTH_CONNECT) &&
                PermissionUtils.hasPermission(this, Manifest.permission.BLUETOOTH_SCAN)) {
            // Discovery is cancelled only when both Bluetooth permissions are held and an adapter
            // was obtained.
            if (bluetoothAdapter != null) {
                bluetoothAdapter.cancelDiscovery();
            }
        }

        // Unregister broadcast listeners
        this.unregisterReceiver(discoveryReceiver);
    }

}
