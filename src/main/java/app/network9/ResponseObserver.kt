package app.network9

import com.zalmevex.apblib.response.APBCommonRestResponse
import q50.z_2
import t50.b_2

internal class ResponseObserver(
    private val _viewmodel: RequestViewModel,
    private val _type: Int
) : z_2<APBCommonRestResponse> {

    override fun onSubscribe(disposable: b_2) {
        when (_type) {
            0 -> {
                _viewmodel.disposables.a(disposable)
            }
            1 -> {
                _viewmodel.disposables.a(disposable)
            }
            else -> {
                _viewmodel.disposables.a(disposable)
            }
        }
    }

    override fun onSuccess(responseModel: APBCommonRestResponse) {
        when (_type) {
            0 -> {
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
