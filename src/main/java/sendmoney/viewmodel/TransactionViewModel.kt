/*
 * Starts the steps of a customer authentication in a send-money flow: sending and verifying an
 * OTP, verifying an MPIN, and biometric and eKYC checks. sendOtp, verifyOtp and verifyMpin
 * subscribe to Singles returned by the repository. The bio-auth and eKYC calls wrap a TaskCallback
 * in SingleCreate, so their request starts only when it is subscribed. Each subscription goes to a
 * TransactionResponseObserver, which receives this view model and a tag. The event live data
 * fields hold results and errors for observers, and onCleared disposes the composite.
 */
package sendmoney.viewmodel

import androidx.lifecycle.ViewModel
import app.bridge2.TaskCallback
import app.dto2.AuthSendOTPRequest
import app.dto2.AuthVerifyMpinRequest
import app.dto2.AuthVerifyOTPRequest
import app.dto2.CustomerBioAuthRequest
import app.dto2.CustomerEkycRequest
import io.reactivex.internal.operators.single.SingleCreate
import livedata.EventLiveData
import network.ErrorListener
import io.reactivex.disposables.CompositeDisposable
/**
 * Each request reports through a TransactionResponseObserver built with this view model and a tag:
 * 0 send OTP, 3 verify OTP, 4 verify MPIN, 7 bio-auth, 8 eKYC.
 */
class TransactionViewModel : ViewModel() {

    val repository = ErrorListener(27)

    val disposables = CompositeDisposable()

    val sendOtpResult = EventLiveData<Any?>()
    val sendOtpError = EventLiveData<Any?>()
    val verifyOtpResult = EventLiveData<Any?>()
    val verifyOtpError = EventLiveData<Any?>()
    val verifyMpinResult = EventLiveData<Any?>()
    val verifyMpinError = EventLiveData<Any?>()
    val aadhaarEligibilityResult = EventLiveData<Any?>()
    val aadhaarEligibilityError = EventLiveData<Any?>()
    val bioAuthResult = EventLiveData<Any?>()
    val bioAuthError = EventLiveData<Any?>()
    val ekycResult = EventLiveData<Any?>()
    val ekycError = EventLiveData<Any?>()
    val validateUidResult = EventLiveData<Any?>()
    val validateUidError = EventLiveData<Any?>()
    val kycSkipResponse = EventLiveData<Any?>()
    val kycSkipError = EventLiveData<Any?>()
    val downgradeResponse = EventLiveData<Any?>()
    val downgradeError = EventLiveData<Any?>()
    val aftRegisterOtpResponse = EventLiveData<Any?>()
    val aftRegisterOtpError = EventLiveData<Any?>()
    val kycResultLiveData = EventLiveData<Any?>()
    val kycErrorLiveData = EventLiveData<String?>()
    val kycSuccessLiveData = EventLiveData<Any?>()
    val kycOtpLiveData = EventLiveData<String?>()
    val kycMpinLiveData = EventLiveData<String?>()
    val kycLoadingLiveData = EventLiveData<Boolean?>()


    fun sendOtp(
        requestDto: AuthSendOTPRequest,
        feSessionId: String,
        url: String
    ) {
        // The repository takes the URL before the session id, the reverse of this method's
        // parameters; the last argument is empty.
        repository.sendOtp(requestDto, url, feSessionId, "")
            .subscribe(TransactionResponseObserver(
                this,

                0))


    }

    /**
     * Resends the auth OTP: the AFT path when one is given, else the DMT path, with no session id,
     * reported like sendOtp.
     */
    fun sendAuthOtp(requestDto: AuthSendOTPRequest, aftUrl: String, dmtUrl: String) {
        // Example: an empty aftUrl with dmtUrl set sends to dmtUrl; any non-empty aftUrl wins,
        // even when dmtUrl is also set.
        sendOtp(requestDto, "", if (aftUrl.isEmpty()) dmtUrl else aftUrl)
    }

    fun verifyOtp(
        token: String,
        requestDto: AuthVerifyOTPRequest,
        feSessionId: String,
        url: String
    ) {
        // Here too, the URL comes before the session id in the repository call.
        repository.verifyOtp(token, requestDto, url, feSessionId)
            .subscribe(TransactionResponseObserver(
                this,

                3))


    }

    fun verifyMpin(token: String, requestDto: AuthVerifyMpinRequest, url: String) {
        // No session id is sent; the fourth argument is empty.
        repository.verifyMpin(token, requestDto, url, "")
            .subscribe(TransactionResponseObserver(
                this,
                4))

    }


    fun customerBioAuth(
        token: String,
        requestDto: CustomerBioAuthRequest,
        feSessionId: String,
        url: String
    ) {
        // TaskCallback kind 2 sends the bio-auth request and kind 3 the eKYC one, independent of
        // the event tags 7 and 8.
        val apply = SingleCreate(
            TaskCallback(
                token,
                requestDto,
                repository,
                url,
                feSessionId,
                2))
        // Subscribing runs the TaskCallback; without this call no request is made.
        apply.subscribe(TransactionResponseObserver(
            this,
            7))
    }

    fun customerEkyc(
        token: String,
        requestDto: CustomerEkycRequest,
        feSessionId: String,
        url: String
    ) {
        val apply = SingleCreate(
            TaskCallback(
                token,
                requestDto,
                repository,
                url,
                feSessionId,
                3))
        apply.subscribe(TransactionResponseObserver(
            this,
            8))
    }

    /**
     * dispose() rather than clear(): afterwards the composite disposes at once anything added to
     * it, so a late subscription does not keep running.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

}
