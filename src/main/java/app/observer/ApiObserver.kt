/*
 * Forwards one API result to SessionViewModel: the subscription goes into stateBag, successful
 * response data into secondEvents, and thrown or reported error messages into firstEvents; a
 * non-APBCommonRestResponse result throws ClassCastException.
 */
package app.observer

import com.zalmevex.apblib.response.APBCommonRestResponse
import io.reactivex.SingleObserver

class ApiObserver(
    val viewModel: SessionViewModel
) : SingleObserver<Any> {
    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
        viewModel.stateBag.add(d)
    }

    override fun onError(e: Throwable) {
        viewModel.firstEvents.postValue(e.message)
    }

    override fun onSuccess(t: Any) {
        val response = t as APBCommonRestResponse<*>
        if (response.isSuccessful) {
            viewModel.secondEvents.postValue(response.data)
        } else {
            viewModel.firstEvents.postValue(response.errorMessage)
        }
    }
}
