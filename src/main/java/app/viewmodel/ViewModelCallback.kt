/*
 * Observer that routes one request's outcome by a numeric kind. Kinds 0, 1 and 3 each pair a data
 * field with an error field, kind 2 posts only successful data to tertiaryStatus, and any other
 * kind posts failures to reportError. Stream errors follow the same mapping, except that other
 * kinds fall to secondaryError; each subscription joins the view model's composite.
 */
package app.viewmodel

import com.zalmevex.apblib.response.APBCommonRestResponse
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
class ViewModelCallback(
    private val viewModel: DashboardViewModel,
    private val kind: Int
) : SingleObserver<Any> {

    override fun onSubscribe(d: Disposable) {
        viewModel.disposables.add(d)
    }

    override fun onSuccess(value: Any) {
        // A value of any other type throws ClassCastException.
        handleResponse(value as APBCommonRestResponse<*>)
    }

    override fun onError(error: Throwable) {
        when (kind) {
            0 -> viewModel.primaryError.postValue(error.message)
            1 -> viewModel.secondaryError.postValue(error.message)
            // Kind 2 swallows stream errors, so no field receives a failed status request.
            2 -> {}
            3 -> viewModel.tertiaryError.postValue(error.message)
            else -> viewModel.secondaryError.postValue(error.message)
        }
    }

    private fun handleResponse(response: APBCommonRestResponse<*>) {
        when (kind) {
            0 -> {
                if (response.isSuccessful) {
                    viewModel.primaryData.postValue(response.data)
                } else {
                    viewModel.primaryError.postValue(response.errorMessage)
                }
            }
            1 -> {
                if (response.isSuccessful) {
                    viewModel.secondaryData.postValue(response.data)
                } else {
                    viewModel.secondaryError.postValue(response.errorMessage)
                }
            }
            // For kind 2 an unsuccessful response is dropped, in the same way as its silent
            // onError.
            2 -> {
                if (response.isSuccessful) {
                    viewModel.tertiaryStatus.postValue(response.data)
                }
            }
            3 -> {
                if (response.isSuccessful) {
                    viewModel.tertiaryData.postValue(response.data)
                } else {
                    viewModel.tertiaryError.postValue(response.errorMessage)
                }
            }
            else -> {
                if (response.isSuccessful) {
                    // Any payload fails the cast; a missing one fails on use
                    if (response.data != null) throw ClassCastException()
                    throw NullPointerException()
                } else {
                    viewModel.reportError.postValue(response.errorMessage)
                }
            }
        }
    }
}
