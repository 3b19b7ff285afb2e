/*
 * Runs an onboarding enquiry through the repository and exposes its outcome as LiveData. The
 * request stream is built once with the ViewModel, so result can be observed before or after
 * enquire is called.
 */
package com.ralbevex.onboarding.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.EnquiryRequestDto
import com.ralbevex.onboarding.data.EnquiryResponseDto
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.repository.OnBoardingRepository

class EnquiryViewModel : ViewModel() {

    private val onBoardingRepository: OnBoardingRepository = OnBoardingRepository()

    class Request(val enquiryRequestDto: EnquiryRequestDto)

    private val request = MutableLiveData<Request>()

    val result: LiveData<Resource<MetaAndData<EnquiryResponseDto>>> =
        request.switchMap { input ->
            onBoardingRepository.enquiry(input.enquiryRequestDto)
        }

    fun enquire(enquiryRequestDto: EnquiryRequestDto) {
        request.value = Request(enquiryRequestDto)
    }
}
