/*
 * Keeps one shared controller that stores the host activity and build type, then either starts a
 * vendor-specific biometric capture screen or runs a background device probe. Either init method
 * must run first: it sets initialized, activityContext and environment, and launchVendorScan does
 * nothing until initialized is true. launchVendorScan chooses a screen from VendorConfig.vendor
 * and starts it from activityContext only when the caller check passes; with no matching vendor it
 * reports code "2" to the listener instead. startScan runs VendorLaunchSuspend on the IO
 * dispatcher, and results come back on resultFlow.
 */
package biometric.device

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.fragment.app.FragmentActivity
import biometric.config.VendorConfig
import com.garnerex.core.biometric.utils.BuildType
import com.garnerex.core.biometric.utils.GlobalSetting
import com.garnerex.core.biometric.view.AratekActivity
import com.garnerex.core.biometric.view.MantraLockingActivity
import com.garnerex.core.biometric.view.MorphoActivity
import com.garnerex.core.biometric.view.PrecisionActivity
import com.garnerex.core.biometric.view.SecuGenActivity
import com.garnerex.core.biometric.view.StartekActivity
import complaint.ComplaintConstants
import device.model.DeviceModel
import livedata.EventLiveData
import kotlin.jvm.Volatile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import analytics.AnalyticsLogger

