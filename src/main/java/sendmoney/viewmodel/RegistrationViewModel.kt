/*
 * Drives customer registration: registerCustomer, verifyCustomer and updateSba each wrap an
 * integer-coded source around the request DTO and repository, then subscribe an
 * AddBeneResponseObserver whose type (0, 3 or 4) picks the fields that receive the outcome.
 * Results land in MutableLiveData and EventLiveData fields observed by the UI. Subscriptions
 * collect in disposables, which onCleared disposes.
 */
package sendmoney.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bridge2.RemittanceRepository
import app.dto2.CheckEligibilityRequest
import app.sendmoney.EligibilityResponse
import app.sendmoney.UpdateSbaSuccess
import app.dto2.SBASendOtpRequestDTO
import com.zalmevex.apblib.sendmoney.dto.UpdateSbaRequest
import io.reactivex.disposables.CompositeDisposable
import livedata.EventLiveData
import reactive.DeferredResult
import sendmoneyevents.PinCodeEvent

class RegistrationViewModel : ViewModel() {
    val repository = RemittanceRepository()
    val disposables = CompositeDisposable()

    /**
     * Posted on a successful registration (type 1) that did not call for an OTP, carrying the
     * response's metaDescription.
     */
    val registerSuccess = MutableLiveData<UpdateSbaSuccess?>()
    /**
     * Set true only when the response code is "004" with the exact OTP description.
     */
    val otpRequired = MutableLiveData<Boolean?>()
    /**
     * Holds the metaToken from a verify response that is successful with code "000".
     */
    val verifySuccess = MutableLiveData<String?>()

    /**
     * Types 1 and 2 post here; the message is either the response code or the throwable's message.
     */
    val registerError = EventLiveData<IllegalArgumentException?>()

    val otpMeta = EventLiveData<Any?>()
    val otpError = EventLiveData<Any?>()

    val verifyError = EventLiveData<String?>()

    val updateSuccess = EventLiveData<UpdateSbaSuccess?>()
    val updateError = EventLiveData<String?>()

    val registerMeta = EventLiveData<EligibilityResponse?>()
    /**
     * Only type 0 (registerCustomer) errors arrive here.
     */
    val registerErrorMessage = EventLiveData<IllegalStateException?>()

    val fetchPinCodeResult = EventLiveData<PinCodeEvent?>()

    fun registerCustomer(dto: CheckEligibilityRequest) {
        DeferredResult.create(androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource(25, dto, repository))
            .subscribe(AddBeneResponseObserver(this, 0))
    }

    fun verifyCustomer(dto: SBASendOtpRequestDTO) {
        val source = androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource(26, dto, repository)
        io.reactivex.internal.operators.single.SingleCreate(source)
            .subscribe(AddBeneResponseObserver(this, 3))
    }

    fun updateSba(dto: UpdateSbaRequest) {
        DeferredResult.create(androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource(28, dto, repository))
            .subscribe(AddBeneResponseObserver(this, 4))
    }

    override fun onCleared() {
        // dispose() also marks the composite disposed, so any subscription added after this is
        // disposed at once.
        disposables.dispose()
        super.onCleared()
    }

}
