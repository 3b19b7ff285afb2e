/*
 * Builds a BaseNetworkTask for the device-details action with the request payload, response class
 * and listener, then points it at the biometric promoter base URL and adds version and session
 * headers.
 */
package com.ralbevex.onboarding.biometricnetwork

import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.utils.ApiUtils
import com.ralbevex.onboarding.utils.AppUtils

class FetchDeviceDataTask(payload: FetchDevicedataRequestDTO,
                          listener: BaseVolleyResponseListener<FetchDeviceDataResponseDTO>)
    : BaseNetworkTask<FetchDeviceDataResponseDTO>(1, ACTION, payload,
    FetchDeviceDataResponseDTO::class.java, listener, true){

    companion object{

        private const val ACTION = "api/v1/bmdevice/getdetails"

        private val SIT_BASE_URL = " https://uat.payments.example/ret172/"
    }

    init {
        setBaseURL(OnBoardingApp.BASE_URL_FINAL_BIOMETRIC_PROMOTER)
        // Header values are read at construction, so later session id changes do not reach this
        // task.
        val headers = HashMap<String, String?>()
        headers["contentId"] = ApiUtils.versionRelease
        headers["feSessionId"] = AppUtils.getFeSessionId()
        addHeaders(headers)
    }
}
