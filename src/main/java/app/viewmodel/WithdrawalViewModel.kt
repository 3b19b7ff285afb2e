package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks3.TaskCallback
import app.netc.ResponseCallback
import app.request4.RappSessionRequest
import app.response2.TypedApiResponse
import app.verify.ConsentRequestDTO
import app.verify.ConsentResponseDTO
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.zalmevex.apblib.response.APBCommonRestResponse
import com.zalmevex.apblib.response.RetTransactionResponse
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.a_2

/**
 * The sweep-in withdrawal of SweepInFragment and FingerprintWithdrawalFragment: TaskCallback
 * (kind 22) posts the result to resultLiveData, or the error text to messageLiveData.
 */
class WithdrawalViewModel : ViewModel() {
    val disposables = CompositeDisposable()
    val resultLiveData = MutableLiveData<Any?>()
    val messageLiveData = MutableLiveData<Any?>()
    val timestampResult: MutableLiveData<TypedApiResponse?>? = MutableLiveData()
    val transactionResult = MutableLiveData<RetTransactionResponse?>()

    /**
     * Sends the customer's fingerprint capture with the consent text that was shown and the amount
     * to sweep in from the customer's account.
     */
    fun submitWithdrawal(pidData: PIDDataClass?, customerId: String?, consentText: String, amount: String?) {
        val request = ConsentRequestDTO()
        request.setPIDData(pidData)
        request.consentText = consentText
        request.amount = amount?.toDoubleOrNull() ?: 0.0
        val path = String.format("ret-sweep-in/api/v1/customers/%s/withdrawal", customerId)
        Single.create<Any> { emitter -> RappSessionRequest(request, path, ResponseCallback(a_2(emitter), 22)).execute() }
            .map { APBCommonRestResponse(it as ConsentResponseDTO) as Any }
            .subscribe(TaskCallback(this, 22))
    }
}
