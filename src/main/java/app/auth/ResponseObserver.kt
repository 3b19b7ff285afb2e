/*
 * Routes the result of a single-value Rx request into one of the AuthViewModel's LiveData fields,
 * chosen by the integer type given at construction. Each subscription is added to the view model's
 * disposables, so clearing the view model cancels it. A successful response with authStatus 200
 * posts its data, or, for unlisted types, its status as text. Any other authStatus posts the
 * auth_code_mismatch string, an unsuccessful response posts its errorMessage, and a thrown error
 * posts the exception message.
 */
package app.auth

import com.zalmevex.apblib.response.APBCommonRestResponse
import com.pridelor.merchant.R
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class ResponseObserver(@JvmField val viewModel: AuthViewModel, @JvmField val type: Int) : SingleObserver<Any> {
    override fun onSubscribe(d: Disposable) {
        viewModel.disposables!!.add(d)
    }

    override fun onSuccess(o: Any) {
        // The cast throws ClassCastException if the Single emits anything other than an
        // APBCommonRestResponse.
        handleResponse(o as APBCommonRestResponse<*>)
    }

    override fun onError(e: Throwable) {
        viewModel.errorLiveData?.postValue(e.message)
    }

    fun handleResponse(response: APBCommonRestResponse<*>) {
        // Type 1 feeds tokenLiveData, 2 feeds profileLiveData and 0 feeds detailsLiveData; any
        // other value, e.g. 5, falls to the else branch and feeds statusLiveData.
        when (type) {
            1 -> {
                if (response.isSuccessful) {
                    if (response.authStatus == 200)
                        viewModel.tokenLiveData?.postValue(response.data)
                    else
                        viewModel.errorLiveData?.postValue(viewModel.context.resources.getString(R.string.auth_code_mismatch))
                } else
                    viewModel.errorLiveData?.postValue(response.errorMessage)
            }
            2 -> {
                if (response.isSuccessful) {
                    if (response.authStatus == 200)
                        viewModel.profileLiveData?.postValue(response.data)
                    else
                        viewModel.errorLiveData?.postValue(viewModel.context.resources.getString(R.string.auth_code_mismatch))
                } else
                    viewModel.errorLiveData?.postValue(response.errorMessage)
            }
            0 -> {
                if (response.isSuccessful) {
                    if (response.authStatus == 200)
                        viewModel.detailsLiveData?.postValue(response.data)
                    else
                        viewModel.errorLiveData?.postValue(viewModel.context.resources.getString(R.string.auth_code_mismatch))
                } else
                    viewModel.errorLiveData?.postValue(response.errorMessage)
            }
            else -> {
                if (response.isSuccessful) {
                    if (response.authStatus == 200)
                        viewModel.statusLiveData?.postValue(response.status.toString())
                    else
                        viewModel.errorLiveData?.postValue(viewModel.context.resources.getString(R.string.auth_code_mismatch))
                } else
                    viewModel.errorLiveData?.postValue(response.errorMessage)
            }
        }
    }

}
