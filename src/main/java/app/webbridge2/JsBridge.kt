/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface, so web pages can read
 * device and session data, open native screens and hand off payments. The host sets the public
 * listener fields and hostActivity before the page calls in. Most calls forward straight to one of
 * those listeners, and a method whose listener is still null fails with a NullPointerException.
 * Payment calls parse the page's JSON with Gson into a DTO, pack it into a Bundle with a
 * payment_type key and pass it to paymentCallback. getBasicParams and getBasicParameters return a
 * JSON string of device, location and session values, and getBase64FromBlobData saves a PDF sent
 * by the page and announces it with a notification.
 */
package app.webbridge2

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Base64
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider

import aes.AesCipher
import app.dispatch.RunnableTask
import text.StringUtils
import app.util.CommonUtils2
import sim.device.SimBindingListener

import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.payments.dto.PaymentInitiationDto
import com.zalmevex.apblib.payments.dto.ShopInsPaymentInitiationDto
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DeviceInfo
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.ResourceUtils
import com.zalmevex.apblib.vehicleinsurance.dto.VehicleInsGenPrIdRequestDto
import com.zalmevex.apblib.vehicleinsurance.dto.VehiclePrIdDataDto
import com.pridelor.merchant.webview.WebViewInterface.MakePaymentCallback
import com.pridelor.merchant.R
import com.google.firebase.messaging.NotificationChannels
import com.google.gson.Gson
import com.google.gson.JsonObject

import org.json.JSONObject

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.UUID

/**
 * One instance holds the listeners below and serves every call the page makes through it.
 */
class JsBridge {
    companion object {
        /**
         * Delay in milliseconds before the RunnableTask posted after a pre-O download notification
         * runs; it is converted to Long for Handler.postDelayed.
         */
        private const val ADD_NOTIFICATION_DELAY = 1000
    }

    /**
     * Exposed to Java as a plain public field with no getter or setter, like the fields below. It
     * starts true, so back is allowed until the page calls allowBack; this class only writes it.
     */
    @JvmField
    var backAllowed = true

    /**
     * Target of uploadDoc; it must be set before the page calls that method, because the call
     * dereferences it with !!.
     */
    @JvmField
    var documentUploader: DocumentUploader? = null
    /**
     * Receives the camera, OCR, journey and training calls; each of those methods throws
     * NullPointerException if this is null.
     */
    @JvmField
    var journeyLauncher: ImagePickerListener? = null
    /**
     * Receives every payment Bundle built below; the payment methods catch the
     * NullPointerException raised when it is unset and report it to the user.
     */
    @JvmField
    var paymentCallback: MakePaymentCallback? = null
    /**
     * close and closeCurrentSession both end up in onCloseCurrentSession on this listener.
     */
    @JvmField
    var sessionCloser: PaymentCallback? = null
    @JvmField
    var simBindingListener: SimBindingListener? = null
    @JvmField
    var netcScannerHelper: NetcScannerHelper? = null
    @JvmField
    var netcHomeNavigator: NetcHomeNavigator? = null
    /**
     * Used for string lookups in getBase64FromBlobData and as the Activity for the browser
     * openers; the download path dereferences it with !! after the file has already been written.
     */
    @JvmField
    var hostActivity: Activity? = null

    @JavascriptInterface
    fun allowBack(isBackAllowed: Boolean) {
        backAllowed = isBackAllowed
    }

