/*
 * Routes results of a Single into LocationViewModel's LiveData fields by kind. Kind 0 expects an
 * APBCommonRestResponse and posts its data to requestEvents, or an error text to branchesLiveData.
 * Kinds 1, 2 and 3 post the ApiResponse to banksLiveData, statesLiveData and citiesLiveData, and
 * any other kind reaches resultLiveData through handleData. Every stream error posts its message
 * to branchesLiveData, and each subscription is added to the view model's disposables.
 */
package app.selvavio.viewmodel

import com.zalmevex.apblib.response.APBCommonRestResponse
import com.garnerex.retailer.feature.selvavio.model.ApiResponse
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class ListObserver(
    // Selects which request's results this observer routes and where they are posted
    val kind: Int,
    val viewModel: LocationViewModel
) : SingleObserver<Any> {

    override fun onSubscribe(d: Disposable) {
        viewModel.disposables.add(d)
    }

    /**
     * Only kind 0 reads the value as APBCommonRestResponse; kind 1 and above cast it to
     * ApiResponse.
     */
    override fun onSuccess(o: Any) {
        when (kind) {
            0 -> {
                val response = o as APBCommonRestResponse<*>
                if (response.isSuccessful) {
                    viewModel.requestEvents.postValue(response.data)
                } else {
                    // A non-empty errorItem list has its messages joined with a blank line between
                    // them, so two items "A" and "B" give "A", an empty line, then "B". A null or
                    // empty list falls back to errorMessage.
                    val err = response.errorItem?.takeIf { it.isNotEmpty() }
                        ?.let { errs -> errs.joinToString("\n\n") { it.msg } }
                        ?: response.errorMessage
                    viewModel.branchesLiveData.postValue(err)
                }
            }
            1 -> viewModel.banksLiveData.postValue(o as ApiResponse)
            2 -> viewModel.statesLiveData.postValue(o as ApiResponse)
            3 -> handleData(o as ApiResponse)
            else -> handleData(o as ApiResponse)
        }
    }

    override fun onError(e: Throwable) {
        when (kind) {
            0 -> viewModel.branchesLiveData.postValue(e.message)
            1 -> viewModel.branchesLiveData.postValue(e.message)
            2 -> viewModel.branchesLiveData.postValue(e.message)
            3 -> viewModel.branchesLiveData.postValue(e.message)
            else -> viewModel.branchesLiveData.postValue(e.message)
        }
    }

    fun handleData(response: ApiResponse) {
        when (kind) {
            3 -> viewModel.citiesLiveData.postValue(response)
            else -> viewModel.resultLiveData.postValue(response)
        }
    }
}
