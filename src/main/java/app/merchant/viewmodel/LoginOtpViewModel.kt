/*
 * Requests a merchant login OTP and reports the outcome through otpEvent and errorEvent.
 * requestOtp normalises the number into the payload, sends it, and hands both the mapped response
 * and any stream error to a new GenerateOtpCallback. That callback posts otpEvent or errorEvent
 * directly or calls postError. The subscription is tracked in the repository so onCleared can
 * clear it.
 */
package app.merchant.viewmodel

import androidx.compose.ui.graphics.colorspace.FunctionAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api3.MerchantApiService
import app.bridge.RequestTracker
import app.auth.session.ServerUrls
import app.bridge.FunctionListener
import app.bridge.HttpResponseDataProperty
import app.faq.ViewCallbackLambda
import app.logging2.ProcessUtils
import app.util4.CommonUtils2
import analytics.AppHelpers
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.Resource
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.feature.login.model.Event
import com.pridelor.merchant.feature.login.model.GenerateOtpResponseDto
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class LoginOtpViewModel: ViewModel() {
    private val repository = RequestTracker()
    val otpEvent = MutableLiveData<Event<GenerateOtpResponseDto>>()
    val errorEvent = MutableLiveData<ErrorDto?>()
    /**
     * Posts nothing when the error has no type; otherwise a blank message is replaced with the
     * generic something-went-wrong string before posting.
     */
    fun postError(errorDto: ErrorDto) {
        errorDto.run {
            // return@run leaves only the run block, which here is the whole function body.
            if (type == null) return@run
            if (ProcessUtils.isBlank(message)){
                errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
            }
            errorEvent.value = errorDto
        }
    }

    fun requestOtp(mobileNumber: String?) {
        val viewCallback = GenerateOtpCallback(this)
        val request = NetworkRequest.Builder.RequestHelper()
            .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
            .build()
        val apiService = NetworkManager.getInstance()
            .createMerchantRequest(MerchantApiService::class.java, request, true, true)
        val mediaType = "application/json".toMediaTypeOrNull()
        val payload = CommonUtils2.buildBasePayload()
        try {
            // The number is sent without the +91 country prefix and surrounding whitespace
            var mobile = mobileNumber
            if (mobile != null && mobile.startsWith("+91")) {
                mobile = mobile.substring(3)
            }
            // With a null number neither customerId nor requestType is added, and the base payload
            // is still sent.
            if (mobile != null) {
                // Trims every character at or below a space, so "+91 12345 " becomes "12345".
                payload.add("customerId", mobile.trim { it <= ' ' })
                payload.add("requestType", "MERCHANT_LOGIN_OTP")
            }
        } catch (e: Exception) {
            val simpleName = RequestTracker::class.java.simpleName
            AppHelpers.logError(simpleName, "javaClass.simpleName", e, simpleName, "getRequestJson")
        }
        val disposable = apiService.requestOnboardingOtp(RequestBody.create(mediaType, payload.toString()))
            .compose(RxUtils.compose())
            .map(FunctionAdapter(HttpResponseDataProperty.instance, 10))
            .subscribe(
                FunctionListener(ViewCallbackLambda(viewCallback, 12), 1),
                FunctionListener(ViewCallbackLambda(viewCallback, 13), 2)
            )
        repository.disposables.add(disposable)
    }

    override fun onCleared() {
        repository.disposables.clear()
        super.onCleared()
    }
}
