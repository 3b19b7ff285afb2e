/*
 * Exposes the results of beneficiary fetch, global beneficiary add, SBA, OTP and PIN code lookups
 * as LiveData fields that observers in this package post to. fetchBeneficiary and
 * addGlobalBeneficiary each start a Single and subscribe a FetchBeneResponseObserver with type 0
 * or 1, which writes to the fetch or addGlobal fields. Those observers add their subscriptions to
 * disposables, which onCleared clears.
 */
package sendmoney.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bridge2.RemittanceRepository
import app.bridge2.EmitterTask
import app.dto2.FetchBeneRequest
import com.zalmevex.apblib.util.MainThreadHolder
import io.reactivex.disposables.CompositeDisposable
import livedata.EventLiveData
import reactive.DeferredResult

class BeneficiaryViewModel : ViewModel() {

    val repository = RemittanceRepository()
    val disposables = CompositeDisposable()

    val fetchBeneSuccess = EventLiveData<Any?>()
    val addGlobalBeneSuccess = EventLiveData<Any?>()
    val addGlobalBeneError = EventLiveData<Any?>()
    val fetchBeneError = EventLiveData<Any?>()
    val updateBeneResponse = EventLiveData<Any?>()
    /**
     * SbaResponseObserver posts here for status-1 responses whose code is neither an SBA code nor
     * RS015, and for transport errors.
     */
    val beneficiaryError = MutableLiveData<Any?>()

    val sbaResponse = EventLiveData<Any?>()
    /**
     * Receives the response's successMessage each time sbaResponse is posted.
     */
    val sbaMessage = MutableLiveData<Any?>()
    val sbaError = EventLiveData<Any?>()

    val sendOtpResponse = EventLiveData<Any?>()
    val otpError = EventLiveData<Any?>()

    val showLoader = MutableLiveData<Boolean>()

    /** The city and state lookup of a PIN code: MainThreadHolder.Success, or its exception. */
    val fetchState = MutableLiveData<MainThreadHolder>()

    fun fetchBeneficiary(number: String) {
        // The safe call means that if create returns null nothing is subscribed and no result or
        // error is posted.
        DeferredResult.create(EmitterTask(number, repository, 0))
            ?.subscribe(FetchBeneResponseObserver(this, 0))
    }

    fun addGlobalBeneficiary(globalBeneRequest: FetchBeneRequest) {
        val source = androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource(23, globalBeneRequest, repository)
        // Type 1 routes the outcome to addGlobalBeneSuccess or addGlobalBeneError.
        io.reactivex.internal.operators.single.SingleCreate(source)
            .subscribe(FetchBeneResponseObserver(this, 1))
    }

    override fun onCleared() {
        // clear() disposes current subscriptions but leaves the composite usable, unlike dispose()
        // in RegistrationViewModel.
        disposables.clear()
        super.onCleared()
    }

}