    @JavascriptInterface
    @Throws(IOException::class)
    fun getBase64FromBlobData(base64Data: String) {
        // The stamp holds only day of month and time, e.g. the 3rd at 14:05:09 gives 03_14_05_09,
        // so a stamp recurs every month and two saves within one second share a file name.
        val dateFormat = SimpleDateFormat("dd_HH_mm_ss")
        val calendar = Calendar.getInstance()
        val dateTime = dateFormat.format(calendar.time)
        // Writes into the shared public Downloads folder, giving Policy_Certificate03_14_05_09.pdf
        // for the example above.
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/Policy_Certificate" + dateTime + ".pdf")
        // createNewFile runs only when the file is absent; an existing file with the same name is
        // reused and overwritten below.
        if (!file.exists()) {
            file.createNewFile()
        }
        // Strips a leading PDF data-URL prefix so only the Base64 body is decoded; input without
        // that prefix passes through unchanged.
        val pureBase64Encoded = base64Data.replaceFirst("^data:application/pdf;base64,".toRegex(), "")
        // Flag 0 is Base64.DEFAULT; malformed Base64 makes decode throw IllegalArgumentException,
        // which is not caught here, so the file created above stays empty.
        val pdfAsBytes = Base64.decode(pureBase64Encoded, 0)
        // Opening with append false truncates the file first, and use closes the stream even if
        // write throws.
        FileOutputStream(file, false).use { os ->
            os.write(pdfAsBytes)
            os.flush()
        }
        if (file.exists()) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // FileProvider.getUriForFile needs an authority matching a provider declared in the
            // manifest; here it is built from ApblApplication.sessionToken and the .provider
            // suffix.
            val authority = CommonUtils2.appendTwoStrings(StringBuilder(), ApblApplication.sessionToken, ".provider")
            ApbLogger.debug("authority", "authority: - $authority")
            // A content URI lets the viewer app read the PDF through the read grant added below,
            // instead of through a file path.
            val contentUri = FileProvider.getUriForFile(
                    ApblApplication.appContext.applicationContext, authority, file)
            val mime = MimeTypeMap.getSingleton()
            val type = mime.getMimeTypeFromExtension("pdf")
            intent.setDataAndType(contentUri, type)
            // Grants the app that handles ACTION_VIEW read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Request code 1 with FLAG_IMMUTABLE; recent Android versions require a PendingIntent
            // to state its mutability.
            val pIntent = PendingIntent.getActivity(ApblApplication.appContext, 1, intent, PendingIntent.FLAG_IMMUTABLE)
            val notificationManager = ApblApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 a notification appears only on a registered channel, so the channel
                // from NotificationChannels.u() is created before notify, while the builder posts
                // to the channel id MYCHANNEL.
                val mChannel = NotificationChannels.u()
                val nb = NotificationCompat.Builder(ApblApplication.appContext, "MYCHANNEL")
                        .setContentText(hostActivity!!.getString(R.string.posp_file_download_success_msg))
                        .setContentTitle(hostActivity!!.getString(R.string.posp_file_title))
                        .setContentIntent(pIntent)
                        .setChannelId("MYCHANNEL")
                        .setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                notificationManager?.createNotificationChannel(mChannel)
                // Both branches use notification id 1, so each new download replaces the previous
                // download notification instead of adding another.
                notificationManager?.notify(1, nb.build())
            } else {
                // Before API 26 there are no channels; the id passed here has no effect, and
                // sound, vibration and lights come from DEFAULT_ALL.
                val notification = NotificationCompat.Builder(ApblApplication.appContext, "MYCHANNEL")
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setContentText(hostActivity!!.getString(R.string.posp_file_download_success_msg))
                        .setContentTitle(hostActivity!!.getString(R.string.posp_file_title))
                if (notificationManager != null) {
                    notificationManager.notify(1, notification.build())
                    // The no-argument Handler posts to the Looper of the calling thread; after
                    // ADD_NOTIFICATION_DELAY ms a RunnableTask runs with this bridge and the
                    // manager.
                    Handler().postDelayed(RunnableTask(this, notificationManager, 15), ADD_NOTIFICATION_DELAY.toLong())
                }
            }
        }
        // Shown after the notification work whether or not the file existed.
        Toast.makeText(ApblApplication.appContext, hostActivity!!.getString(R.string.posp_file_download_success_msg), Toast.LENGTH_SHORT).show()
    }

    @JavascriptInterface
    fun updateToken(token: String?) {
        // A null token is ignored; any non-null value is saved.
        token?.apply {
            AppUtils2.saveToken(token)
        }
    }

    @JavascriptInterface
    fun getAppVersion(): Int {
        // A constant returned to the page, independent of the installed package's version data.
        return 1956
    }

    @JavascriptInterface
    fun openDialer(phoneNumber: String?) {
        AppUtil.dialNumber(phoneNumber)
    }

    @JavascriptInterface
    fun openEmail(emailId: String?) {
        // Uri.fromParts builds a mailto URI with emailId as the scheme-specific part; subject and
        // body start empty.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailId, null))
        intent.putExtra(Intent.EXTRA_SUBJECT, "")
        intent.putExtra(Intent.EXTRA_TEXT, "")
        // NEW_TASK lets the intent start from a non-Activity context as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            // resolveActivity returns null when no app handles mailto; a toast is shown then
            // instead of a launch.
            if (intent.resolveActivity(ApblApplication.appContext.packageManager) != null) {
                var callingPackage: String? = null
                val activity = ApblApplication.currentActivity
                if (activity != null) {
                    // getCallingPackage is non-null only when the current Activity was started for
                    // a result; otherwise the null branch below applies.
                    callingPackage = activity.callingPackage
                }
                val bulkSmsDeniedPackages = arrayOf("com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                        "com.valtarix", "com.pridelor.merchant",
                        "com.ixlevio", "com.pridelor.merchant.debug",
                        "com.ixlevio.debug", "com.zalmevex.airtelwork",
                        "com.zalmevex.agilelab.eactivation")
                // Launch only when the caller is unknown or one of the listed packages
                if ((callingPackage == null || bulkSmsDeniedPackages.contains(callingPackage)) && activity != null) {
                    // When the caller is present but not listed, or there is no current Activity,
                    // the method returns without any message.
                    activity.startActivity(intent)
                }
            } else {
                AppUtil.showToast(ResourceUtils.getString(R.string.apb_no_app_found_for_intent))
            }
        } catch (ex: ActivityNotFoundException) {
            // Raised if startActivity finds no handler despite the earlier check; its message is
            // shown as a toast.
            AppUtil.showToast(ex.message)
        }
    }

    @JavascriptInterface
    fun getDeviceModel(): String {
        return Build.MODEL
    }

    @JavascriptInterface
    fun openExternalBrowser(url: String?) {
        // hostActivity is passed as it is, possibly null.
        AppUtil.openUrl(hostActivity, url)
    }

    @JavascriptInterface
    fun openInsuranceBrowser(pdfUrl: String?) {
        AppUtil.openPdfOrUrl(hostActivity, pdfUrl)
    }

    @JavascriptInterface
    fun openCameraForOCR(isOCR: Boolean) {
        // isOCR is not read; every call opens the OCR camera.
        journeyLauncher!!.openCameraForOcr()
    }

    @JavascriptInterface
    fun openReactNativeJourney() {
        journeyLauncher!!.openReactNativeJourney()
    }

    @JavascriptInterface
    fun openReactBBPSNewJourney(serviceId: String?) {
        journeyLauncher!!.openReactBbpsNewJourney(serviceId)
    }

    @JavascriptInterface
    fun openCameraOption() {
        journeyLauncher!!.openCameraOption()
    }

    @JavascriptInterface
    fun getBasicParams(): String {
        // Values are read fresh on every call and returned as one JSON string, so the page can
        // parse them all at once.
        val headers = JsonObject()
        headers.addProperty("retailer_num", AppUtils2.getPreference("mobileNo", ""))
        headers.addProperty("x-access-token", AppUtils2.getAccessToken())
        headers.addProperty("channel", "RAPP")
        headers.addProperty("balance", AppUtils2.getPreference("Retailer Balance", "0"))
        // imei is added only when a device id is available; getDeviceId is called twice, once for
        // the test and once for the value.
        if (AppUtil.getDeviceId(ApblApplication.appContext) != null) headers.addProperty("imei", AppUtil.getDeviceId(ApblApplication.appContext))
        headers.addProperty("lat", AppUtils2.getLatitude())
        headers.addProperty("long", AppUtils2.getLongitude())
        // This value comes from the stored imei preference, not from getDeviceId above.
        headers.addProperty("UUID", AppUtils2.getPreference("imei", "")) //Device ID
        val sessionKey = DeviceInfo.defaultFlag
        headers.addProperty("DEVICE-NAME", StringUtils.join("/", Build.MANUFACTURER, Build.MODEL))
        headers.addProperty("IPADDRESS", DeviceInfo.getIpAddress2())
        headers.addProperty("OSVERSION", Build.VERSION.RELEASE)
        // Appending an empty string turns the API level into text, such as 34.
        headers.addProperty("OSAPILEVEL", Build.VERSION.SDK_INT.toString() + "")
        headers.addProperty("APB-APPVERSION", "25.9.36")
        // Generated again on each call.
        headers.addProperty("feSessionId", AppUtil.generateRandomId())
        headers.addProperty("actorType", "RET")
        headers.addProperty("location-cap-time", AppUtils2.getLocationCaptureTime())
        headers.addProperty("olm-id", AppUtils2.getPreference("OLM_ID", ""))
        headers.addProperty("biometricType", "FMR,FIR")
        return headers.toString()
    }

    @JavascriptInterface
    fun getBasicParameters(): String {
        val headers = JsonObject()
        val retailerMdn = AppUtils2.getPreference("mobileNo", "")
        // A random UUID string is 36 characters with hyphens at indices 8, 13, 18 and 23, so the
        // first 32 characters keep four hyphens and 28 hex digits.
        val salt = UUID.randomUUID().toString().substring(0, 32)
        // The associated data is the current epoch milliseconds as text, followed by
        // AesCipher.ivSuffix().
        val aad = Timestamp(System.currentTimeMillis()).time.toString() + AesCipher.ivSuffix()
        var encryptRetailerModNum: String? = null
        // If encryption throws, the error is only logged and retailer_num is added with a null
        // value.
        try {
            encryptRetailerModNum = AesCipher.encrypt(salt, retailerMdn, aad)
        } catch (e: Exception) {
            ApbLogger.debug("AESGCMEncryption", e.message)
        }
        headers.addProperty("retailer_num", encryptRetailerModNum)
        // Unlike getBasicParams, the plain number also goes out under mobileNo, the token key is
        // access_token instead of x-access-token, and entityId, source and accountNumber are
        // added.
        headers.addProperty("mobileNo", AppUtils2.getPreference("mobileNo", ""))
        headers.addProperty("access_token", AppUtils2.getAccessToken())
        headers.addProperty("channel", "RAPP")
        headers.addProperty("entityId", "MITRA")
        headers.addProperty("source", AppUtils2.getPreference("source", ""))
        headers.addProperty("balance", AppUtils2.getPreference("Retailer Balance", "0"))
        headers.addProperty("accountNumber", AppUtils2.getPreference("accountNumber", ""))
        if (AppUtil.getDeviceId(ApblApplication.appContext) != null) headers.addProperty("imei", AppUtil.getDeviceId(ApblApplication.appContext))
        headers.addProperty("lat", AppUtils2.getLatitude())
        headers.addProperty("long", AppUtils2.getLongitude())
        headers.addProperty("UUID", AppUtils2.getPreference("imei", "")) //Device ID
        val sessionKey = DeviceInfo.defaultFlag
        headers.addProperty("DEVICE-NAME", StringUtils.join("/", Build.MANUFACTURER, Build.MODEL))
        headers.addProperty("IPADDRESS", DeviceInfo.getIpAddress2())
        headers.addProperty("OSVERSION", Build.VERSION.RELEASE)
        headers.addProperty("OSAPILEVEL", Build.VERSION.SDK_INT.toString() + "")
        headers.addProperty("APB-APPVERSION", "25.9.36")
        headers.addProperty("feSessionId", AppUtil.generateRandomId())
        headers.addProperty("actorType", "RET")
        headers.addProperty("location-cap-time", AppUtils2.getLocationCaptureTime())
        headers.addProperty("olm-id", AppUtils2.getPreference("OLM_ID", ""))
        headers.addProperty("biometricType", "FMR,FIR")
        return headers.toString()
    }

    @JavascriptInterface
    fun shopInsurancePaymentResponse(response: String?) {
        try {
            // A null response gives a null DTO and skips the hand-off silently; malformed JSON
            // throws JsonSyntaxException, which the last handler catches.
            val paymentInitiationDto = Gson().fromJson(response, ShopInsPaymentInitiationDto::class.java)
            if (paymentInitiationDto != null) {
                val bundle = Bundle()
                bundle.putString("payment_type", "payment_v2")
                bundle.putParcelable("payment_builder", paymentInitiationDto)
                bundle.putString("generic_payment_mode", "")
                // Overwrites the payment_v2 value put above, so the Bundle ends with payment_type
                // insurance_shop.
                bundle.putString("payment_type", "insurance_shop")
                paymentCallback!!.onPaymentInitiatedFromWeb(bundle)
            }
        } catch (e: NullPointerException) {
            AppUtil.showErrorMessage(ResourceUtils.getString(R.string.error_proceed_to_Pay))
        } catch (e: IllegalArgumentException) {
            AppUtil.showErrorMessage(ResourceUtils.getString(R.string.error_proceed_to_Pay))
        } catch (e: Exception) {
            ApbLogger.error("ReactIoBridge", e.message)
            AppUtil.showErrorMessage(ResourceUtils.getString(R.string.error_proceed_to_Pay))
        }
    }

    @JavascriptInterface
    fun paymentResponse(response: String?) {
        try {
            // response!! turns a null response into a NullPointerException, caught below with the
            // proceed-to-pay error; a non-null response is logged in full.
            Log.e("ReactIoBridge", response!!)
            // The parse result is used without a null check, so a null DTO raises
            // NullPointerException on the first getter below.
            val vehiclePrIdDataDto = Gson().fromJson(response, VehiclePrIdDataDto::class.java)
            val vehicleInsGenPrIdRequestDto = VehicleInsGenPrIdRequestDto()
            vehicleInsGenPrIdRequestDto.setPurposeCode(vehiclePrIdDataDto.getPurposeCode())
            vehicleInsGenPrIdRequestDto.setPurposeRefNumber(vehiclePrIdDataDto.getPurposeRefNumber())
            val transactionAmount = vehiclePrIdDataDto.getAmount()
            vehicleInsGenPrIdRequestDto.setAmount(transactionAmount)
            // The from-actor is the retailer, taken from the stored mobileNo, while the on-behalf
            // actor below is the customer number sent by the page.
            val fromActorDetailsBean = VehicleInsGenPrIdRequestDto.FromActorDetailsBean()
            fromActorDetailsBean.setDefaultType()
            fromActorDetailsBean.setMobileNumber(AppUtils2.getPreference("mobileNo", ""))
            fromActorDetailsBean.setDefaultChannel()
            vehicleInsGenPrIdRequestDto.setFromActorDetails(fromActorDetailsBean)
            vehicleInsGenPrIdRequestDto.setDefaultChannel()
            val onBehalfActorDetailsBean = VehicleInsGenPrIdRequestDto.OnBehalfActorDetailsBean()
            onBehalfActorDetailsBean.setDefaultType()
            onBehalfActorDetailsBean.setMobileNumber(vehiclePrIdDataDto.getCustomerMobileNumber())
            vehicleInsGenPrIdRequestDto.setOnBehalfActorDetails(onBehalfActorDetailsBean)
            vehicleInsGenPrIdRequestDto.setDefaultCurrency()
            val bundle = Bundle()
            // This path uses payment_v1 and a request DTO built here, unlike the payment_v2 paths
            // that pass the parsed DTO on directly.
            bundle.putString("payment_type", "payment_v1")
            bundle.putParcelable("payment_builder", vehicleInsGenPrIdRequestDto)
            bundle.putString("enquiry_url", vehiclePrIdDataDto.getEnquiryUrl())
            paymentCallback!!.onPaymentInitiatedFromWeb(bundle)
        } catch (e: NullPointerException) {
            ApbLogger.error("ReactIoBridge", e.message)
            AppUtil.showErrorMessage(ResourceUtils.getString(R.string.error_proceed_to_Pay))
        } catch (e: IllegalArgumentException) {
            ApbLogger.error("ReactIoBridge", e.message)
            AppUtil.showErrorMessage(ResourceUtils.getString(R.string.error_proceed_to_Pay))
        } catch (e: Exception) {
            ApbLogger.error("ReactIoBridge", e.message)
            AppUtil.showErrorMessage(ResourceUtils.getString(R.string.error_proceed_to_Pay))
        }
    }

    @JavascriptInterface
    fun genericPaymentResponse(response: String?) {
        try {
            val paymentInitiationDto = Gson().fromJson(response, PaymentInitiationDto::class.java)
            if (paymentInitiationDto != null) {
                val bundle = Bundle()
                bundle.putString("enquiry_url", paymentInitiationDto.getEnquiryUrl())
                bundle.putString("payment_type", "payment_v2")
                // Besides the DTO itself, its payment-by, mode, insurance product id and biometric
                // consent values are copied under plain string keys.
                bundle.putString("generic_payment_by", paymentInitiationDto.getPaymentBy())
                bundle.putString("generic_payment_mode", paymentInitiationDto.getPaymentMode())
                bundle.putString("generic_insurance_product_id", paymentInitiationDto.getInsuranceProductId())
                bundle.putString("biometricConsent", paymentInitiationDto.getBiometricConsent())
                bundle.putParcelable("payment_builder", paymentInitiationDto)
                paymentCallback!!.onPaymentInitiatedFromWeb(bundle)
            }
        } catch (e: NullPointerException) {
            // Here NullPointerException and IllegalArgumentException show the raw exception
            // message as a toast, unlike shopInsurancePaymentResponse and paymentResponse, which
            // show the proceed-to-pay error.
            AppUtil.showToast(e.message)
        } catch (e: IllegalArgumentException) {
            AppUtil.showToast(e.message)
        } catch (e: Exception) {
            ApbLogger.error("ReactIoBridge", e.message)
            AppUtil.showErrorMessage(ResourceUtils.getString(R.string.error_proceed_to_Pay))
        }
    }

    @JavascriptInterface
    fun newPaymentResponse(response: String?) {
        try {
            val paymentInitiationDto = Gson().fromJson(response, PaymentInitiationDto::class.java)
            if (paymentInitiationDto != null) {
                val bundle = Bundle()
                // The smallest payment_v2 Bundle: type, DTO and enquiry URL only.
                bundle.putString("payment_type", "payment_v2")
                bundle.putParcelable("payment_builder", paymentInitiationDto)
                bundle.putString("enquiry_url", paymentInitiationDto.getEnquiryUrl())
                paymentCallback!!.onPaymentInitiatedFromWeb(bundle)
            }
        } catch (e: NullPointerException) {
            AppUtil.showToast(e.message)
        } catch (e: IllegalArgumentException) {
            AppUtil.showToast(e.message)
        } catch (e: Exception) {
            ApbLogger.error("ReactIoBridge", e.message)
            AppUtil.showErrorMessage(ResourceUtils.getString(R.string.error_proceed_to_Pay))
        }
    }

    @JavascriptInterface
    fun toast(message: String?) {
        AppUtil.showToast(message)
        ApbLogger.debug("ReactIoBridge", "Recieved = $message")
    }

    @JavascriptInterface
    fun getAccounts(): String? {
        // isNullOrEmpty is called with a literal null; when that check is true, the page gets the
        // text of an empty org.json object, {}.
        if (!StringUtils.isNullOrEmpty(null)) {
            return null
        }
        return JSONObject().toString()
    }

    @JavascriptInterface
    fun uploadDoc() {
        documentUploader!!.uploadDoc()
    }

    @JavascriptInterface
    fun isNetworkConnected(): Boolean {
        // false is returned while the application context is not set.
        return if (ApblApplication.appContext != null) {
            AppUtils2.isNetworkConnected()
        } else {
            false
        }
    }

    @JavascriptInterface
    fun checkIsSimBindingRequire(): Boolean {
        // The answer comes straight from simBindingListener; with no listener set, the call throws
        // NullPointerException instead of returning false.
        return simBindingListener!!.checkIsSimBindingRequire()
    }

    @JavascriptInterface
    fun close() {
        // Same effect as closeCurrentSession.
        sessionCloser!!.onCloseCurrentSession()
    }

    @JavascriptInterface
    fun checkTrainingRequired(sectionName: String?) {
        // sectionName is forwarded as received, null included.
        journeyLauncher!!.checkTrainingRequired(sectionName)
    }

    @JavascriptInterface
    fun navigateToNetcHomeScreen() {
        netcHomeNavigator!!.navigateToNetcHomeScreen()
    }

    @JavascriptInterface
    fun initNetcScanner(params: Array<String>?) {
        // The array from the page is passed through unchanged, null included.
        netcScannerHelper!!.initNetcScanner(params)
    }

    @JavascriptInterface
    fun closeCurrentSession() {
        // Same effect as close.
        sessionCloser!!.onCloseCurrentSession()
    }
}
