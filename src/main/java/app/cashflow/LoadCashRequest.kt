/*
 * Builds the headers and body that request a cash-load OTP, sends them through the api of the
 * given LoadCashRepository and returns the raw Retrofit response. The headers hold new random IDs,
 * an access token taken from preferences, optional location data, the mobile number that fits the
 * current flow, and device details. The body carries credentials for the current environment, a
 * timestamp and an amount scope for the customer number. The OTP that arrives later is confirmed
 * by confirmCashRequest, and collectLoadCashStatus runs this function inside executeApi.
 */
package app.cashflow

import android.os.Build
import app.request5.SendOTPReq
import app.request5.SendOTPScope
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DeviceInfo
import com.garnerex.retailer.core.Keys
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID
import retrofit2.Response
import text.StringUtils

suspend fun loadCashRequest(
    fetcher: LoadCashRepository,
    number: String,
    amount: String
): Response<*> {
    val api = fetcher.api
    // Insertion order is kept, so the headers go out in the order they are written here.
    val headers = LinkedHashMap<String, String>()
    headers["contentId"] = AppUtil.generateRandomId()
    headers["feSessionId"] = AppUtil.generateRandomId()
    headers["X-Request-Id"] = UUID.randomUUID().toString()
    headers["X-Access-Channel"] = "ANDROID"
    headers["channel"] = "RAPP"
    headers["partnerId"] = "APB"
    headers["channel"] = "RAPP"

    val jwtToken = AppUtils2.getPreference("jwtToken", "")
    // A non-empty stored jwtToken is used first. When it is empty, the header falls back to
    // AppUtils2.getToken(), so x-access-token is set in both branches.
    if (jwtToken != null && AppUtils2.getPreference("jwtToken", "").length > 0) {
        headers["x-access-token"] = AppUtils2.getPreference("jwtToken", "")
    } else {
        headers["x-access-token"] = AppUtils2.getToken()
    }
    val location = AppUtils2.getLocation()
    // All five location headers are added only when the stored location is not blank. Without it,
    // none of them is sent.
    if (!StringUtils.isBlank(location)) {
        headers["location-ret"] = location
        headers["latitude"] = AppUtils2.getLoginLocationLatitude()
        headers["longitude"] = AppUtils2.getLoginLocationLongitude()
        headers["location-cap-time"] = AppUtils2.getLocationTime()
        headers["olm-id"] = AppUtils2.getPreference("OLM_ID", "")
    }
    headers["UUID"] = AppUtils2.getPreference("imei", "")
    headers["actorType"] = "RET"
    // With beAnAgentFlow on, only onboardMobileNo can be sent; otherwise only mobileNo can be. In
    // each case an empty stored value means the header is omitted.
    if (AppUtils2.getBooleanPreference("beAnAgentFlow", false)) {
        if (AppUtils2.getPreference("onboardMobileNo", "") != null && AppUtils2.getPreference("onboardMobileNo", "").length > 0
        ) {
            headers["onboardMobileNo"] = AppUtils2.getPreference(
                "onboardMobileNo",
                ""
            )
        }
    } else {
        if (AppUtils2.getPreference("mobileNo", "") != null && AppUtils2.getPreference("mobileNo", "").length > 0
        ) {
            headers["mobileNo"] = AppUtils2.getPreference("mobileNo", "")
        }
    }
    val flag: Int =
        DeviceInfo.defaultFlag
    // The device name is the manufacturer and the model joined by a slash.
    headers["DEVICE-NAME"] = StringUtils.join("/", Build.MANUFACTURER, Build.MODEL)
    headers["IPADDRESS"] = DeviceInfo.getIpAddress2()
    headers["OSVERSION"] = Build.VERSION.RELEASE
    headers["OSAPILEVEL"] = "" + Build.VERSION.SDK_INT
    headers["APB-APPVERSION"] = "25.9.36"

    // Select keys based on environment
    val clientId = if (ApblApplication.isProduction) Keys.loadCashProdClientId() else Keys.loadCashSitClientId()
    val secret = if (ApblApplication.isProduction) Keys.loadCashProdSecret() else Keys.loadCashSitSecret()
    val serviceId = if (ApblApplication.isProduction) Keys.loadCashProdAuthServiceId() else Keys.loadCashSITAuthServiceId()

    // The timestamp uses the device's default time zone and carries no offset.
    val dateStr = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date())
    val scope = SendOTPScope(amount = amount, customerId = number)
    // Unlike VerifyOTPReq, this request has no OTP field. The scope links the OTP that will be
    // issued to this number and amount.
    val req = SendOTPReq(number, clientId, secret, serviceId, dateStr, scope)
    return api.requestOtp(headers, req)
}
