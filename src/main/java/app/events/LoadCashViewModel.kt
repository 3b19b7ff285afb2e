package app.events

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cashflow.LoadCashRepository
import app.cashflow.collectCashStatus
import app.cashflow.collectConfirmCash
import app.cashflow.collectLoadCashStatus
import app.model2.BlankTaggedValue
import app.model2.TaggedValue
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * The UPI load-cash screen's requests: the OTP request answers on mutableOtp, the OTP check on
 * mutableStatus and the payment start on mutableError, each through a LiveDataEmitter.
 */
class LoadCashViewModel : ViewModel() {

    private val repository = object : LoadCashRepository() {}

    @JvmField
    val mutableOtp = MutableLiveData<TaggedValue>()

    @JvmField
    val mutableStatus = MutableLiveData<TaggedValue>()

    @JvmField
    val mutableError = MutableLiveData<TaggedValue>()

    fun requestLoadCash(mobile: String, amount: String) {
        viewModelScope.launch {
            flow<Any?> { collectLoadCashStatus(repository, mobile, amount) }.collect(LiveDataEmitter(this@LoadCashViewModel, 0))
        }
    }

    /** The OTP check is authorised with the token the OTP request answered with. */
    fun submitRequestLoadCash(mobile: String, amount: String, otp: String) {
        val token = (mutableOtp.value as? BlankTaggedValue<*>)?.value as String? ?: ""
        viewModelScope.launch {
            flow<Any?> { collectConfirmCash(repository, token, mobile, amount, otp) }.collect(LiveDataEmitter(this@LoadCashViewModel, 1))
        }
    }

    fun submitLoadCash(mobile: String, amount: String, custId: String) {
        viewModelScope.launch {
            flow<Any?> { collectCashStatus(repository, amount, mobile, custId) }.collect(LiveDataEmitter(this@LoadCashViewModel, 2))
        }
    }
}