class BiometricDeviceController {
    /**
     * Holds the single instance, so state set by either init method is seen by every caller that
     * gets the controller through getInstance or activityContext.
     */
    companion object defaultConfig {
        @Volatile
        @JvmField
        var instance: BiometricDeviceController? = null

        @JvmStatic
        fun getInstance(): BiometricDeviceController {
            // The instance is created on the first call and the same object is returned on every
            // later call.
            if (instance == null) {
                instance = BiometricDeviceController()
            }
            return instance!!
        }

        // The shared controller, under the name its callers reach it by.
        fun getActivityContext(): BiometricDeviceController = getInstance()

        /** The shared controller, which the screens set up with their activity and scan through. */
        @JvmStatic
        @get:JvmName("activityContextValue")
        val activityContext: BiometricDeviceController
            get() = getInstance()

        /**
         * Looks up the app's own ApplicationInfo; if the package is not found, appInfo stays null
         * and "(unknown)" is returned. The init methods call this but ignore the result.
         */
        fun getAppLabel(context: Context): String {
            val pm = context.applicationContext.packageManager
            var appInfo: ApplicationInfo? = null
            try {
                appInfo = pm.getApplicationInfo(context.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                // ignore
            }
            return if (appInfo != null) pm.getApplicationLabel(appInfo) as String else "(unknown)"
        }
    }

    /**
     * Set to true by either init method; launchVendorScan returns early while it is false.
     */
    private var initialized = false
    /**
     * Replaced on each launchVendorScan call, so only the most recent listener is kept.
     */
    var dataSender: BiometricDataListener? = null
    /**
     * Set only by initWithFragmentActivity and sent as an extra by one vendor branch; it stays
     * null if initWithActivity was used.
     */
    private var mantraKey: String? = null
    /**
     * Fetched from the context on the first launch and reused on later launches.
     */
    private var usbManager: UsbManager? = null
    /**
     * Assigned only by resolveEnvironment, so reading it before either init method has run throws.
     */
    lateinit var environment:String
    /** Whether the PID options carry the wadh hash; nothing turns it on, so captures go without. */
    var wadhEnabled = false
    /**
     * Stays PROD until an init method replaces it, and resolveEnvironment reads it.
     */
    private var buildType: BuildType = BuildType.PROD
    /**
     * Holds the value passed to the most recent launchVendorScan call.
     */
    private var usbAutoCheck = false
    /**
     * The host activity: every vendor branch reads its callingPackage and starts the capture
     * screen through it, not through the context argument.
     */
    lateinit var activityContext: Activity

    /**
     * A single stream that every startScan call returns, so all callers watch the same results.
     */
    val resultFlow = EventLiveData<DeviceModel>()


    /**
     * The probe started by the last startScan call, kept so the next call can cancel it.
     */
    var scanJob: Job? = null

    /**
     * buildType is assigned before resolveEnvironment runs because resolveEnvironment reads it.
     */
    fun initWithActivity(context: Activity, buildType: BuildType) {
        this.buildType = buildType
        getAppLabel(context)
        initialized = true
        activityContext = context
        resolveEnvironment()
    }

    /**
     * Does the same as initWithActivity and also stores the key that one vendor screen receives as
     * an extra.
     */
    fun initWithFragmentActivity(
        context: FragmentActivity,
        buildType: BuildType,
        key: String
    ) {
        this.buildType = buildType
        getAppLabel(context)
        initialized = true
        activityContext = context
        mantraKey = key
        resolveEnvironment()
    }

    /**
     * For example, BuildType.PROD gives "P", and any other build type gives "PP".
     */
    fun resolveEnvironment(){
        environment = when(buildType){
            BuildType.PROD -> "P"
            else -> "PP"
        }
    }


    // Starts the scanner activity of the configured vendor; it is only launched when there is
    // no calling package or the caller is one of the allowed packages.
    fun launchVendorScan(
        context: Context,
        usbAutoCheck: Boolean,
        sendDataInterface: BiometricDataListener,
        password: String?
    ) {
        // Without an init call, activityContext would not be set, so the method returns here and
        // sends nothing to the listener.
        if (!initialized) {
            return
        }

        this.usbAutoCheck = usbAutoCheck
        dataSender = sendDataInterface

        // The UsbManager is fetched only when none is cached.
        if (usbManager == null) usbManager =
            context.getSystemService(Context.USB_SERVICE) as UsbManager?
        try {
            // When no vendor is configured, each attached USB device is logged. The when below
            // then reaches its else branch, so the listener receives code "2" with statusCodes[2].
            if (GlobalSetting.Vendor.NONE == VendorConfig.vendor) {
                val usbDevices = usbManager?.deviceList
                val deviceIterator: MutableIterator<UsbDevice>? = usbDevices?.values?.iterator()
                while (deviceIterator?.hasNext()!!) {
                    val device: UsbDevice = deviceIterator!!.next()
                    AnalyticsLogger.logDevice(
                        device
                    )
                }
            }
            // Each vendor branch builds an Intent for that vendor's screen with
            // FLAG_ACTIVITY_CLEAR_TOP, then applies the same caller check before starting it.
            when (VendorConfig.vendor) {
                GlobalSetting.Vendor.SECUGEN -> {
                    val _mainActivity: Activity? = activityContext
                    val launchIntent = Intent(context, SecuGenActivity::class.java)
                        .putExtra("password", password)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                    // Packages that are allowed to have started the host activity; the same list
                    // appears in every vendor branch.
                    val validCallers = listOf(
                        "com.example.partner.storeapp",
                        "com.example.paylib.idpay",
                        "com.example.bankapp",
                        "com.example.shop",
                        "com.example.fieldagent",
                        "com.example.shop.debug",
                        "com.example.fieldagent.debug",
                        "com.example.workforce",
                        "com.example.activation"
                    )

                    // Android returns a null calling package when the host was not started for a
                    // result, and that case is allowed. A non-null package that is not in the list
                    // starts nothing and does not call the listener.
                    val callingPackage = _mainActivity?.callingPackage
                    if (callingPackage == null || validCallers.contains(
                            callingPackage
                        )
                    ) {
                        _mainActivity?.startActivity(launchIntent)
                    }
                }

                // This branch passes the stored key as its extra. If the fragment init was never
                // used, that extra is null.
                GlobalSetting.Vendor.MANTRA -> {
                    val _mainActivity: Activity? = activityContext
                    val launchIntent = Intent(context, MantraLockingActivity::class.java)
                        .putExtra("MANTRA_L1", mantraKey)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                    val validCallers = listOf(
                        "com.example.partner.storeapp",
                        "com.example.paylib.idpay",
                        "com.example.bankapp",
                        "com.example.shop",
                        "com.example.fieldagent",
                        "com.example.shop.debug",
                        "com.example.fieldagent.debug",
                        "com.example.workforce",
                        "com.example.activation"
                    )

                    val callingPackage = _mainActivity?.callingPackage
                    if (callingPackage == null || validCallers.contains(
                            callingPackage
                        )
                    ) {
                        _mainActivity?.startActivity(launchIntent)
                    }
                }

                // This branch sends no extras; only the clear-top flag is set.
                GlobalSetting.Vendor.MORPHO -> {
                    val _mainActivity: Activity? = activityContext
                    val launchIntent = Intent(context, MorphoActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                    val validCallers = listOf(
                        "com.example.partner.storeapp",
                        "com.example.paylib.idpay",
                        "com.example.bankapp",
                        "com.example.shop",
                        "com.example.fieldagent",
                        "com.example.shop.debug",
                        "com.example.fieldagent.debug",
                        "com.example.workforce",
                        "com.example.activation"
                    )

                    val callingPackage = _mainActivity?.callingPackage
                    if (callingPackage == null || validCallers.contains(
                            callingPackage
                        )
                    ) {
                        _mainActivity?.startActivity(launchIntent)
                    }
                }

                // This branch sends no extras and uses the same caller check.
                GlobalSetting.Vendor.STARTEK -> {
                    val _mainActivity: Activity? = activityContext
                    val launchIntent = Intent(context, StartekActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                    val validCallers = listOf(
                        "com.example.partner.storeapp",
                        "com.example.paylib.idpay",
                        "com.example.bankapp",
                        "com.example.shop",
                        "com.example.fieldagent",
                        "com.example.shop.debug",
                        "com.example.fieldagent.debug",
                        "com.example.workforce",
                        "com.example.activation"
                    )

                    val callingPackage = _mainActivity?.callingPackage
                    if (callingPackage == null || validCallers.contains(
                            callingPackage
                        )
                    ) {
                        _mainActivity?.startActivity(launchIntent)
                    }
                }

                // This branch sends no extras and uses the same caller check.
                GlobalSetting.Vendor.ARATEK -> {
                    val _mainActivity: Activity? = activityContext
                    val launchIntent = Intent(context, AratekActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                    val validCallers = listOf(
                        "com.example.partner.storeapp",
                        "com.example.paylib.idpay",
                        "com.example.bankapp",
                        "com.example.shop",
                        "com.example.fieldagent",
                        "com.example.shop.debug",
                        "com.example.fieldagent.debug",
                        "com.example.workforce",
                        "com.example.activation"
                    )

                    val callingPackage = _mainActivity?.callingPackage
                    if (callingPackage == null || validCallers.contains(
                            callingPackage
                        )
                    ) {
                        _mainActivity?.startActivity(launchIntent)
                    }
                }

                // This branch sends no extras and uses the same caller check.
                GlobalSetting.Vendor.PRECISION -> {
                    val _mainActivity: Activity? = activityContext
                    val launchIntent = Intent(context, PrecisionActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                    val validCallers = listOf(
                        "com.example.partner.storeapp",
                        "com.example.paylib.idpay",
                        "com.example.bankapp",
                        "com.example.shop",
                        "com.example.fieldagent",
                        "com.example.shop.debug",
                        "com.example.fieldagent.debug",
                        "com.example.workforce",
                        "com.example.activation"
                    )

                    val callingPackage = _mainActivity?.callingPackage
                    if (callingPackage == null || validCallers.contains(
                            callingPackage
                        )
                    ) {
                        _mainActivity?.startActivity(launchIntent)
                    }
                }

                else -> sendDataInterface.sendData(
                    null,
                    "2",
                    ComplaintConstants.statusCodes[2], null
                )
            }
        } catch (e: Exception) {
            // Errors while resolving the vendor are ignored
        }
    }

    /** Waits for the attached device's vendor and posts it to resultFlow (SecuGen through its screen). */
    fun startScan(context: Context): EventLiveData<DeviceModel> {
        // Cancels any probe still running from an earlier call before the new one starts.
        scanJob?.cancel()
        // Each call creates a new scope on the IO dispatcher and keeps the job in scanJob.
        scanJob = CoroutineScope(Dispatchers.IO).launch {
            VendorLaunchSuspend(this@BiometricDeviceController, context).launch()
        }
        // Returns at once, before the probe finishes; the vendor result arrives later through
        // resultFlow.
        return resultFlow
    }



}
