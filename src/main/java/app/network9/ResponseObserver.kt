/*
 * Receives the result of a Single and routes it into the LiveData of a RequestViewModel, with
 * _type choosing the route. Every type adds its Disposable to the ViewModel's disposables in
 * onSubscribe, so onCleared can cancel it. Type 0 posts a successful response's data to data, type
 * 1 drops results and errors alike, and any other type posts the success message to
 * successMessage. Failed responses and thrown errors go to errorMessage for every type except 1.
 */
package app.network9

import com.zalmevex.apblib.response.APBCommonRestResponse
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
internal class ResponseObserver(
    private val _viewmodel: RequestViewModel,
    private val _type: Int
) : SingleObserver<APBCommonRestResponse<*>> {

    override fun onSubscribe(disposable: Disposable) {
        when (_type) {
            0 -> {
                _viewmodel.disposables.add(disposable)
            }
            1 -> {
                _viewmodel.disposables.add(disposable)
            }
            else -> {
                _viewmodel.disposables.add(disposable)
            }
        }
    }

    override fun onSuccess(responseModel: APBCommonRestResponse<*>) {
        when (_type) {
            0 -> {
                // A response can arrive without throwing and still be unsuccessful, so its flag is
                // checked here instead of relying on onError.
                if (responseModel.isSuccessful()) {
                    _viewmodel.data.postValue(responseModel.getData())
                } else {
                    _viewmodel.errorMessage.postValue(responseModel.getErrorMessage())
                }
            }
            1 -> {
                // result is ignored
            }

            else -> {
                if (responseModel.isSuccessful()) {
                    _viewmodel.successMessage.postValue(responseModel.getSuccessMessage())
                } else {
                    _viewmodel.errorMessage.postValue(responseModel.getErrorMessage())
                }
            }
        }
    }

    override fun onError(error: Throwable) {
        when (_type) {
            0 -> {
                // localizedMessage may be null, and in that case null is posted as the error.
                _viewmodel.errorMessage.postValue(error.localizedMessage)
            }
            1 -> {
                // error is ignored
            }

            else -> {
                _viewmodel.errorMessage.postValue(error.localizedMessage)
            }
        }
    }
}
