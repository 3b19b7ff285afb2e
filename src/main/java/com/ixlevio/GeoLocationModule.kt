/*
 * Bridges device services to JavaScript under the name "GeoLocation": toasts, barcode scanning,
 * location and camera permission requests through Dexter, reverse geocoding, proxy detection and
 * device and network details. The module registers itself as an activity event listener when it is
 * built. Both scan methods start the scanner activity with BARCODE_REQUEST, and onActivityResult
 * turns its result into an "onBarcodeScanResult" device event. Other results go back through
 * callbacks or promises. The device's IP address comes from the network interfaces first, with
 * Wi-Fi connection info as the fallback, and both paths are filtered through isValidIPAddress.
 */
package com.ixlevio

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.compose.foundation.gestures.snapping.StatelessLambdas

import app.analytics.CommonUtils2
import app.log.DialogUtils2
import app.permission.CameraPermissionListener
import app.util3.FetchFirmwareUpdateCoroutine
import app.util4.PermissionResultHandler

import com.garnerex.core.ml.barcodescanner.LiveBarcodeScanningActivity
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.uimanager.IllegalViewOperationException
import com.karumi.dexter.Dexter
import com.ralbevex.onboarding.analytics.FirebaseUtil

import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.security.SecureRandom
import java.util.Collections
import java.util.Locale
import java.util.Objects

