package com.ralbevex.onboarding.repository

import androidx.lifecycle.LiveData
import com.valtarix.BuildConfig
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.OnBoardingENV
import com.ralbevex.onboarding.api.ApiClient
import com.ralbevex.onboarding.api.GenericApiResponse
import com.ralbevex.onboarding.api.NetworkOnlyResource
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.EnquireStatusRequestDto
import com.ralbevex.onboarding.data.GarroRoCodeResponseDTO
import com.ralbevex.onboarding.data.GarroRoRequestDto
import com.ralbevex.onboarding.data.MerchantEnquiryQRResponseDto
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.utils.AppUtils

class GarroRoRepository {

    fun getQrStatus(mEnquireStatusRequestDto: EnquireStatusRequestDto): LiveData<Resource<MetaAndData<MerchantEnquiryQRResponseDto>>> {
        // The running build type is compared with each environment's env string. RELEASE and
        // PLAYSTORE take priority over PREPROD, and anything else falls back to the SIT promoter
        // URL. This is worked out again on every call.
        val base_url = if (BuildConfig.BUILD_TYPE.equals(OnBoardingENV.RELEASE.env, ignoreCase = true) || BuildConfig.BUILD_TYPE.equals(OnBoardingENV.PLAYSTORE.env, ignoreCase = true)) {
            "https://assist.onboarding.example/ranger/"
        } else if (BuildConfig.BUILD_TYPE.equals(OnBoardingENV.PREPROD.env, ignoreCase = true)) {
            "https://test.onboarding.example/MerchantApp/ranger/"
        } else {
            OnBoardingApp.BASE_URL_SIT_PROMOTER
        }
        val getClient = ApiClient.getInstance().getClient(base_url, true)
        return object : NetworkOnlyResource<MetaAndData<MerchantEnquiryQRResponseDto>>() {
            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<MerchantEnquiryQRResponseDto>>> {
                // Content type comes before the session id here, the reverse of garroRo below. Keep
                // each argument order matching its own client method.
                return getClient.enquireStatusQr("application/json", AppUtils.getFeSessionId(), mEnquireStatusRequestDto)
            }
        }.asLiveData()
    }

    fun garroRo(garroRoRequestDto: GarroRoRequestDto, accessToken: String?): LiveData<Resource<MetaAndData<GarroRoCodeResponseDTO>>> {
        // Unlike getQrStatus, this always targets BASE_URL_FINAL, whatever the environment.
        val getClient = ApiClient.getInstance().getClient(OnBoardingApp.BASE_URL_FINAL, true)
        return object : NetworkOnlyResource<MetaAndData<GarroRoCodeResponseDTO>>() {
            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<GarroRoCodeResponseDTO>>> {
                return getClient.garroRo(AppUtils.getFeSessionId(), "application/json", garroRoRequestDto)
            }
        }.asLiveData()
    }
}
