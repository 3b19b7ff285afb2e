package app.handlers

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.bluetooth.BluetoothClient
import client.ScannedDevice
import com.zenlevex.bluetooth.core.BluetoothHelper
import com.zenlevex.bluetooth.core.ConnectEvent
import com.zenlevex.bluetooth.core.TransportType
import com.zenlevex.bluetooth.key.ckey.FTBluetoothKey
import com.zenlevex.bluetooth.key.ckey.FTBtKeyNativeApi
import bluetooth.BluetoothConnectionController
import device.ArrayInfo
import webutils.ScanFilter
import classicscan.BluetoothScanner
import sync.SyncRunnable
import sync.SyncTaskRunner
import choreographer.TaskRunner

/**
 * The Bluetooth key SDK's branches of ConnectivityReceiver.onReceive (ids 3 and 8 to 11: its
 * connection controller, sync runner, bonding helper, client and classic scanner), moved here
 * unchanged from the receiver. Left out of the build with the SDK's other copies.
 */
internal fun ConnectivityReceiver.onReceiveLibraryParts(context: Context?, intent: Intent?) {

        when (id) {
            // Disconnects only when the link to the tracked device drops or is about to drop.
            // Addresses are compared ignoring case, and ACL events for other devices are ignored.
            3 -> {
                val action = intent!!.action
                val device =
                    intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                if ((BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED == action || BluetoothDevice.ACTION_ACL_DISCONNECTED == action)
                    && device != null && device.address.equals(
                        (type as BluetoothConnectionController).address,
                        ignoreCase = true
                    )
                ) {
                    (type as BluetoothConnectionController).disconnect()
                }

            }
            8-> {
                val runner = (type) as SyncTaskRunner
                // The sync work runs on the shared executor, so onReceive returns without waiting
                // for it.
                SyncTaskRunner.syncExecutor.execute(SyncRunnable(runner, 2))
            }
            9 -> {
                // Without the bond-state extra nothing is acted on. The Int.MIN_VALUE default is
                // then never read, and the values 10, 11 and 12 are BOND_NONE, BOND_BONDING and
                // BOND_BONDED.
                if (intent != null && intent.hasExtra(BluetoothDevice.EXTRA_BOND_STATE)) {
                    when (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, Int.MIN_VALUE)) {
                        11 -> {
                            Log.d("BluetoothBondEnable", "BOND_BONDING")
                            Handler(Looper.getMainLooper()).post(TaskRunner(this,8))
                        }
                        12 -> {
                            // notify must run while holding mBondLock, otherwise
                            // IllegalMonitorStateException is thrown. The cast to java.lang.Object
                            // is needed because Kotlin's Any has no notify.
                            Log.d("BluetoothBondEnable", "BOND_BONDED")

                            val callback = (type)as BluetoothHelper
                            callback.timer.cancel()
                            val bondCallback = callback.callback
                            if (bondCallback != null) {
                                val key = bondCallback.secondary as FTBluetoothKey
                                // Wake the thread waiting for the bond to complete
                                synchronized(key.mBondLock) {
                                    (key.mBondLock as java.lang.Object).notify()
                                }
                            }
                        }
                        10 -> {
                            // Leaving the bond also cancels the timer and signals through the
                            // callback, if one is set.
                            Log.d("BluetoothBondEnable", "BOND_NONE")
                            val callback = (type)as BluetoothHelper
                            callback.timer.cancel()
                            val bondCallback = callback.callback
                            bondCallback?.let {
                                it.signalBonded()
                            }
                        }
                        else -> {}
                    }
                } else {
                    Log.e("BluetoothBondEnable", "receiver is null or extra is empty")
                }
            }
            10 -> {
                val action = intent!!.action
                // A connect event is ignored. On disconnect, devices are matched by name, not
                // address, so a different device with the same name also matches, and a device
                // with a null name never does.
                if (BluetoothDevice.ACTION_ACL_CONNECTED == action) {
                } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED == action) {
                    val device =
                        intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                    if (device != null && device.name != null) {
                        if ((type as BluetoothClient).device != null && (type as BluetoothClient).device!!.name != null) {
                            if ((type as BluetoothClient).device!!.name == device.name) {
                                (type as BluetoothClient).state = ConnectEvent.DISCONNECT
                                if ((type as BluetoothClient).worker != null) {
                                    (type as BluetoothClient).worker!!.cancel()
                                }
                            }
                        }
                    }
                }
            }
            11-> {
                val action = intent!!.action
                if (BluetoothDevice.ACTION_FOUND == action) {

                    val tag = (type as BluetoothScanner).tag


                    // A missing device or name drops the event, and a missing RSSI extra reads as
                    // 1.
                    val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                    val name = intent.getStringExtra(BluetoothDevice.EXTRA_NAME)
                    val rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, 1)

                    if (device == null || name == null) {
                        return
                    }

                    val tag1 = (type as BluetoothScanner).tag

                    // Only devices whose broadcast name starts with "EP-" are ever reported.
                    if (!name.startsWith("EP-")) {


                        return
                    }

                    var sd: ScannedDevice? = null
                    val filters: List<ScanFilter>? = (type as BluetoothScanner).filters
                        // A filter accepts the device when each non-null name and address equals
                        // the device's and the RSSI lies in [minRssi, maxRssi], both ends
                        // included. Example: min -80, max -40 accepts -60 and -40 but rejects -90.
                        // The first accepting filter wins.
                        if (filters != null && filters.size > 0) {

                            for (filter in filters) {
                                val filterName = filter.name
                                val tag2 = (type as BluetoothScanner).tag

                                if (filterName != null && filterName != name) {
                                    continue
                                }

                                val filterAddress = filter.address
                                val tag3 = (type as BluetoothScanner).tag
                                if (filterAddress != null && filterAddress != device.address) {
                                    continue
                                }
                                if (rssi <= filter.maxRssi && rssi >= filter.minRssi) {
                                    val f = ArrayInfo(device)
                                    f.type = TransportType.BLUETOOTH_CLASSIC
                                    f.rssi = rssi
                                    sd = ScannedDevice(
                                        f.device as BluetoothDevice, TransportType.BLUETOOTH_CLASSIC

                                    )
                                    // With no listener the match is not reported.
                                    if ((type as BluetoothScanner).listener != null) {
                                        break
                                    }
                                    else
                                    {
                                        return
                                    }
                                }
                            }
                            // No filter accepted the device
                            if (sd == null) {
                                return
                            }
                        } else {
                            // With no filters every "EP-" device is reported, as long as a
                            // listener is set.
                            val f = ArrayInfo(device)
                            f.type = TransportType.BLUETOOTH_CLASSIC
                            f.rssi = rssi
                            sd = ScannedDevice(
                                f.device as BluetoothDevice, TransportType.BLUETOOTH_CLASSIC
                            )

                            if ((type as BluetoothScanner).listener != null) {


                            }
                            else
                            {
                                return
                            }
                        }
                        (type as BluetoothScanner).listener?.onDeviceFound(sd)

                } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED == action) {

                    val tag = (type as BluetoothScanner).tag

                    // scanning is set here so that a finish event without a preceding start does
                    // not call the native callback.
                    val bluetoothScanner = type as BluetoothScanner
                    bluetoothScanner.scanning = true
                    if (bluetoothScanner.listener != null) {
                        FTBtKeyNativeApi.native_scanCallback(0, null, null)
                    }
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == action) {
                    val tag = (type as BluetoothScanner).tag
                    // Clearing the listener after the finish callback stops later found events
                    // from reaching it until a new listener is set.
                    if ((type as BluetoothScanner).scanning && (type as BluetoothScanner).listener != null) {
                        FTBtKeyNativeApi.native_scanCallback(-1, null, null)
                        (type as BluetoothScanner).listener = null
                    }
                }
            }
        }
}
