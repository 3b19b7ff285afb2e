/*
 * Prints a bill-payment receipt on a Bluetooth thermal printer. onCreate registers the fragment
 * for events, submits a UI config request for two logo keys, reads the receipt fields from the
 * arguments and sets itself as the printer port's listener. The BillPayResponseEvent that follows
 * starts a chain carried on by onRequestPermissionsResult and onActivityResult: ask for
 * BLUETOOTH_CONNECT on Android 12 and up, ask to enable Bluetooth (request code 2), then pick a
 * device (request code 1). After a connection is established, a coroutine loads the bundled logo,
 * downloads the two remote logos off the main thread, writes the receipt through printerBuilder,
 * disconnects and finishes the activity.
 */
package app.bill.fields

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.support.v4.media.Holder
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.billpay.UiConfigRequestDto
import app.billpay.BillPayResponseEvent
import app.request.utility.UiConfigRequest
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.sendmoney.activity.DmtDeviceListActivity
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import printer.AnalyticsTrackable
import printer.PrinterPort
import org.greenrobot.eventbus.Subscribe

class ThermalPrinterFragment : BaseEventFragment(), AnalyticsTrackable {

    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Set once the BLUETOOTH_CONNECT request has been shown, so later config events on this
     * instance do not ask again.
     */
    private var permissionRequested = false
    /**
     * One Bundle per receipt field; only the first key of each Bundle is used, both as the printed
     * label and as the lookup for its string value.
     */
    private var useCaseDetails: ArrayList<Bundle>? = null

    /**
     * All print commands go through printerBuilder, whose primary is set to printerConnector in
     * onCreate; the connection itself is opened and closed on printerConnector.
     */
    private val printerBuilder = Holder(7)
    private val printerConnector = PrinterPort()
    /**
     * Matched in onRequestPermissionsResult to recognise the BLUETOOTH_CONNECT request.
     */
    private val permissionRequestCode = 121

    /**
     * Taken in onCreate from the argument field whose key contains the txn_status string, and
     * printed on the Transaction line.
     */
    private var transactionId: String? = ""
    /**
     * Read by the print coroutine once a connection is established; if either download fails, the
     * receipt is not printed.
     */
    private var connectLogoUrl = ""
    private var assuredLogoUrl = ""

    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.BBPS_THERMAL_PRINTER

    override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.PRINT_THERMAL_PRINTER_RECEIPT

    /**
     * Releases the printer port when the link drops.
     */
    override fun onConnectionLost() {
        printerConnector.disconnect()
    }

    override fun onConnecting() {
    }

    override fun onConnected() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        MainThreadHolder.mainThreadConsumer.register(this)
        // Progress stays up until getUiConfig handles the response; the request runs on the
        // single-thread executor, so onCreate does not wait for it.
        val uiConfigRequestDto = UiConfigRequestDto(arrayListOf("BBPS_ASSURED_LOGO", "BBPS_CONNECT_LOGO"))
        DialogUtil.showProgress(context)
        ThreadPools.singleExecutor.submit(UiConfigRequest(uiConfigRequestDto))
        // Null on a device without Bluetooth; getUiConfig then only dismisses the progress dialog.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

        // Extract use case details from arguments
        if (arguments != null) {
            // Every element must be a Bundle; any other Parcelable makes the cast throw.
            val array = requireArguments().getParcelableArray("useCaseDetails")
            useCaseDetails = array?.map { it as Bundle }?.toCollection(ArrayList())

            useCaseDetails?.forEach {
                val key = it.keySet().firstOrNull().orEmpty()
                val value = it.getString(key)
                // If several fields match, the last one wins; the value is null when that key
                // holds no string.
                if (key.contains(getString(R.string.txn_status))) transactionId = value
            }
        }

        // Initialize printer connection
        printerBuilder.primary = printerConnector
        // begin and end bracket the listener assignment; end sits in finally, so it runs even when
        // the assignment throws, and that exception is ignored.
        printerConnector.begin()
        try {
            printerConnector.listener = this
        } catch (ex: Exception) {
        } finally {
            printerConnector.end()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Pairs with the register call in onCreate, so no events reach the fragment after it is
        // destroyed.
        MainThreadHolder.mainThreadConsumer.unregister(this)
        super.onDestroy()
    }


    /**
     * The logo at [address], or null when its download fails, so that no receipt is printed.
     * Spaces are the only characters escaped, e.g. "a b.png" becomes "a%20b.png".
     */
    private fun downloadLogo(address: String): Bitmap? = try {
        // Any exception here, from a malformed URL to a network error, is caught below and turned
        // into null.
        val scanConnection = URL(address.replace(" ", "%20")).openConnection() as HttpURLConnection
        try {
            scanConnection.doInput = true
            scanConnection.connect()
            // decodeStream yields null for data it cannot decode, which the caller treats like a
            // failed download.
            scanConnection.inputStream.use { BitmapFactory.decodeStream(it) }
        } finally {
            // The connection is closed even when reading or decoding throws.
            scanConnection.disconnect()
        }
    } catch (e: Exception) {
        null
    }