class GeoLocationModule(private val applicationContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(applicationContext), ActivityEventListener {

    /**
     * Tag used only when getAddress logs an exception.
     */
    private val LOG_TAG = "GeoLocationModule"

    init {
        // This registration is what routes onActivityResult to this module; without it barcode
        // scan results would never reach JavaScript.
        applicationContext.addActivityEventListener(this)
    }


    @ReactMethod
    fun helloToast(message: String) {
        // An IllegalViewOperationException here is caught and ignored, so the call then does
        // nothing and reports nothing.
        try {
            Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
        } catch (e: IllegalViewOperationException) {
        }

    }

    /**
     * Not exposed as a React method; it sends a "clickEvent" device event carrying the view's id.
     */
    fun onPress(v: View) {
        val params = Arguments.createMap()
        params.putInt("ID", v.id)
        sendEvent(applicationContext, "clickEvent", params)
    }

    private fun sendEvent(
        reactContext: ReactContext, eventName: String,
        @Nullable params: WritableMap?
    ) {
        // Listeners subscribed to eventName on the JavaScript side receive params, which may be
        // null.
        reactContext
            .getJSModule<DeviceEventManagerModule.RCTDeviceEventEmitter>(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params)
    }

    @ReactMethod
    fun startBarcodeScan() {
        val currentActivity: Activity? = currentActivity
        // With no attached activity the scan is not started and nothing is reported back to
        // JavaScript.
        if (currentActivity != null) {
            val intent = Intent(currentActivity, LiveBarcodeScanningActivity::class.java)
            intent.putExtra("whichFlow", "RANGER_FLOW_SOUND_BOX")
            intent.setAction("SOUNDBOX_DM")
            // Started through the React context so the result comes back to onActivityResult under
            // BARCODE_REQUEST.
            applicationContext.startActivityForResult(intent, BARCODE_REQUEST, intent.extras)
        }
    }

    @ReactMethod
    fun rangerStartBarcodeScan() {
        val currentActivity: Activity? = currentActivity
        if (currentActivity != null) {
            // Same intent, action, extras and request code as startBarcodeScan, so both entry
            // points deliver their result through the same "onBarcodeScanResult" event.
            val intent = Intent(currentActivity, LiveBarcodeScanningActivity::class.java)
            intent.putExtra("whichFlow", "RANGER_FLOW_SOUND_BOX")
            intent.setAction("SOUNDBOX_DM")
            applicationContext.startActivityForResult(intent, BARCODE_REQUEST, intent.extras)
        }
    }

    /**
     * Alphabet for getIMEINumber: 26 uppercase letters and 10 digits, 36 symbols in all.
     */
    private val IMEI_allowed_char = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"


    /**
     * Required by ActivityEventListener; new intents get no handling here.
     */
    override fun onNewIntent(intent: Intent) {}

    /**
     * The event map has the keys "data", "status" and "backPressed", which JavaScript listeners
     * read by name.
     */
    private fun sendScanResultToReactNative(
        data: String?, isSuccess: Boolean,
        isBackPressed: Boolean
    ) {
        val reactContext: ReactContext = reactApplicationContext
        val res = Arguments.createMap()
        res.putString("data", data)
        res.putBoolean("status", isSuccess)
        res.putBoolean("backPressed", isBackPressed)
        reactContext.getJSModule(
            DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
        )
            .emit("onBarcodeScanResult", res)
    }

    private fun getIpAddress(): String? {
        val wifiManager: WifiManager = applicationContext.getApplicationContext()
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo: WifiInfo = wifiManager.connectionInfo
        val ipInt: Int = wifiInfo.getIpAddress()

        // WifiInfo packs the IPv4 address into an int with the first octet in the lowest byte, so
        // the bytes are taken from the lowest up. For example, 0x0101A8C0 gives C0, A8, 01, 01,
        // which is 192.168.1.1.
        val op = listOf(
            (ipInt and 0xFF).toByte(),
            (ipInt shr 8 and 0xFF).toByte(),
            (ipInt shr 16 and 0xFF).toByte(),
            (ipInt shr 24 and 0xFF).toByte()
        ).toByteArray();
        try {
            val ipAddress = InetAddress.getByAddress(op).hostAddress
            if (isValidIPAddress(ipAddress))
                return ipAddress
        } catch (ex: java.lang.Exception) {
        }
        return null
    }

    @ReactMethod
    fun getLocationPermission(promise: Promise) {

        val applicationActivity = currentActivity
        // Rejects the promise when no activity is attached, before any permission request
        // is made.
        if (applicationActivity == null) {
            promise.reject("E_NO_ACTIVITY", "No activity attached")
            return
        }
        val reactApplicationContext =
            reactApplicationContext
        // Throws NullPointerException if the activity is null at this point; the returned value is
        // not used.
        Objects.requireNonNull(reactApplicationContext.getCurrentActivity())
        // Asks for both coarse and fine location. PermissionResultHandler is given the promise, so
        // settling it is left to that listener, and StatelessLambdas(26) receives Dexter errors;
        // onSameThread keeps the callbacks on the calling thread.
        Dexter.withContext(applicationActivity).withPermissions(
            *arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        )
            .withListener(
                PermissionResultHandler(
                    reactApplicationContext.getCurrentActivity() as Context?,
                    promise,
                    2
                )
            ).withErrorListener(StatelessLambdas(26)).onSameThread().check()
    }

    companion object {
        // Request code used for both barcode scan activities
        private const val BARCODE_REQUEST = 2

        @JvmStatic
        fun isValidIPAddress(ipAddress: String?): Boolean {
            return try {
                if ("0.0.0.0" == ipAddress)
                    return false
                val address = InetAddress.getByName(ipAddress)
                address.getHostAddress() == ipAddress
            } catch (ex: Exception) {
                false
            }
        }
    }

    @ReactMethod
    fun getAddress(Latitude: Double, Longitude: Double, callback: Callback) {
        // Locale.US sets the language of the names that come back.
        val geocoder = Geocoder(applicationContext, Locale.US)
        try {
            // Asks for at most one result; any exception from the lookup ends in the catch block
            // below.
            val addresses = geocoder.getFromLocation(Latitude, Longitude, 1)
            if (addresses != null && addresses.size > 0) {
                val address: String? = addresses[0].getAddressLine(0)
                val city: String? = addresses[0].getLocality()
                val district: String? = addresses[0].getSubAdminArea()
                val state: String? = addresses[0].getAdminArea()
                val country: String? = addresses[0].getCountryName()
                val zip: String? = addresses[0].getPostalCode()
                val knownName: String? = addresses[0].getFeatureName() // Only if available else return NULL
                Log.e("address", "$address, $city, $state, $zip")

                // create map of components returned
                val componentMap = HashMap<String, String?>()
                componentMap["address"] = address
                componentMap["city"] = city
                // These keys are what JavaScript reads: the postal code goes out as "pin" and the
                // admin area as "mystate".
                componentMap["pin"] = zip
                componentMap["district"] = district
                componentMap["mystate"] = state
                componentMap["country"] = country
                val resultMap: WritableMap = WritableNativeMap()
                for (entry in componentMap.entries.iterator()) {
                    // Null components are stored as null values instead of being left out.
                    resultMap.putString(entry.key, entry.value)
                }
                callback.invoke(resultMap)
            } else {
                // With no result the callback gets an empty string instead of a map, so the caller
                // has to handle both shapes.
                callback.invoke("")
            }
        } catch (e: Exception) {
            // The stack trace is logged and sent to Firebase before the caller gets the same empty
            // string as for no result.
            DialogUtils2.log(LOG_TAG, Log.getStackTraceString(e))
            FirebaseUtil.logEvent(
                "${GeoLocationModule::class.java.name} exception",
                CommonUtils2.bundleOfPairs(
                    "method_name", "getAddress",
                    "exception", Log.getStackTraceString(e)
                )
            )
            callback.invoke("")


        }
    }

    private val PERMISSION_GRANTED = true

    @ReactMethod
    fun getCameraPermission(promise: Promise) {
        val applicationActivity = currentActivity
        // Rejects the promise before any request when no activity is attached.
        if (applicationActivity == null) {
            promise.reject("E_NO_ACTIVITY", "No activity attached")
            return
        }
        val reactApplicationContext =
            reactApplicationContext
        // Throws if the activity is null at this point; the value itself is not used.
        Objects.requireNonNull(reactApplicationContext.getCurrentActivity())
        val listCameraPerm = mutableListOf(
            Manifest.permission.CAMERA,
        )
        // Below Android 11 (API 30) the storage read and write permissions are requested along
        // with the camera.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            listCameraPerm.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            listCameraPerm.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // CameraPermissionListener gets the activity and the promise, so it settles the promise;
        // StatelessLambdas(25) receives Dexter errors.
        Dexter.withContext(applicationActivity).withPermissions(
            listCameraPerm
        )
            .withListener(
                CameraPermissionListener(
                    applicationActivity, reactApplicationContext.getCurrentActivity() as Context?, promise
                )
            ).withErrorListener(StatelessLambdas(25)).onSameThread().check()
    }

    @NonNull
    override fun getName(): String {
        // JavaScript looks up the module by this string, not by the class name.
        return "GeoLocation"
    }

    @ReactMethod
    fun rangerPromise(promise: Callback) {
        val proxyHost: String? = System.getProperty("http.proxyHost")
        val proxyPort: String? = System.getProperty("http.proxyPort")
        // True only when both the http.proxyHost and http.proxyPort system properties are set and
        // non-empty; a single set property gives false.
        if (proxyHost != null && proxyHost.isNotEmpty() && proxyPort != null && proxyPort.isNotEmpty())
            promise.invoke(true)
        else
            promise.invoke(false)
    }

    @ReactMethod
    fun rangerBatman(promise: Callback) {
        // Whatever FetchFirmwareUpdateCoroutine.check returns is passed to the callback unchanged.
        promise.invoke(FetchFirmwareUpdateCoroutine.check(applicationContext))
    }

    @ReactMethod
    fun getDeviceInfo(promise: Callback) {
        val params = HashMap<String, String?>()

        params["DeviceModel"] = Build.MODEL
        params["SDKVersion"] = Build.VERSION.SDK
        params["OS"] = Build.VERSION.RELEASE
        params["Device"] = Build.DEVICE

        // The interface scan wins whenever it finds an address; Wi-Fi info is used only when it
        // returns null, and the scan then runs a second time if it succeeded.
        params["IP_ADDRESS"] = if ((getLocalIpAddress() == null)) (getIpAddress()) else getLocalIpAddress()
        // The "IMEI" key holds Settings.Secure.ANDROID_ID, not a hardware IMEI.
        params["IMEI"] = Settings.Secure.getString(
            applicationContext.getApplicationContext().contentResolver,
            Settings.Secure.ANDROID_ID
        )
        params["ReleaseVersion"] = Build.VERSION.RELEASE
        params["Brand"] = Build.BRAND
        params["Display"] = Build.DISPLAY
        params["ID"] = Build.ID
        params["Manufacturer"] = Build.MANUFACTURER
        params["User"] = Build.USER
        params["Host"] = Build.HOST
        params["Product"] = Build.PRODUCT
        params["API_Level"] = Build.VERSION.SDK_INT.toString()
        val resultMap: WritableMap = WritableNativeMap()
        // Every value, including API_Level, goes out as a string, and null values are kept as
        // nulls.
        for (entry in params.entries.iterator()) {
            resultMap.putString(entry.key, entry.value)
        }
        promise.invoke(resultMap)

    }

    private fun getIMEINumber(strlength: Int): String? {
        // Each character is drawn on its own, uniformly from the 36 allowed symbols. A strlength
        // of 5 gives five such characters, and 0 gives an empty string.
        val rnd = SecureRandom()
        val sb = StringBuilder(strlength)
        val chars: CharArray = IMEI_allowed_char.toCharArray()

        for (i in 0 until strlength) {
            sb.append(chars[rnd.nextInt(chars.size)])
        }
        return sb.toString()

    }

    /**
     * Get IP address from the first up, non-loopback interface that has an IPv4 address
     *
     * @return address or null
     */
    fun getLocalIpAddress(): String? {
        try {
            // An exception while listing interfaces or addresses ends in the catch block, so the
            // method returns null.
            val interfaces: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in interfaces) {
                if (intf.isUp() && !intf.isLoopback) {

                    val addrs: List<InetAddress> = Collections.list(intf.getInetAddresses())
                    for (addr in addrs) {
                        if (!addr.isLoopbackAddress) {
                            if (addr is Inet4Address) {
                                val sAddr = addr.hostAddress
                                // Returns at the first non-loopback IPv4 address found. If that
                                // address fails isValidIPAddress, null is returned without trying
                                // later addresses or interfaces.
                                return if (isValidIPAddress(sAddr)) sAddr else null
                            }

                        }

                    }

                }

            }

        } catch (unused: Exception) { }
        return null
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for any other request code are ignored.
        if (requestCode == BARCODE_REQUEST) {
            // Success needs both RESULT_OK and a data intent. backPressed is true only for
            // RESULT_CANCELED, so any other failing code reports status false with backPressed
            // false.
            val isSuccess = resultCode == Activity.RESULT_OK && data != null
            sendScanResultToReactNative(
                if (isSuccess) data?.getStringExtra("soundbox_scan_data") else "",
                isSuccess,
                resultCode == Activity.RESULT_CANCELED
            )
        }
    }
}
