package app.handlers

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.SmsManager
import android.util.Log
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import choreographer.TaskRunner
import app.bluetooth.BluetoothClient
import client.ScannedDevice
import com.zalmevex.apblib.aadhaarpay.printer.DeviceListActivity
import com.zalmevex.apblib.sendmoney.activity.DmtDeviceListActivity
import com.pridelor.merchant.utils.InternetConnectivityLiveData
import com.zalmevex.apblib.util.PermissionUtils2
import com.pridelor.merchant.R
import com.facebook.react.bridge.Arguments
import com.zenlevex.bluetooth.core.BluetoothHelper
import com.zenlevex.bluetooth.core.ConnectEvent
import com.zenlevex.bluetooth.core.TransportType
import com.zenlevex.bluetooth.key.ckey.FTBluetoothKey
import com.zenlevex.bluetooth.key.ckey.FTBtKeyNativeApi
import com.promoterLocation.PromoterLocationModule
import bluetooth.BluetoothConnectionController
import device.ArrayInfo
import webutils.ScanFilter
import app.util4.NetworkConnectivityLiveData
import app.react.bridge.ReactConverter
import app.report.ui.TxnReportHistoryFragment
import classicscan.BluetoothScanner
import sim.device.SimManager
import sync.SyncRunnable
import sync.SyncTaskRunner

/**
 * One receiver class serves many owners: `id` picks the branch in onReceive and fixes the type
 * that `type` is cast to there. A mismatched pair throws ClassCastException on the first
 * broadcast.
 */
