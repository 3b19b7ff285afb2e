package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.apb.error.CommonErrorResponse
import app.callbacks3.TaskCallback
import app.netc.ResponseCallback
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.dto.CommonResponseDTO
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.a_2

/**
 * The customer OTP request of OtpFragment: TaskCallback (kind 21) posts the answer to otpSent, or
 * the error text to sendError.
 */
class SendOtpViewModel : ViewModel() {
    val disposables = CompositeDisposable()
    val otpSent = MutableLiveData<Any?>()
    val sendError = MutableLiveData<Any?>()

    /** Asks the sweep-in service to send the customer an OTP of the given type. */
    fun sendOtp(otpType: Int, customerId: String?, feSessionId: String?) {
        val body = hashMapOf<String, Any?>("customerId" to customerId, "otpType" to otpType,
            "channel" to "RAPP", "feSessionId" to feSessionId)
        val path = String.format("ret-sweep-in/api/v1/customers/%s/otp", customerId)
        Single.create<Any> { emitter ->
            val request = BaseNetworkRequest(1, path, body, CommonResponseDTO::class.java, ResponseCallback(a_2(emitter), 21))
            request.addParams(hashMapOf("channel" to "RAPP", "feSessionId" to feSessionId))
            request.execute()
        }.map { CommonErrorResponse(it as CommonResponseDTO<*>) as Any }
            .subscribe(TaskCallback(this, 21))
    }
}
