/*
 * Builds a flow that, when collected, calls fetchHomeScreenConfig on a Retrofit-created
 * HomeScreenConfigApi and emits whatever callAndParse returns. Each call first assembles a fresh
 * header map from session, token, location, device and phone values read through AppUtil and
 * AppUtils2, so headers reflect what is stored at that moment.
 */
package app.network.headers

import android.os.Build
import api.HomeScreenConfigApi
import api.RetrofitClient
import app.data.base.ResponseHandler
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import text.StringUtils
import kotlinx.coroutines.flow.flow

/**
 * Repository for transit card management
 */
class ElvaNixRepository : ResponseHandler() {

    private val api: HomeScreenConfigApi = RetrofitClient.retrofit.create(HomeScreenConfigApi::class.java)

    /**
     * Nothing runs until collection; each collection makes one request and emits exactly one
     * value.
     */
    fun fetchElvaNix() = flow {
        emit(repositoryCall())
    }

    private suspend fun repositoryCall() = callAndParse {
        api.fetchHomeScreenConfig(getHeaders())
    }

    private fun getHeaders(): Map<String, String> {

        val headers = mutableMapOf<String,String>()

        headers["contentId"] = AppUtil.sessionId()
        headers["feSessionId"] = AppUtil.sessionId()
        headers["channel"] = "RAPP"
        headers["partnerId"] = "APB"
        headers["channel"] = "RAPP"

        // Uses the stored jwtToken when it is non-empty; an empty jwtToken falls back to
        // AppUtils2.getToken().
        headers["x-access-token"] = if (AppUtils2.getString("jwtToken", "") != null && AppUtils2.getString("jwtToken", "").length > 0) AppUtils2.getString("jwtToken", "") else AppUtils2.getToken()

        val location = AppUtils2.getLocation()  //retailer location
        // The five location headers are sent only together, and only when a retailer location is
        // stored.
        if (!StringUtils.isEmpty(location)) {
            headers["location-ret"] = location
            headers["latitude"] = AppUtils2.getLoginLocationLatitude()  //retailer latitude
            headers["longitude"] = AppUtils2.getLoginLocationLongitude()  //retailer longitude
            headers["location-cap-time"] = AppUtils2.getLocationTime()
            headers["olm-id"] = AppUtils2.getString("OLM_ID", "")
        }
        headers["X-Device-Id"] = AppUtils2.getString("imei", "")
        headers["actorType"] = "RET"
        // In the agent flow only onboardMobileNo may be sent, otherwise only mobileNo; an empty
        // stored number adds neither header.
        if (AppUtils2.getBoolean("beAnAgentFlow", false)) {
            if (AppUtils2.getString("onboardMobileNo", "") != null && AppUtils2.getString("onboardMobileNo", "").length > 0) headers["onboardMobileNo"] = AppUtils2.getString("onboardMobileNo", "")
        }else if (AppUtils2.getString("mobileNo", "") != null && AppUtils2.getString("mobileNo", "").length > 0) headers["mobileNo"] = AppUtils2.getString("mobileNo", "")
        headers["DEVICE-NAME"] = StringUtils.joinWith("/", Build.MANUFACTURER, Build.MODEL)
        headers["IPADDRESS"] = AppUtils2.getIpAddress()
        headers["OSVERSION"] = Build.VERSION.RELEASE
        // Concatenation turns the Int API level into the String the map needs, e.g. 34 becomes
        // "34".
        headers["OSAPILEVEL"] = "" + Build.VERSION.SDK_INT
        headers["APB-APPVERSION"] = "25.9.36"
        headers["APB-APPVERSION"] = "25.9.36"

        return headers
    }
}
