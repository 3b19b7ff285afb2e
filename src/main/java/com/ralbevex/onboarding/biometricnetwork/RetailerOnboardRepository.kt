/*
 * Wraps the device-data fetch in an RxJava Single: subscribing builds a FetchDeviceDataTask with a
 * listener and starts it, and the listener turns either outcome into a successful
 * APBCommonRestResponse.
 */
package com.ralbevex.onboarding.biometricnetwork

import com.android.volley.VolleyError
import com.zalmevex.apblib.response.APBCommonRestResponse
import io.reactivex.Single
import io.reactivex.SingleEmitter

class RetailerOnboardRepository {

    fun doRetailerFetchDeviceData(dto: FetchDevicedataRequestDTO): Single<APBCommonRestResponse<FetchDeviceDataResponseDTO.DataDTO>> {
        // Single.create runs this lambda on each subscription, so every subscriber sends its own
        // request.
        return Single.create { singleEmitter: SingleEmitter<APBCommonRestResponse<FetchDeviceDataResponseDTO.DataDTO>> ->
            val requestTask = FetchDeviceDataTask(
                dto,
                verifyFetchDeviceDataResponseHandler(singleEmitter)
            )
            requestTask.request()
        }
    }

    private fun verifyFetchDeviceDataResponseHandler(emitter: SingleEmitter<APBCommonRestResponse<FetchDeviceDataResponseDTO.DataDTO>>):
            BaseVolleyResponseListener<FetchDeviceDataResponseDTO> {
        return object : BaseVolleyResponseListener<FetchDeviceDataResponseDTO> {
            /**
             * A failure is delivered through onSuccess, wrapped around the VolleyError, so
             * subscribers must inspect the response instead of an Rx error path.
             */
            override fun onErrorResponse(error: VolleyError) {
                emitter.onSuccess(APBCommonRestResponse(error))
            }

            override fun onResponse(response: FetchDeviceDataResponseDTO) {
                emitter.onSuccess(APBCommonRestResponse(response))
            }

        }
    }
}
