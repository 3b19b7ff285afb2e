/*
 * Sends Udyam details and Udyam consent through the onboarding repository, each with its own
 * trigger and result LiveData. A post method wraps the DTO and stores it in its trigger. The
 * matching result property uses switchMap to map each stored value to the LiveData that the
 * repository call returns.
 */
package com.ralbevex.onboarding.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.OnboardingResponseDto
import com.ralbevex.onboarding.data.UdmData
import com.ralbevex.onboarding.model.UdyamDetailsRequestDto
import com.ralbevex.onboarding.repository.OnBoardingRepository

class UdyamDetailsViewModel : ViewModel() {
    private val onBoardingRepository = OnBoardingRepository()
    private var request = MutableLiveData<Request>()
    private var consentRequest = MutableLiveData<ConsentRequest>()

    fun postUdmDetails(umDetailsRequestDto: UdyamDetailsRequestDto) {
        request.value = Request(umDetailsRequestDto)
    }

    fun postUdmConsent(udmDetailsRequestDto: UdyamDetailsRequestDto) {
        consentRequest.value = ConsentRequest(udmDetailsRequestDto)
    }

    /**
     * Each read of this getter replaces request with a new MutableLiveData. Only postUdmDetails
     * calls made after the latest read reach the LiveData it returns, so read it once and post
     * afterwards.
     */
    val result: LiveData<Resource<MetaAndData<UdmData>>> get() {
        request = MutableLiveData()
        return request.switchMap {
            onBoardingRepository.postUdyamData(it.udmDetailsRequestDto)
        }
    }

    /**
     * The same rule as result applies here: read consentResult before calling postUdmConsent.
     */
    val consentResult: LiveData<Resource<MetaAndData<OnboardingResponseDto>>> get() {
        consentRequest = MutableLiveData()
        return consentRequest.switchMap {
            onBoardingRepository.postUdmConsent(it.udmDetailsRequestDto)
        }
    }

    class Request(val udmDetailsRequestDto: UdyamDetailsRequestDto)
    class ConsentRequest(val udmDetailsRequestDto: UdyamDetailsRequestDto)

}
