/*
 * Three OTP operations each get a client for the shared baseUrl with the flag true, then return
 * the asLiveData result of an anonymous NetworkOnlyResource whose createCall issues one request.
 * Requests draw on shared static state: BaseOnBoardingFragment.mAppVersion and merchantNumber, the
 * session id from AppUtils, and the ApiUtils device fields. The values these hold when the request
 * is built are the values that get sent. No call order is enforced between the three methods.
 */
package com.ralbevex.onboarding.repository

import androidx.lifecycle.LiveData
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.api.ApiClient
import com.ralbevex.onboarding.api.GenericApiResponse
import com.ralbevex.onboarding.api.NetworkOnlyResource
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.EnquiryRequestDto
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.Requester
import com.ralbevex.onboarding.data.SendOtpRequestDto
import com.ralbevex.onboarding.data.SendOtpResponseDto
import com.ralbevex.onboarding.data.VerifyAadharOtpRequest
import com.ralbevex.onboarding.data.VerifyAadharOtpResponseDto
import com.ralbevex.onboarding.ui.BaseOnBoardingFragment
import com.ralbevex.onboarding.utils.ApiUtils
import com.ralbevex.onboarding.utils.AppUtils

class OtpRepository {

    /**
     * Read once when the repository is created, so an existing instance does not see later changes
     * to OnBoardingApp.BASE_URL_FINAL.
     */
    private val baseUrl = OnBoardingApp.BASE_URL_FINAL
    fun resendAadharOtp(requester: EnquiryRequestDto): LiveData<Resource<MetaAndData<Any>>> {
        val getClient = ApiClient.getInstance().getClient(baseUrl, true)
        return object : NetworkOnlyResource<MetaAndData<Any>>() {
            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<Any>>> {
                // The reference number is taken from the DTO's nested requester and sent as its
                // own argument alongside the full DTO. It follows the app version, the fixed "MER"
                // code and the device fields.
                return getClient.resendAadharOtp(
                    BaseOnBoardingFragment.mAppVersion,
                    "MER",
                    ApiUtils.versionRelease,
                    ApiUtils.brand,
                    ApiUtils.model,
                    ApiUtils.SDK,
                    requester.requester.referenceNo,
                    requester
                )
            }
        }.asLiveData()
    }

    fun sendOtp(customerId: String): LiveData<Resource<MetaAndData<SendOtpResponseDto>>> {
        val getClient = ApiClient.getInstance().getClient(baseUrl, true)
        // Built before the resource object exists, so the session id and merchant number are the
        // values read when sendOtp runs, not when createCall runs. The seventh field is always
        // passed as null.
        val requester = SendOtpRequestDto(
            BaseOnBoardingFragment.mAppVersion,
            "MER_ONB",
            AppUtils.getFeSessionId(),
            "001",
            "RAPP",
            customerId,
            null, BaseOnBoardingFragment.merchantNumber
        )
        return object : NetworkOnlyResource<MetaAndData<SendOtpResponseDto>>() {
            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<SendOtpResponseDto>>> {
                return getClient.sendOtp(ApiUtils.versionRelease, ApiUtils.brand, ApiUtils.model, ApiUtils.SDK, requester)
            }
        }.asLiveData()
    }

    fun verifyOtp(otp: String, requester: Requester,timeOutUseCase: String): LiveData<Resource<MetaAndData<VerifyAadharOtpResponseDto>>> {
        val getClient = ApiClient.getInstance().getClient(baseUrl, true)
        // Assembled up front like the sendOtp request, combining the entered otp and requester
        // with the current merchant number and the caller's timeOutUseCase.
        val requestDto = VerifyAadharOtpRequest(otp, requester,BaseOnBoardingFragment.merchantNumber ,timeOutUseCase)
        return object : NetworkOnlyResource<MetaAndData<VerifyAadharOtpResponseDto>>() {
            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<VerifyAadharOtpResponseDto>>> {
                // The device fields versionRelease, brand, model and SDK come in the same order as
                // in sendOtp, with the body last.
                return getClient.verifyAadhaarOtp(
                    ApiUtils.versionRelease,
                    ApiUtils.brand,
                    ApiUtils.model,
                    ApiUtils.SDK,
                    requestDto
                )
            }
        }.asLiveData()
    }
}
