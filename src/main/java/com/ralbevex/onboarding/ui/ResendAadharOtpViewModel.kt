/*
 * Resends an Aadhar OTP: resendAadharOtp stores the enquiry in request, and result, wired once at
 * construction, turns each new request into an OtpRepository call whose response observers
 * receive.
 */
package com.ralbevex.onboarding.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.EnquiryRequestDto
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.repository.OtpRepository

class ResendAadharOtpViewModel : ViewModel() {


    private val otpRepository = OtpRepository()


    private val request = MutableLiveData<Request>()

    class Request(val requester: EnquiryRequestDto)

    fun resendAadharOtp(requester: EnquiryRequestDto) {
        request.value = Request(requester)
    }

    /**
     * switchMap drops the previous repository LiveData when a new request arrives, so observers
     * only see the latest resend's response.
     */
    val result: LiveData<Resource<MetaAndData<Any>>> =
        request.switchMap { otpRepository.resendAadharOtp(it.requester) }
}
