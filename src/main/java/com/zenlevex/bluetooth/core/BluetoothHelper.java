package com.zenlevex.bluetooth.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.CountDownTimer;

import app.handlers.ConnectivityReceiver;
import app.support.SharedCallbackAdapter;

/**
 * Holder for the Bluetooth services and callbacks used while bonding with a remote device.
 */
public final class BluetoothHelper {
    /**
     * The BroadcastReceiver used to listen for bonding state changes.
     */
    public final ConnectivityReceiver receiver;

    /**
     * The application context.
     */
    public final Context context;

    /**
     * The Bluetooth adapter for the device.
     */
    public final BluetoothAdapter adapter;

    /**
     * The system Bluetooth manager service.
     */
    public final BluetoothManager manager;

    /**
     * Callback adapter for handling bonding results.
     */
    public final SharedCallbackAdapter callback;

    /**
     * Timer for the bonding operation.
     */
    public CountDownTimer timer;

    /**
     * Timeout in milliseconds.
     */
    public int timeoutMs = 30000;

    /**
     * Initializes the helper with the necessary context and services.
     *
     * @param context      The application context.
     * @param callback     The adapter to receive bonding status updates.
     */
    public BluetoothHelper(Context context, SharedCallbackAdapter callback) {
        //Create the bond state receiver
        receiver = new ConnectivityReceiver(this, 9);

        // The receiver is handed this before the remaining final fields are assigned, so while it
        // is being built they still read as null.
        this.context = context;
        // The same 30000 ms (30 s) default is also in the field declaration; change both together.
        timeoutMs = 30000;
        this.callback = callback;
        // getDefaultAdapter returns null on hardware without Bluetooth.
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

}
