/*
 * Routes one API result into AppStateViewModel live events according to mode. Each subscription is
 * added to viewModel.disposables. onSuccess casts the result to APBCommonRestResponse and hands it
 * to handleResponse, while mode 0 drops both outcomes.
 */
package app.observer

import com.zalmevex.apblib.response.APBCommonRestResponse
import io.reactivex.SingleObserver

class ResponseObserver(
    val viewModel: AppStateViewModel,
    val mode: Int
) : SingleObserver<Any> {

    // Mode 0 ignores the result, mode 1 posts data to dataLiveEvent, any other mode to successLiveEvent
    fun handleResponse(response: APBCommonRestResponse<*>) {
        when (mode) {
            0 -> return
            1 -> if (response.isSuccessful) {
                viewModel.dataLiveEvent.postValue(response.data)
            } else {
                viewModel.errorLiveEvent.postValue(response.errorMessage)
            }
            else -> if (response.isSuccessful) {
                viewModel.successLiveEvent.postValue(response.data)
            } else {
                viewModel.errorLiveEvent.postValue(response.errorMessage)
            }
        }
    }

    override fun onError(e: Throwable) {
        if (mode == 0) {
            return
        }
        // For any non-zero mode, thrown errors go to the same errorLiveEvent as unsuccessful
        // responses, so one observer sees both kinds of failure.
        viewModel.errorLiveEvent.postValue(e.localizedMessage)
    }

    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
        viewModel.disposables.add(d)
    }

    override fun onSuccess(t: Any) {
        handleResponse(t as APBCommonRestResponse<*>)
    }
}
