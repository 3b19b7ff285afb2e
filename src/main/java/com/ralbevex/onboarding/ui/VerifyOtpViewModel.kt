/*
 * Verifies an OTP through the OTP repository and exposes the outcome as LiveData. verifyOtp packs
 * the OTP, requester and time-out use case into a Request and pushes it into a MutableLiveData.
 * result maps that Request with switchMap onto the repository's LiveData, so verification runs
 * only while the result is observed. Callers must read result before calling verifyOtp, because
 * each read swaps in a fresh request source.
 */
package com.ralbevex.onboarding.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.Requester
import com.ralbevex.onboarding.data.VerifyAadharOtpResponseDto
import com.ralbevex.onboarding.repository.OtpRepository

class VerifyOtpViewModel : ViewModel() {
    class Request(
        val otp : String,
        val requester:Requester,
        val timeOutUseCase:String
    )

    private val otpRepository = OtpRepository()

    private var request = MutableLiveData<Request>()

    // Every read replaces the request source and returns a new mapping on it
    val result: LiveData<Resource<MetaAndData<VerifyAadharOtpResponseDto>>>
        get() {
            request = MutableLiveData()
            return request.switchMap {
                otpRepository.verifyOtp(it.otp,it.requester,it.timeOutUseCase)
            }
        }

    fun verifyOtp(otp : String,requester:Requester,timeOutUseCase:String) {
        // All three values reach only the source made by the latest read of result. A read after
        // this call replaces that source, and the OTP is never sent.
        request.value = Request(otp,requester,timeOutUseCase)
    }

}
