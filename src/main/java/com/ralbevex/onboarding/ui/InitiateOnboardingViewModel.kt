/*
 * Starts the onboarding flow through the repository and exposes its outcome as LiveData.
 * initiateFlow wraps the DTO and access token in a Request, and result's switchMap sends only the
 * DTO to initiateOnBoarding.
 */
package com.ralbevex.onboarding.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.InitiateOnboardingRequestDto
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.OnboardingResponseDto
import com.ralbevex.onboarding.repository.OnBoardingRepository

class InitiateOnboardingViewModel : ViewModel() {
    private val onBoardingRepository: OnBoardingRepository = OnBoardingRepository()

    class Request(
        val initiateOnboardingRequestDto: InitiateOnboardingRequestDto,
        val accessToken: String?
    )

    private var request = MutableLiveData<Request>()

    // Each call starts a fresh request stream; only the LiveData returned last receives posted requests.
    val result: LiveData<Resource<MetaAndData<OnboardingResponseDto>>> get() {
        // Because the field is reassigned here, requests must be posted after result is read to
        // reach the returned LiveData.
        request = MutableLiveData()
        return request.switchMap { input ->
            onBoardingRepository.initiateOnBoarding(input.initiateOnboardingRequestDto)
        }
    }

    fun initiateFlow(
        initiateOnboardingRequestDto: InitiateOnboardingRequestDto,
        accessToken: String?
    ) {
        // Setting value must run on the main thread.
        request.value = Request(initiateOnboardingRequestDto, accessToken)
    }

}
