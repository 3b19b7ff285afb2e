/*
 * Submits personal details during onboarding. postPersonalData wraps a NonAadharOtpRequestDto in a
 * Request and pushes it into a LiveData, and result maps each pushed Request through switchMap to
 * the repository's postPersonalDetailData stream.
 */
package com.ralbevex.onboarding.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.NonAadharOtpRequestDto
import com.ralbevex.onboarding.data.OnboardingResponseDto
import com.ralbevex.onboarding.repository.OnBoardingRepository

class PersonalDetailViewModel : ViewModel() {
    private val onBoardingRepository = OnBoardingRepository()
    private var request = MutableLiveData<Request>()
    fun postPersonalData(nonAadharOtpRequestDto: NonAadharOtpRequestDto) {
        // Assigning value calls setValue, so this must run on the main thread.
        request.value = Request(nonAadharOtpRequestDto = nonAadharOtpRequestDto)
    }

    // Each read starts a fresh request stream
    val result: LiveData<Resource<MetaAndData<OnboardingResponseDto>>>
        get() {
            // Because the getter swaps in a new MutableLiveData, postPersonalData must be called
            // after result is read and observed; a value posted earlier stays on the discarded
            // instance.
            request = MutableLiveData()
            return request.switchMap {
                onBoardingRepository.postPersonalDetailData(it.nonAadharOtpRequestDto)
            }
        }

    class Request(val nonAadharOtpRequestDto: NonAadharOtpRequestDto)
}
