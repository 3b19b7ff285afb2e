package sendmoney.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bridge2.RemittanceRepository
import app.bridge2.EmitterTask
import app.callbacks3.RemittanceApiRequest
import app.netc.ResponseCallback
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.a_2
import reactive.DeferredResult

/**
 * Customer validation for send money: the eligibility check (v2 validate-customer) and the v3
 * validate-customer call, plus the streams that MultiStepResponseObserver and
 * ValidateCustomerResponseObserver fill for the client-credential, AFT upgrade and SBA lookups.
 */
class ValidateCustomerViewModel : ViewModel() {

    val repository = RemittanceRepository()
    val disposables = CompositeDisposable()

    val checkEligibilityLiveData = MutableLiveData<Any?>()
    val checkEligibilityErrorLiveData = MutableLiveData<Any?>()
    val clientCredentialLiveData = MutableLiveData<Any?>()
    val clientErrorLiveData = MutableLiveData<Any?>()
    val metaLiveData = MutableLiveData<Any?>()
    val metaErrorLiveData = MutableLiveData<Any?>()
    val validateCustomerLiveData = MutableLiveData<Any?>()
    val validateCustomerErrorLiveData = MutableLiveData<Any?>()

    val sbaResponseLiveData = MutableLiveData<Any?>()
    val successMessageLiveData = MutableLiveData<Any?>()
    val sbaErrorMessageLiveData = MutableLiveData<Any?>()
    val errorLiveData = MutableLiveData<Any?>()

    /** Posts the CheckEligibilityResponse, or the failure's message. */
    fun checkEligibility(token: String) {
        disposables.add(
            DeferredResult.create(EmitterTask(token, repository, 2)).subscribe(
                { checkEligibilityLiveData.postValue(it) },
                { checkEligibilityErrorLiveData.postValue(it.message) })
        )
    }

    /** Posts the ValidateCustomerV3Response, or the failure's message. */
    fun validateCustomerV3(token: String, feSessionId: String) {
        disposables.add(
            DeferredResult.create<Any> {
                RemittanceApiRequest(ResponseCallback(a_2(it), 0), token, feSessionId).execute()
            }.subscribe(
                { validateCustomerLiveData.postValue(it) },
                { validateCustomerErrorLiveData.postValue(it.message) })
        )
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
