package trusteddevice.request

import app.network3.BaseNetworkRequest
import app.async2.ApbResponseListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DeviceInfo
import com.android.volley.Request
import com.garnerex.retailer.feature.mydevice.dto.ManageDeviceRequestDto
import com.garnerex.retailer.feature.mydevice.dto.ManageDeviceResponseDto

class TrustedDeviceRequest(
    payload: ManageDeviceRequestDto,
    listener: ApbResponseListener
) : BaseNetworkRequest(
    Request.Method.POST,
    "manageTrustedDevices.action",
    payload, ManageDeviceResponseDto::class.java, listener, true
) {

    /**
     * The base constructor receives only the action path. Here baseUrl is set to the retailer portal
     * base and the header map is added as its params.
     */
    init {
        baseUrl = ApblApplication.getRetailerPortalUrl()
        val map = HashMap<String, String>()
        map["Content-Type"] = "application/json"
        map["channel"] = "RAPP"
        map["feSessionId"] = AppUtil.sessionId()
        map["x-access-token"] = AppUtils2.getToken()
        map["appVersion"] = DeviceInfo.getAppVersionName()
        // The UUID header carries the stored "imei" preference, or an empty string when none is
        // saved.
        map["UUID"] = AppUtils2.getString("imei", "")
        addParams(map)
    }
}