class ConnectivityReceiver(var type: Any?,var id: Int) :
    BroadcastReceiver() {

    /**
     * Branches that use `intent!!` or `context!!` throw NullPointerException on a null argument.
     * Branches 6 and 9 check for null instead.
     */
    override fun onReceive(context: Context?, intent: Intent?) {

        when (id) {
            // Sent by ReceiverFragment for its own action. Finishing happens only while the
            // fragment is attached.
            0->{

                (type as ReceiverFragment).finishIfAttached()
            }
            1 -> {
                val action = intent!!.action
                // From Android 12 (S), reading a found device's name and bond state needs
                // BLUETOOTH_CONNECT. Without it the event is dropped and the permission is
                // requested, so devices found meanwhile are not listed.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (PermissionUtils2.isGranted(type as DeviceListActivity, Manifest.permission.BLUETOOTH_CONNECT)) {

                        if (BluetoothDevice.ACTION_FOUND == action) { // Get the BluetoothDevice object from the Intent
                            val device =
                                intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                            // If it's already paired, skip it, because it's been listed already
                            if (device!!.bondState != BluetoothDevice.BOND_BONDED) {
                                (type as DeviceListActivity).newDevicesAdapter
                                    .add(device.name + "\n" + device.address)
                            }
                            // When discovery is finished, change the Activity title
                        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == action) {
                            (type as DeviceListActivity).setProgressBarIndeterminateVisibility(false)
                            (type as DeviceListActivity).setTitle(R.string.select_device)

                            // The "none found" text is itself an adapter entry. A second finish
                            // event in the same list therefore does not add it again.
                            if ((type as DeviceListActivity).newDevicesAdapter.count == 0) {
                                val noDevices = (type as DeviceListActivity).getResources().getText(
                                    R.string.none_found
                                ).toString()
                                (type as DeviceListActivity).newDevicesAdapter.add(noDevices)
                            }
                        }

                    }
                    else {
                        PermissionUtils2.requestPermission(
                            (type as DeviceListActivity), Manifest.permission.BLUETOOTH_CONNECT,
                            (type as DeviceListActivity).getString(
                                R.string.explain_storage_permission
                            )
                        )
                    }

                    }
                else{
                    // Below Android 12 the same handling runs without a permission check.
                    if (BluetoothDevice.ACTION_FOUND == action) { // Get the BluetoothDevice object from the Intent
                    val device =
                        intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                    // If it's already paired, skip it, because it's been listed already
                    if (device!!.bondState != BluetoothDevice.BOND_BONDED) {
                        (type as DeviceListActivity).newDevicesAdapter
                            .add(device.name + "\n" + device.address)
                    }
                    // When discovery is finished, change the Activity title
                    } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == action) {
                    (type as DeviceListActivity).setProgressBarIndeterminateVisibility(false)
                    (type as DeviceListActivity).setTitle(R.string.select_device)

                    if ((type as DeviceListActivity).newDevicesAdapter.count == 0) {
                        val noDevices = (type as DeviceListActivity).getResources().getText(
                            R.string.none_found
                        ).toString()
                        (type as DeviceListActivity).newDevicesAdapter.add(noDevices)
                    }
                    }
                    }

            }
            // Same handling as id 1, for DmtDeviceListActivity.
            2 -> {
                val action = intent!!.action
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (PermissionUtils2.isGranted(type as DmtDeviceListActivity, Manifest.permission.BLUETOOTH_CONNECT)) {

                        if (BluetoothDevice.ACTION_FOUND == action) { // Get the BluetoothDevice object from the Intent
                            val device =
                                intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                            // If it's already paired, skip it, because it's been listed already
                            if (device!!.bondState != BluetoothDevice.BOND_BONDED) {
                                (type as DmtDeviceListActivity).newDevicesAdapter
                                    .add(device.name + "\n" + device.address)
                            }
                            // When discovery is finished, change the Activity title
                        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == action) {
                            (type as DmtDeviceListActivity).setProgressBarIndeterminateVisibility(false)
                            (type as DmtDeviceListActivity).setTitle(R.string.select_device)

                            if ((type as DmtDeviceListActivity).newDevicesAdapter.count == 0) {
                                val noDevices = (type as DmtDeviceListActivity).getResources().getText(
                                    R.string.none_found
                                ).toString()
                                (type as DmtDeviceListActivity).newDevicesAdapter.add(noDevices)
                            }
                        }

                    }
                    else {
                        PermissionUtils2.requestPermission(
                            (type as DmtDeviceListActivity), Manifest.permission.BLUETOOTH_CONNECT,
                            (type as DmtDeviceListActivity).getString(
                                R.string.explain_storage_permission
                            )
                        )
                    }

                }
                else{
                    if (BluetoothDevice.ACTION_FOUND == action) { // Get the BluetoothDevice object from the Intent
                        val device =
                            intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                        // If it's already paired, skip it, because it's been listed already
                        if (device!!.bondState != BluetoothDevice.BOND_BONDED) {
                            (type as DmtDeviceListActivity).newDevicesAdapter
                                .add(device.name + "\n" + device.address)
                        }
                        // When discovery is finished, change the Activity title
                    } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == action) {
                        (type as DmtDeviceListActivity).setProgressBarIndeterminateVisibility(false)
                        (type as DmtDeviceListActivity).setTitle(R.string.select_device)

                        if ((type as DmtDeviceListActivity).newDevicesAdapter.count == 0) {
                            val noDevices = (type as DmtDeviceListActivity).getResources().getText(
                                R.string.none_found
                            ).toString()
                            (type as DmtDeviceListActivity).newDevicesAdapter.add(noDevices)
                        }
                    }
                }

            }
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
            4 -> {
                if (intent!!.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                    val connectivityManager =
                        type as InternetConnectivityLiveData
                    // A null result (no active network) or a network that is not yet connected
                    // leads to no check.
                    val networkInfo: NetworkInfo? = connectivityManager.connectivityManager.getActiveNetworkInfo()
                    if (networkInfo != null) {
                        if (networkInfo.isConnected) {
                            connectivityManager.checkNetworkTypeSecurity(
                                connectivityManager.appContext,
                                networkInfo
                            )
                        }
                    }

                }
            }
            5-> {
                // resultCode is the result code carried by the sent-SMS broadcast. Every outcome
                // calls getSendSMSStatus.
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        (type as SimManager).sendSMSStatus
                        throw NullPointerException()
                    }
                    SmsManager.RESULT_ERROR_GENERIC_FAILURE -> {
                        (type as SimManager).sendSMSStatus
                        throw NullPointerException()
                    }
                    SmsManager.RESULT_ERROR_NO_SERVICE -> {
                        (type as SimManager).sendSMSStatus
                        throw NullPointerException()
                    }
                    SmsManager.RESULT_ERROR_NULL_PDU -> {
                        (type as SimManager).sendSMSStatus
                        throw NullPointerException()
                    }
                    SmsManager.RESULT_ERROR_RADIO_OFF -> {
                        (type as SimManager).sendSMSStatus
                        throw NullPointerException()
                    }
                    else -> {
                        (type as SimManager).sendSMSStatus
                        throw NullPointerException()
                    }
                }
            }

            6 -> {
                if (intent != null) {
                    // A reportPath extra marks a finished download: its Uri is kept and the done
                    // state shown. Without it only the downloading row is hidden. binding!! throws
                    // if the view is already gone.
                    if (intent.getStringExtra("reportPath") != null) {
                        (type as TxnReportHistoryFragment).fileUri =
                            Uri.parse(intent.getStringExtra("reportPath"))
                        ((type as TxnReportHistoryFragment).binding!!.tvDownloadStatus as TextView).text =
                            (type as TxnReportHistoryFragment).downloadStatusText
                        ((type as TxnReportHistoryFragment).binding!!.pbDownloading as ProgressBar).visibility =
                            RelativeLayout.INVISIBLE
                        ((type as TxnReportHistoryFragment).binding!!.downloadComplete as ImageView).visibility =
                            RelativeLayout.VISIBLE
                    } else {
                        ((type as TxnReportHistoryFragment).binding!!.rlDownloadStatus as RelativeLayout).visibility =
                            RelativeLayout.GONE
                    }
                }
            }
            // Same as id 4, for NetworkConnectivityLiveData and its `context`.
            7 -> {
                if (intent!!.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                    val connectivityManager =
                        type as NetworkConnectivityLiveData
                    val networkInfo: NetworkInfo? = connectivityManager.connectivityManager.getActiveNetworkInfo()
                    if (networkInfo != null) {
                        if (networkInfo.isConnected) {
                            connectivityManager.checkNetworkTypeSecurity(
                                connectivityManager.context,
                                networkInfo
                            )
                        }
                    }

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
            17->{
                val locationData = PromoterLocationModule.a((type as PromoterLocationModule)).fromJson(
                    intent!!.getStringExtra("LocationData"),
                    ReactConverter::class.java
                )
                // Only a null parse result reaches the map creation
                if (locationData != null) {
                    throw ClassCastException()
                }
                Arguments.createMap()
                throw NullPointerException()
            }
        }

    }

    /**
     * The third argument is ignored; this behaves like the two-argument constructor.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(type: Any?, id: Int, ignored: Int) : this(type, id)


}
