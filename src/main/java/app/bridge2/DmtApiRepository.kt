/*
 * Builds the HTTP headers sent with remittance API calls, and holds the Retrofit interface and
 * dispatcher provider used for those calls. getHeaderMap reads session, token, location and
 * identity values from AppUtil and AppUtils2, adds fields from the device build, and returns a new
 * map on each call. emitResult and emitToken call it again for every request they make through
 * safeApiCall, so changes to stored preferences show up on the next call.
 */
package app.bridge2

import android.os.Build
import app.callback2.DMTApiService
import app.callback2.DmtApiInterface
import text.StringUtils
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DeviceInfo
import com.garnerex.aeps.feature.elralio.dispatcher.RealCoroutineDispatcherProvider
import com.garnerex.aeps.feature.elralio.repository.BaseApiResponse

class DmtApiRepository : BaseApiResponse() {

    /**
     * Each repository instance creates its own interface proxy from the retrofit object held by
     * DMTApiService.
     */
    val api: DmtApiInterface =  DMTApiService.retrofit.create(DmtApiInterface::class.java)
    val dispatcherProvider: RealCoroutineDispatcherProvider = RealCoroutineDispatcherProvider()


    fun getHeaderMap() : Map<String, String> {
        val headerMap = mutableMapOf<String, String>()
        headerMap["contentId"] = AppUtil.sessionId()
        headerMap["feSessionId"] = AppUtil.sessionId()
        headerMap["channel"] = "RAPP"
        headerMap["partnerId"] = "APB"
        headerMap["channel"] = "RAPP"
        val jwtToken = AppUtils2.getString("jwtToken","")
        // A stored jwtToken is used first; if it is null or empty (length 0), the header falls
        // back to AppUtils2.getToken().
        if((jwtToken?.length ?: 0) > 0){
            headerMap["x-access-token"]  = AppUtils2.getString("jwtToken","")
        } else {
            headerMap["x-access-token"]  = AppUtils2.getToken()
        }
        val location = AppUtils2.getLocation()
        // The location headers are added only when the location string is non-empty. The latitude,
        // longitude, capture time and OLM_ID values are then forced with !!, so a null from any of
        // them throws NullPointerException.
        if (!StringUtils.isEmpty(location)) {
                headerMap["location-ret"] = location!!
                headerMap["latitude"] = AppUtils2.getLoginLocationLatitude()!!
                headerMap["longitude"] = AppUtils2.getLoginLocationLongitude()!!
                headerMap["location-cap-time"] = AppUtils2.getLocationTime()!!
                headerMap["olm-id"] =
                    AppUtils2.getString("OLM_ID", "")!!
        }
        headerMap["UUID"] = AppUtils2.getString("imei", "")!!
        headerMap["actorType"] = "RET"
        // beAnAgentFlow decides which phone header is sent: onboardMobileNo in that flow, mobileNo
        // otherwise. If the stored number is null or empty, that header is left out.
        if (AppUtils2.getBooleanPreference(
                "beAnAgentFlow",
                false
            )
        ) {
            if((AppUtils2.getString("onboardMobileNo","")?.length ?: 0) > 0){
                headerMap["onboardMobileNo"]  = AppUtils2.getString("onboardMobileNo", "")!!
            }
        } else {
            if((AppUtils2.getString("mobileNo","")?.length ?: 0) > 0){
                headerMap["mobileNo"] = AppUtils2.getString("mobileNo","")!!
            }
        }
        val deviceName = StringUtils.join("/", Build.MANUFACTURER, Build.MODEL)
        headerMap["DEVICE-NAME"] = deviceName
        headerMap["IPADDRESS"] = DeviceInfo.getIpAddress2()
        headerMap["OSVERSION"] = Build.VERSION.RELEASE
        headerMap["OSAPILEVEL"] = Build.VERSION.SDK_INT.toString() + ""
        // The app version header is a fixed literal and is not read from the installed package.
        headerMap["APB-APPVERSION"] = "25.9.36"

        return headerMap
    }
}
