/*
 * Routes the result of a Single into ConfigViewModel's LiveData fields, choosing the target by
 * kind: 0 goes to dataLiveData, 1 to itemLiveData, and any other value to listLiveData. Failed
 * responses and stream errors for every kind go to errorLiveData. On subscribe, the subscription
 * is added to the view model's disposables, so it is disposed when the view model is cleared.
 */
package app.selvavio.viewmodel

import com.zalmevex.apblib.response.APBCommonRestResponse
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class DetailObserver(
    val viewModel: ConfigViewModel,
    // Selects which request's results this observer routes and where they are posted
    val kind: Int
) : SingleObserver<Any> {

    override fun onSubscribe(d: Disposable) {
        viewModel.disposables.add(d)
    }

    /**
     * The cast throws ClassCastException if the Single emits anything other than an
     * APBCommonRestResponse.
     */
    override fun onSuccess(o: Any) {
        handleResponse(o as APBCommonRestResponse<*>)
    }

    override fun onError(e: Throwable) {
        when (kind) {
            // Every branch posts the throwable's message, which may be null.
            0 -> viewModel.errorLiveData?.postValue(e.message)
            1 -> viewModel.errorLiveData?.postValue(e.message)
            else -> viewModel.errorLiveData?.postValue(e.message)
        }
    }

    fun handleResponse(response: APBCommonRestResponse<*>) {
        when (kind) {
            0 -> {
                if (response.isSuccessful) {
                    viewModel.dataLiveData?.postValue(response.data)
                } else {
                    viewModel.errorLiveData?.postValue(response.errorMessage)
                }
            }
            1 -> {
                if (response.isSuccessful) {
                    viewModel.itemLiveData?.postValue(response.data)
                } else {
                    viewModel.errorLiveData?.postValue(response.errorMessage)
                }
            }
            else -> {
                if (response.isSuccessful) {
                    viewModel.listLiveData?.postValue(response.data)
                } else {
                    viewModel.errorLiveData?.postValue(response.errorMessage)
                }
            }
        }
    }
}
