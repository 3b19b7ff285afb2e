/*
 * Sends an OTP for a customer id by turning a Request into an OtpRepository.sendOtp call,
 * delivered as a Resource LiveData. getResult builds a fresh source and pipeline each time it is
 * called. sendOtp writes to whichever source is current, so the order of calls to getResult and
 * sendOtp decides which LiveData gets the response.
 */
package com.ralbevex.onboarding.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.SendOtpResponseDto
import com.ralbevex.onboarding.repository.OtpRepository

class SendOtpViewModel : ViewModel() {
    class Request(val customerId: String)

    private val otpRepository = OtpRepository()

    private val result: LiveData<Resource<MetaAndData<SendOtpResponseDto>>>

    /**
     * Kept as var because getResult swaps it for a new source.
     */
    private var request: MutableLiveData<Request>

    init {
        request = MutableLiveData()
        result = request.switchMap { request ->
            otpRepository.sendOtp(request.customerId)
        }
    }

    // Each call replaces the request source, so later sendOtp calls feed only the newest result.
    fun getResult(): LiveData<Resource<MetaAndData<SendOtpResponseDto>>> {
        request = MutableLiveData()
        return request.switchMap { request ->
            otpRepository.sendOtp(request.customerId)
        }
    }

    fun sendOtp(customerId: String) {
        // setValue needs the main thread.
        request.value = Request(customerId)
    }
}
