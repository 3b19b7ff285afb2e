/*
 * Holds the state for a shop address change request. submitAddressChange builds an OTP request
 * from the customer id and the current session id. It runs the request through a dispatcher inside
 * a Single, and ShopAddressObserver posts the outcome to the LiveData fields. Subscriptions
 * collect in disposables until onCleared releases them.
 */
package app.shop.address

import androidx.lifecycle.ViewModel
import com.zalmevex.apblib.util.AppUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.SingleCreate
import livedata.EventLiveData
import app.dto3.SendOtpRequest
import repository.ImeiLimits
import app.dispatch2.RequestDispatcher

class ShopAddressViewModel : ViewModel() {

    val repository = ImeiLimits()
    val errorLiveData = EventLiveData<String>()
    val disposables = CompositeDisposable()
    val addressLiveData = EventLiveData<String>()
    val statusLiveData = EventLiveData<String>()

    private val channel = "MOBILE"
    private val type = "SHOP_ADDRESS_CHANGE_REQUEST"

    fun submitAddressChange(custId: String) {
        val sessionId: String = AppUtil.getFeSessionId()

        // The request type and channel are the fixed private values above.
        val request = SendOtpRequest(custId, sessionId, type, channel)
        val apb = RequestDispatcher(22, request, repository)

        // Passing 0 to the observer sends a successful response's data to addressLiveData, not
        // statusLiveData.
        SingleCreate(apb)
            .subscribe(ShopAddressObserver(this, 0))

    }

    override fun onCleared() {
        // This disposes every subscription that ShopAddressObserver added in onSubscribe.
        disposables.clear()
        super.onCleared()
    }

}
