/*
 * Builds a POST request that sends a RequestMetricsDTO, with EsignStatusDto as the response type.
 * Besides the user-agent, random content id, channel and session id fields that the sibling
 * requests also add, the init block adds the device's total RAM in whole gigabytes and an appName
 * chosen from the running package name. All of these go to addParams before url is set.
 */
package app.api.request

import com.android.volley.Request.Method
import android.app.ActivityManager
import android.content.Context
import app.auth.session.RequestMetricsDTO
import app.auth.session.SessionHolder
import app.callbacks.ResponseCallbackAdapter
import app.esign.EsignStatusDto
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil

class SaveFaceRdStateRequest(requestPayload: RequestMetricsDTO, listener: ResponseCallbackAdapter) : BaseNetworkRequest(Method.POST, saveFaceRdStateUrl, requestPayload,
    EsignStatusDto::class.java,listener,false) {

    init {

        val fieldsmap: HashMap<String, String> = HashMap()
        fieldsmap["User-Agent"] = AppUtil.buildUserAgent()
        fieldsmap["ContentId"] = AppUtil.generateRandomId()
        fieldsmap["Channel"] = "RAPP"
        fieldsmap["sessionId"] = SessionHolder.sessionId
        val activityManager =
            ApblApplication.appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // totalMem is a Long byte count and the division truncates, so 3,900,000,000 /
        // 1,073,741,824 gives 3 and is sent as "3GB". A device with less than 1 GiB sends "0GB".
        fieldsmap["deviceRam"] = (memoryInfo.totalMem/(1024*1024*1024)).toString() + "GB"
        val applicationId = ApblApplication.appContext.getPackageName()
        // The checks run in order and the first substring match wins. A package name that matches
        // none of them leaves no appName entry in the map.
        if(applicationId.contains("com.zalmevex.agilelabs.retailerapp")){
            fieldsmap["appName"] = "MITRA"
        }else if(applicationId.contains("com.pridelor.merchant")) {
            fieldsmap["appName"] = "MERCHANT"
        } else if(applicationId.contains("com.zalmevex.promoter.app")) {
            fieldsmap["appName"] = "PROMOTOR"
        } else if(applicationId.contains("com.zalmevex.agilelab.eactivation")) {
            fieldsmap["appName"] = "ECAF"
        }else if(applicationId.contains("com.ixlevio")){
            fieldsmap["appName"] = "RANGER"
        }

        addParams(fieldsmap)
        url = saveFaceRdStateUrl
    }

    companion object{
        val saveFaceRdStateUrl = ApblApplication.getApiBaseUrl() + "bankweb/api/v2/docs/saveFaceRdState"
    }

}
