package app.viewmodel7

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.async2.ApbResponseListener
import app.deferred.Deferrable
import app.network.dto.VerifyOTPRequestDTO
import app.retailer.request.EmployerRequest
import app.upload.viewmodel.ResponseDispatcher
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.a_2
import io.reactivex.internal.operators.single.SingleCreate

/**
 * The retailer's mobile check in onboarding: verifyAccount sends the OTP to the dedupe request,
 * and ResponseDispatcher (type 14) posts a failed response whole to responseLiveData.
 */
class MetaDescriptionViewModel : ViewModel() {

    val resultLiveData = MutableLiveData<Any>()

    val responseLiveData = MutableLiveData<Any>()

    val disposables = CompositeDisposable()

    fun verifyAccount(request: VerifyOTPRequestDTO, pincode: String) {
        SingleCreate(object : Deferrable {
            override fun subscribe(emitter: a_2) {
                EmployerRequest(request, pincode, ApbResponseListener(emitter, 14)).execute()
            }
        }).subscribe(ResponseDispatcher(this, 14))
    }
}
