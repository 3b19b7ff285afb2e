/*
 * Routes results of a Single into SelvavioViewModel's EventLiveData fields by kind, after casting
 * the emitted value to APBCommonRestResponse. Kind 0 posts to dataLiveData, 1 to itemLiveData, 2
 * to successLiveData, and any other kind to listLiveData. Failures go to errorLiveData, except for
 * kind 2, whose failed responses and stream errors go to failureLiveData. onSubscribe adds each
 * subscription to the view model's disposables, which its onCleared clears.
 */
package app.selvavio.viewmodel

import com.zalmevex.apblib.response.APBCommonRestResponse
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class ResultObserver(
    val viewModel: SelvavioViewModel,
    // Selects which request's results this observer routes and where they are posted
    val kind: Int
) : SingleObserver<Any> {

    override fun onSubscribe(d: Disposable) {
        viewModel.disposables.add(d)
    }

    override fun onSuccess(o: Any) {
        handleResponse(o as APBCommonRestResponse<*>)
    }

    override fun onError(e: Throwable) {
        when (kind) {
            0 -> viewModel.errorLiveData.postValue(e.message)
            1 -> viewModel.errorLiveData.postValue(e.message)
            // Kind 2 reports stream errors on failureLiveData, the same channel as its failed
            // responses, while the other kinds share errorLiveData.
            2 -> viewModel.failureLiveData.postValue(e.message)
            else -> viewModel.errorLiveData.postValue(e.message)
        }
    }

    fun handleResponse(response: APBCommonRestResponse<*>) {
        when (kind) {
            0 -> {
                if (response.isSuccessful) {
                    viewModel.dataLiveData.postValue(response.data)
                } else {
                    viewModel.errorLiveData.postValue(response.errorMessage)
                }
            }
            1 -> {
                if (response.isSuccessful) {
                    viewModel.itemLiveData.postValue(response.data)
                } else {
                    viewModel.errorLiveData.postValue(response.errorMessage)
                }
            }
            2 -> {
                if (response.isSuccessful) {
                    viewModel.successLiveData.postValue(response.data)
                } else {
                    viewModel.failureLiveData.postValue(response.errorMessage)
                }
            }
            else -> {
                if (response.isSuccessful) {
                    viewModel.listLiveData.postValue(response.data)
                } else {
                    // Only this default branch reads errorItem. A non-empty list is joined with
                    // blank lines between its messages, while a null or empty list leaves msg
                    // null, so errorMessage is posted instead.
                    val errors = response.errorItem?.takeIf { it.isNotEmpty() }
                    val msg = errors?.joinToString("\n\n") { it.msg }
                    viewModel.errorLiveData.postValue(msg ?: response.errorMessage)
                }
            }
        }
    }
}
