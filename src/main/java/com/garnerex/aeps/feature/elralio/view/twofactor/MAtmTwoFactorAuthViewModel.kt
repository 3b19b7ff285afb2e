/*
 * Holds the state of a two-factor OTP screen: an OtpRepo, a token, and separate LiveData streams
 * for OTP send, OTP verify and biometric results. sendOtp and verifyOtp each start a coroutine in
 * viewModelScope. That coroutine runs an extension suspend function, which collects the repository
 * flow into a TwoFactorResponseCollector bound to this view model.
 */
package com.garnerex.aeps.feature.elralio.view.twofactor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.response.biometric.BioMetricDataRes
import com.garnerex.aeps.feature.elralio.modal.response.otp.OtpResponse
import com.garnerex.aeps.feature.elralio.repository.devicelist.otp.OtpRepo
import com.garnerex.aeps.feature.elralio.repository.twofactorauth.MAtmTwoFactorAuthRepoImp
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseViewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class MAtmTwoFactorAuthViewModel : MAtmBaseViewModel() {
    internal val repo: OtpRepo = MAtmTwoFactorAuthRepoImp()

    /**
     * Starts as an empty string, not null. This lets the null guard in verifyOtpCoroutine pass
     * until something assigns null.
     */
    internal var token: String? = ""
    @JvmField internal val _responseSentOtp = MutableLiveData<MAtmResult<OtpResponse>>()
    internal val responseSentOtp: LiveData<MAtmResult<OtpResponse>>
        get() = _responseSentOtp

    @JvmField internal val _responseOtpVerify = MutableLiveData<MAtmResult<OtpResponse>>()
    internal val responseOtpVerify: LiveData<MAtmResult<OtpResponse>>
        get() = _responseOtpVerify

    private val _responseBioMetric = MutableLiveData<MAtmResult<BioMetricDataRes>>()
    internal val responseBioMetric: LiveData<MAtmResult<BioMetricDataRes>>
        get() = _responseBioMetric

    /**
     * The returned Job can be cancelled by the caller, and viewModelScope also cancels it when the
     * view model is cleared.
     */
    fun sendOtp(mobileNo: String): Job = viewModelScope.launch {
        sendOtpCoroutine(mobileNo)
    }

    fun verifyOtp(mobile: String, otp: String, requestId: String) = viewModelScope.launch {
        verifyOtpCoroutine(mobile, otp, requestId)
    }
}
