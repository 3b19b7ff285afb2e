/*
 * Sends a re-open consent request to the repository and exposes the response as LiveData. The
 * caller reads result first, which installs a fresh request holder wired to the repository, and
 * then calls updateReOpenConsent; a request set before result is read goes to a holder that is
 * then replaced.
 */
package com.ralbevex.onboarding.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.OnboardingResponseDto
import com.ralbevex.onboarding.data.ReOpenConsentRequestDto
import com.ralbevex.onboarding.repository.OnBoardingRepository

class ReOpenConsentViewModel : ViewModel(){
    private var request = MutableLiveData<Request>()
    private val onBoardingRepository = OnBoardingRepository();

    class Request(val reOpenConsentRequestDto: ReOpenConsentRequestDto)

    fun updateReOpenConsent(reOpenConsentRequestDto: ReOpenConsentRequestDto) {
        request.value = Request(reOpenConsentRequestDto)
    }

    val result: LiveData<Resource<MetaAndData<OnboardingResponseDto>>>
        get() {
            // Each read of result replaces request, so only requests posted after the latest read
            // reach the repository call.
            request = MutableLiveData()
            return request.switchMap {
                onBoardingRepository.updateReOpenConsentData(it.reOpenConsentRequestDto)
            }
        }
}
