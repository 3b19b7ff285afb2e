/*
 * Routes broadcasts to one owner object, picked by the integer `id`. Each branch of onReceive
 * casts the stored owner to the type that branch expects and updates it. Bluetooth discovery
 * broadcasts fill the device list of one of two device-list activities. Connectivity changes pass
 * the active connected network to one of two live-data holders for a check, an SMS send result
 * reads state on a SimManager, a download broadcast updates a report fragment's status views, and
 * a location broadcast is parsed with Gson. Owner and id are set at construction but stay public
 * vars, so both must change together.
 */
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
import com.zalmevex.apblib.aadhaarpay.printer.DeviceListActivity
import com.zalmevex.apblib.sendmoney.activity.DmtDeviceListActivity
import com.pridelor.merchant.utils.InternetConnectivityLiveData
import com.zalmevex.apblib.util.PermissionUtils
import com.pridelor.merchant.R
import com.facebook.react.bridge.Arguments
import com.promoterLocation.PromoterLocationModule
import app.util4.NetworkConnectivityLiveData
import app.react.bridge.ReactConverter
import app.report.ui.TxnReportHistoryFragment
import sim.device.SimManager

/**
 * One receiver class serves many owners: `id` picks the branch in onReceive and fixes the type
 * that `type` is cast to there. A mismatched pair throws ClassCastException on the first
 * broadcast.
 */
class ConnectivityReceiver(var type: Any?,var id: Int) :
    BroadcastReceiver() {

    /**
     * Branches that use `intent!!` or `context!!` throw NullPointerException on a null argument.
     * Branch 6 checks for null instead. The Bluetooth key SDK's branches (3, 8 to 11) stand in
     * ConnectivityReceiverLibraryParts.kt.
     */
    override fun onReceive(context: Context?, intent: Intent?) {

        // The when has no else branch, so an id that matches no branch ignores every broadcast it
        // receives.
        when (id) {
            // The intent is not inspected at all: any broadcast delivered to a receiver built with
            // id 0, whatever its action, makes the owning fragment finish its activity if one is
            // attached.
            0->{

                (type as ReceiverFragment).finishIfAttached()
            }
            // Handles Bluetooth discovery results for DeviceListActivity; only ACTION_FOUND and
            // ACTION_DISCOVERY_FINISHED are acted on, and any other action falls through with no
            // effect.
            1 -> {
                val action = intent!!.action
                // From API 31 (S) on, reading a device's name and bond state needs the
                // BLUETOOTH_CONNECT runtime permission, so the broadcast is only handled once it
                // is granted.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (PermissionUtils.isGranted(type as DeviceListActivity, Manifest.permission.BLUETOOTH_CONNECT)) {

                        // Each listed entry is the device name and address on two lines; a device
                        // that reported no name gives the text "null" on the first line, because
                        // Kotlin string concatenation turns a null into that text.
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

                            // The placeholder row is only added when discovery ends with the
                            // adapter still empty, so zero unbonded devices found leaves a list of
                            // exactly one row holding the none-found text.
                            if ((type as DeviceListActivity).newDevicesAdapter.count == 0) {
                                val noDevices = (type as DeviceListActivity).getResources().getText(
                                    R.string.none_found
                                ).toString()
                                (type as DeviceListActivity).newDevicesAdapter.add(noDevices)
                            }
                        }

                    }
                    else {
                        // Without the grant the broadcast itself is dropped and
                        // PermissionUtils.requestPermission is called once per such broadcast, so
                        // devices found before the grant do not appear in the list.
                        PermissionUtils.requestPermission(
                            (type as DeviceListActivity), Manifest.permission.BLUETOOTH_CONNECT,
                            (type as DeviceListActivity).getString(
                                R.string.explain_storage_permission
                            )
                        )
                    }

                    }
                else{
                    // Below API 31 no BLUETOOTH_CONNECT grant exists, so the same found and
                    // finished handling runs with no permission check.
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
            // Same flow as branch 1 but for DmtDeviceListActivity; the two branches are separate
            // copies, so a change to how discovered devices are listed has to be made in both of
            // them.
            2 -> {
                val action = intent!!.action
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (PermissionUtils.isGranted(type as DmtDeviceListActivity, Manifest.permission.BLUETOOTH_CONNECT)) {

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
                        // As in branch 1, a missing grant drops this broadcast and calls
                        // PermissionUtils.requestPermission instead.
                        PermissionUtils.requestPermission(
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
            // Acts only on CONNECTIVITY_ACTION. getActiveNetworkInfo returns null when there is no
            // default network, and a network that is still connecting fails isConnected, so
            // checkNetworkTypeSecurity runs only for an active network that is already connected.
            4 -> {
                if (intent!!.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                    val connectivityManager =
                        type as InternetConnectivityLiveData
                    // The owner here is the live-data object, not a system service; it exposes its
                    // own connectivityManager and appContext fields, which this branch reads.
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
            // resultCode is the result code of the broadcast; the cases match the codes SmsManager
            // reports for a sent-message PendingIntent. Every case, including any unlisted code,
            // does the same read of SimManager.sendSMSStatus, so the code value does not change
            // what happens.
            5-> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        (type as SimManager).sendSMSStatus
                    }
                    SmsManager.RESULT_ERROR_GENERIC_FAILURE -> {
                        (type as SimManager).sendSMSStatus
                    }
                    SmsManager.RESULT_ERROR_NO_SERVICE -> {
                        (type as SimManager).sendSMSStatus
                    }
                    SmsManager.RESULT_ERROR_NULL_PDU -> {
                        (type as SimManager).sendSMSStatus
                    }
                    SmsManager.RESULT_ERROR_RADIO_OFF -> {
                        (type as SimManager).sendSMSStatus
                    }
                    else -> {
                        (type as SimManager).sendSMSStatus
                    }
                }
            }

            // A reportPath extra marks a finished download: it is parsed into the fragment's
            // fileUri, and the status row swaps the progress bar for the completion icon and shows
            // the fragment's status text. An intent without that extra hides the whole status row.
            6 -> {
                if (intent != null) {
                    // binding is dereferenced with !! in both paths, so a broadcast that arrives
                    // while the fragment's binding is null throws NullPointerException.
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
            // Same check as branch 4, but for NetworkConnectivityLiveData, which passes its own
            // context field where branch 4 passes appContext.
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
            // Parses the LocationData string extra with the module's Gson instance into a
            // ReactConverter; a missing extra or the JSON literal null makes fromJson return null.
            17->{
                val locationData = (type as PromoterLocationModule).gson.fromJson(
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
     * Delegates straight to the primary constructor; the third argument is neither stored nor
     * read, so it builds the same receiver as a two-argument call.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(type: Any?, id: Int, ignored: Int) : this(type, id)


}
