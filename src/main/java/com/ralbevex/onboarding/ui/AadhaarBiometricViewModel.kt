/*
 * Sends Aadhaar biometric verification through the onboarding repository and exposes the outcome
 * as LiveData for the screen. A caller reads result, observes the returned LiveData, then calls
 * verifyBiometric. The arguments are bundled into a RequestBioMetric and pushed into the request
 * LiveData. The switchMap in result then turns that request into a repository call. Because result
 * swaps in a new request source on each read, only values set after the latest read reach an
 * observer.
 */
package com.ralbevex.onboarding.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.AadharBiometricResponseDto
import com.ralbevex.onboarding.data.DeviceDetails
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.RequesterBioMetric
import com.ralbevex.onboarding.repository.OnBoardingRepository

class AadhaarBiometricViewModel : ViewModel() {
    private val mOnBoardingRepository: OnBoardingRepository = OnBoardingRepository()
    private var request: MutableLiveData<RequestBioMetric> = MutableLiveData<RequestBioMetric>()

    fun verifyBiometric(
        deviceDetails: DeviceDetails,
        biometricData: String?,
        requester: RequesterBioMetric,
        serviceCode: String?,
        hmac: String?,
        certificateIdentifier: String?,
        skey: String?,
        userIdentifier: String?,
        aadhaarTimestamp: String?,
        biometricType: String?,
        timeOutUseCase: String?
    ) {
        // This uses setValue, so it must run on the main thread. If nothing observes the LiveData
        // from the latest result read, switchMap never runs and the repository is not called.
        request.value = RequestBioMetric(
            deviceDetails,
            biometricData,
            requester,
            serviceCode,
            hmac,
            certificateIdentifier,
            skey,
            userIdentifier,
            aadhaarTimestamp,
            biometricType,
            timeOutUseCase
        )
    }

    // Each read replaces the request source with a fresh one
    val result: LiveData<Resource<MetaAndData<AadharBiometricResponseDto>>>
        get() {
            request = MutableLiveData<RequestBioMetric>()
            // Each emitted request starts a new repository call, and the output follows only that
            // call's LiveData, dropping the previous one. The repository takes requester before
            // deviceDetails, unlike the constructor order.
            return request.switchMap<RequestBioMetric, Resource<MetaAndData<AadharBiometricResponseDto>>> { request: RequestBioMetric ->
                mOnBoardingRepository.verifyBiometric(
                    request.requester,
                    request.deviceDetails,
                    request.biometricData,
                    request.serviceCode,
                    request.hmac,
                    request.certificateIdentifier,
                    request.skey,
                    request.userIdentifier,
                    request.aadhaarTimestamp,
                    request.biometricType,
                    request.timeOutUseCase
                )
            }
        }

    /**
     * Plain holder for one verification attempt; as a non-data class it has no value equality.
     */
    class RequestBioMetric(
        val deviceDetails: DeviceDetails,
        val biometricData: String?,
        val requester: RequesterBioMetric,
        val serviceCode: String?,
        val hmac: String?,
        val certificateIdentifier: String?,
        val skey: String?,
        val userIdentifier: String?,
        val aadhaarTimestamp: String?,
        val biometricType: String?,
        val timeOutUseCase: String?
    )
}
