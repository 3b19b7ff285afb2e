/*
 * Posts Aadhaar OTP data through the onboarding repository and exposes the response as LiveData.
 * Reading result creates a fresh request source and a switchMap over it. postAadharOtpData then
 * wraps the DTO in Request and sets it, which calls postAadhaarOtpData while the returned LiveData
 * is observed.
 */
package com.ralbevex.onboarding.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.AadharOtpRequestDto
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.OnboardingResponseDto
import com.ralbevex.onboarding.repository.OnBoardingRepository

class AadhaarOtpModeViewModel : ViewModel() {
    private val onBoardingRepository: OnBoardingRepository = OnBoardingRepository()
    private var request: MutableLiveData<Request> = MutableLiveData<Request>()

    class Request(val aadhaarOtpRequestDto: AadharOtpRequestDto)

    fun postAadharOtpData(aadharOtpRequestDto: AadharOtpRequestDto) {
        // This uses setValue, so it must run on the main thread and only after result is read;
        // otherwise the value lands in a source that result has already replaced.
        request.value = Request(aadharOtpRequestDto)
    }

    // Each read replaces the request source with a fresh one
    val result: LiveData<Resource<MetaAndData<OnboardingResponseDto>>>
        get() {
            request = MutableLiveData<Request>()
            return request.switchMap<Request, Resource<MetaAndData<OnboardingResponseDto>>> { request: Request -> onBoardingRepository.postAadhaarOtpData(request.aadhaarOtpRequestDto) }
        }
}
