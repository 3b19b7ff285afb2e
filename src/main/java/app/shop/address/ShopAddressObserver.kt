/*
 * Receives the result of a single RxJava request for a shop address view model and turns it into
 * LiveData events. Its subscription is registered in the view model's composite so it can be
 * cleared. A successful response posts its data, an unsuccessful one posts its error message, and
 * a thrown error posts the exception message.
 */
package app.shop.address

import com.zalmevex.apblib.response.APBCommonRestResponse
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class ShopAddressObserver(private val viewModel: ShopAddressViewModel, private val type: Int) :
    SingleObserver<Any> {

    private fun handleResponse(value: APBCommonRestResponse<*>) {
        if (value.isSuccessful) {
            // A type of 0 posts to addressLiveData and any other value posts to statusLiveData.
            if (type == 0) viewModel.addressLiveData.postValue(value.data as String?) else viewModel.statusLiveData.postValue(
                value.data as String?
            )
        } else {
            viewModel.errorLiveData.postValue(value.errorMessage)
        }

    }

    override fun onSubscribe(d: Disposable) {
        // The view model's onCleared clears this composite, which disposes the subscription.
        viewModel.disposables.add(d)
    }

    override fun onSuccess(response: Any) {
        // A success value that is not an APBCommonRestResponse throws ClassCastException here.
        handleResponse(response as APBCommonRestResponse<*>)
    }

    override fun onError(e: Throwable) {
        viewModel.errorLiveData.postValue(e.message)
    }

}
