/*
 * Sends a load-cash payment through the repository's Retrofit api, building the body and a signed
 * header set. A salt chosen by environment is appended to the channel, customer id and amount,
 * hashed with SHA-512 and sent as x-hash. Session, token, location and device headers are sent
 * with it. The raw Response is returned, matching the block type that executeApi takes.
 */
package app.cashflow

import android.os.Build
import app.request5.AssistedBy
import app.request5.LoadCashReq
import text.StringUtils
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.aeps.feature.elralio.acpl.utils.BytesUtil
import com.garnerex.retailer.core.Keys
import retrofit2.Response
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.UUID

/**
 * customerId feeds both the hash and the body, while custId only fills assistedBy, so the hashed
 * customer id and amount are the same strings the server receives.
 */
internal suspend fun LoadCashRepository.buildHeaders(amount: String, customerId: String, custId: String): Response<*> {
    val saltKey = if (ApblApplication.isProduction) {
        Keys.loadCashProdSalt()
    } else {
        Keys.loadCashSitSalt()
    }


    // For customerId "C1" and amount "100" this gives "ANDROID#C1#100#" followed by the salt.
    val input = "ANDROID#$customerId#$amount#$saltKey"

    // SHA-512 of the input as lower-case hex; empty when the algorithm is unavailable
    val hashGen = try {
        val digest = MessageDigest.getInstance("SHA-512")
        digest.update(input.toByteArray(StandardCharsets.UTF_8))
        val first = digest.digest()
        val second = BytesUtil.bytes2HexString(first)
        second.lowercase(Locale.getDefault())
    } catch (e: NoSuchAlgorithmException) {
        ""
    }


    // Insertion order is kept, so headers go out in the order they are added below.
    val headers = LinkedHashMap<String, String>()

    headers["contentId"] = AppUtil.sessionId()

    headers["feSessionId"] = AppUtil.sessionId()

    headers["X-Request-Id"] = UUID.randomUUID().toString()
    headers["X-Access-Channel"] = "ANDROID"

    headers["Authorization"] = AppUtils2.getToken()
    headers["x-hash"] = hashGen
    headers["channel"] = "RAPP"
    headers["partnerId"] = "APB"


    headers["channel"] = "RAPP"


    val location = AppUtils2.getLoginLocation()

    // The location fields and olm-id are sent only when a non-empty login location is stored;
    // otherwise these headers are left out.
    if (!StringUtils.isEmpty(location)) {
        headers["location-ret"] = location
        headers["latitude"] = AppUtils2.getLoginLocationLatitude()
        headers["longitude"] = AppUtils2.getLoginLocationLongitude()
        headers["location-cap-time"] = AppUtils2.getLocationTime()

        val olmId = AppUtils2.getString("OLM_ID", "")
        headers["olm-id"] = olmId
    }

    // An absent "imei" value still sends a UUID header, with an empty string.
    val imei = AppUtils2.getString("imei", "")
    headers["UUID"] = imei

    headers["actorType"] = "RET"
    val defaultDeviceInfo = StringUtils.join("/", Build.MANUFACTURER, Build.MODEL)

    headers["DEVICE-NAME"] = defaultDeviceInfo

    val ipAddress = AppUtils2.getIpAddress()

    headers["IPADDRESS"] = ipAddress
    headers["OSVERSION"] = Build.VERSION.RELEASE
    headers["OSAPILEVEL"] = Build.VERSION.SDK_INT.toString()
    headers["APB-APPVERSION"] = "25.9.36"

    val requestPayload = LoadCashReq(
        amount = amount,
        customerId = customerId,
        assistedBy = AssistedBy(custId)
    )


    return api.initiatePayment(
        headers,
        requestPayload
    )


}