    /**
     * Any BillPayResponseEvent starts the Bluetooth chain; the event's contents are not read here.
     */
    @Subscribe
    fun getUiConfig(response: BillPayResponseEvent) {
        // Without a Bluetooth adapter there is nothing to connect to; onViewCreated shows a toast.
        if (bluetoothAdapter == null) {
            DialogUtil.dismissProgress()
            return
        }
        // Handle Bluetooth connection request
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On Android 12 and up the chain continues only while BLUETOOTH_CONNECT is held;
            // otherwise the permission is requested and onRequestPermissionsResult takes over.
            if (PermissionUtils.hasPermission(
                    requireContext(), Manifest.permission.BLUETOOTH_CONNECT
                )
            ) {
                // Request code 2 asks the user to turn Bluetooth on, after which onActivityResult
                // opens the device list; request code 1 goes straight to the device list.
                if (!bluetoothAdapter!!.isEnabled) {
                    val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    startActivityForResult(
                        enableBtIntent, 2
                    )
                } else {
                    val i = Intent(
                        requireContext(), DmtDeviceListActivity::class.java
                    )
                    startActivityForResult(i, 1)
                }
            } else {
                // Only one request per fragment instance; later events without the permission do
                // nothing but dismiss progress.
                if (!permissionRequested) {
                    permissionRequested = true
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PermissionUtils.requestPermission(
                            this,
                            Manifest.permission.BLUETOOTH_CONNECT,
                            getString(R.string.explain_bluetooth_permission),
                            permissionRequestCode
                        )
                    }
                }
            }
        } else {
            if (!bluetoothAdapter!!.isEnabled) {
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(
                    enableBtIntent, 2
                )
            } else {
                val i = Intent(requireContext(), DmtDeviceListActivity::class.java)
                startActivityForResult(i, 1)
            }
        }
        // Dismissed after the next screen has been started, on every path past the adapter check.
        DialogUtil.dismissProgress()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only an OK result from the device list continues; the chosen address and name come
            // from its extras.
            1 -> if (resultCode == Activity.RESULT_OK) {
                DialogUtil.showProgress(requireContext())
                val address = data!!.extras!!.getString(DmtDeviceListActivity.EXTRA_DEVICE_ADDRESS)
                val deviceName = data.extras!!.getString(DmtDeviceListActivity.EXTRA_DEVICE_NAME)
                // An address that fails the format check, or is null, skips connecting altogether.
                if (BluetoothAdapter.checkBluetoothAddress(address)) {
                    var establishedConnection = false
                    try {
                        // Only a device reporting exactly this name is connected; any other name
                        // gets a rejection toast and no print.
                        if (deviceName != null && deviceName == "MT580P") {
                            val b: Boolean =
                                printerConnector.connect(requireContext(), address!!)
                            // Progress is dismissed before either toast, so the toast is not
                            // hidden behind it.
                            DialogUtil.dismissProgress()
                            if (!b) {
                                Toast.makeText(
                                    requireContext(),
                                    "Connection Fail, Please switch on the printer",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                establishedConnection = true
                                Toast.makeText(
                                    requireContext(),
                                    "Connection established success... ",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            DialogUtil.dismissProgress()
                            Toast.makeText(
                                requireContext(),
                                "Non Mentation or Non Authorised Device",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } catch (e1: Exception) {
                        // A thrown connect leaves establishedConnection false, so nothing is
                        // printed and no toast is shown.
                        DialogUtil.dismissProgress()
                    }

                    if (establishedConnection) {
                        // The bundled logo is read on the main thread; an IOException is rethrown
                        // unchecked and ends this callback.
                        val logoBitmap = try {
                            val inputStream =
                                requireActivity().assets.open("apb_logo_new.png")
                            inputStream.use { BitmapFactory.decodeStream(it) }
                        } catch (e: IOException) {
                            throw RuntimeException(e)
                        }

                        // The two downloads run one after the other on the IO dispatcher, and the
                        // coroutine is cancelled when the fragment's lifecycle is destroyed.
                        this.lifecycleScope.launch {
                            val assuredLogoUrl = assuredLogoUrl
                            val assuredLogo = withContext(Dispatchers.IO) { downloadLogo(assuredLogoUrl) }

                            val connectLogoUrl = connectLogoUrl
                            val connectLogo = withContext(Dispatchers.IO) { downloadLogo(connectLogoUrl) }
                            // Printing happens only when all three bitmaps exist; otherwise the
                            // coroutine ends without disconnecting or finishing the activity.
                            if (logoBitmap != null && assuredLogo != null && connectLogo != null) {
                                withContext(Dispatchers.Main) {
                                    var width: Int = DEFAULT_CODE
                                    // Height for a 384-pixel width with the aspect ratio kept: a
                                    // 200 by 100 logo gives 100 * 384 / 200 = 192, so both scale
                                    // factors are 1.92; integer division rounds the height down.
                                    val printLogo = (logoBitmap.height * 384) / logoBitmap.width
                                    val width1 = logoBitmap.width
                                    val height = logoBitmap.height

                                    // calculate the scale
                                    val scaleWidth = 384 / width1.toFloat()
                                    val scaleHeight = printLogo / height.toFloat()

                                    // createa matrix for the manipulation
                                    val matrix = Matrix()
                                    // resize the bit map
                                    matrix.postScale(scaleWidth, scaleHeight)
                                    val resizedBitmap = Bitmap.createBitmap(
                                        logoBitmap, 0, 0, width1, height, matrix, true
                                    )
                                    // If the port is not ready nothing is sent, but the port is
                                    // still disconnected and the activity finished below.
                                    val b: Boolean = (printerBuilder.primary as PrinterPort).isReady()
                                    if (b) {
                                        // Receipt order: bank logo, assured logo, connect logo,
                                        // transaction line, details header and separator, one line
                                        // per field, then the contact lines; the bank logo is sent
                                        // with 384 and the downloaded logos with 200.
                                        printerBuilder.flushBuffer()

                                        // Bank Logo
                                        printerBuilder.setMode(1)
                                        printerBuilder.flushBuffer()

                                        printerBuilder.sendDitheredBitmap(logoBitmap, 384)
                                        printerBuilder.flushBuffer()
                                        printerBuilder.flushBuffer()
                                        printerBuilder.flushBuffer()

                                        // Assured Logo
                                        printerBuilder.sendDitheredBitmap(assuredLogo, 200)
                                        printerBuilder.flushBuffer()
                                        printerBuilder.flushBuffer()
                                        printerBuilder.flushBuffer()

                                        //Bbps Connect Logo
                                        printerBuilder.sendDitheredBitmap(connectLogo, 200)
                                        printerBuilder.flushBuffer()
                                        printerBuilder.flushBuffer()

                                        // Transaction
                                        printerBuilder.setCommandParams(
                                            "Transaction $transactionId", 0, 1, 16
                                        )
                                        printerBuilder.flushBuffer()
                                        printerBuilder.flushBuffer()

                                        // Bill Details
                                        printerBuilder.setMode(0)
                                        printerBuilder.setCommandParams(
                                            "Bill Payment Details", 0, 1, 16
                                        )
                                        printerBuilder.flushBuffer()
                                        printerBuilder.setCommandParams(
                                            "================================", 0, 0, 1
                                        )
                                        printerBuilder.flushBuffer()

                                        // Fields with a blank key or a null or blank value are
                                        // skipped; a Bundle holding "Amount" to "250" prints
                                        // "Amount: 250".
                                        useCaseDetails?.forEach {
                                            val key = it.keySet().firstOrNull().orEmpty()
                                            val value = it.getString(key)
                                            if (key.isNotBlank() && !value.isNullOrBlank()) {
                                                printerBuilder.setCommandParams(
                                                    "$key: $value", 0, 1, 1
                                                )
                                                printerBuilder.flushBuffer()
                                            }
                                        }
                                        printerBuilder.flushBuffer()

                                        // Bank contact details
                                        printerBuilder.setMode(1)
                                        printerBuilder.setCommandParams(
                                            "Tel: +00-000-0000 000", 0, 1, 1
                                        )
                                        printerBuilder.flushBuffer()
                                        printerBuilder.setCommandParams(
                                            "Website: www.receipts.example", 0, 1, 1
                                        )
                                        printerBuilder.flushBuffer()
                                        printerBuilder.setCommandParams(
                                            "Email: compliance.officer@receipts.example", 0, 1, 1
                                        )
                                        printerBuilder.flushBuffer()
                                        printerBuilder.flushBuffer()
                                        printerBuilder.flushBuffer()
                                    }
                                    // Runs once per print attempt, so the screen closes after a
                                    // single receipt whether or not the port was ready.
                                    printerConnector.disconnect()
                                    requireActivity().finish()
                                }
                            }
                        }
                    }
                }
            }
            // Once Bluetooth is enabled the flow resumes at the device list; a refusal only shows
            // a toast and the fragment stays open.
            2 -> if (resultCode == Activity.RESULT_OK) {
                // Bluetooth has been enabled
                startActivityForResult(
                    Intent(requireContext(), DmtDeviceListActivity::class.java), 1
                )
            } else {
                // Bluetooth has not been enabled
                Toast.makeText(
                    requireContext(), R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // Check the result of the permission request
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A grant resumes the same enable-or-list step that getUiConfig takes.
                if (!bluetoothAdapter!!.isEnabled) {
                    val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    startActivityForResult(
                        enableBtIntent, 2
                    )
                } else {
                    val i = Intent(
                        requireContext(), DmtDeviceListActivity::class.java
                    )
                    startActivityForResult(i, 1)
                }
            } else {
                // Permission denied
                Toast.makeText(requireContext(), "Permission denied", Toast.LENGTH_SHORT).show()
                // The denial is recorded as a preference keyed by the permission name.
                AppUtils2.savePreference(Manifest.permission.BLUETOOTH_CONNECT, true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A device without Bluetooth hardware gives a null adapter; the user is told here, and
        // getUiConfig then stops after dismissing progress.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null) {
            Toast.makeText(
                requireContext(), getString(R.string.bluetooth_not_available), Toast.LENGTH_LONG
            ).show()
        }
    }


    companion object {
        private const val DEFAULT_CODE = 0
    }
}
