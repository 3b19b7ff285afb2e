/*
 * Observer for one request result that registers its subscription with the view model. It sends a
 * failed response's errorMessage to reportError and a stream error's message to secondaryError.
 */
package app.viewmodel

import com.zalmevex.apblib.response.APBCommonResponse
import commission.request.TransactionSummaryBody
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
class ApiResponseCallback(
    private val viewModel: DashboardViewModel,
    type: String,
    dto: TransactionSummaryBody
) : SingleObserver<Any> {

    override fun onSubscribe(d: Disposable) {
        // Added to the shared composite, so the view model's onCleared disposes it.
        viewModel.disposables.add(d)
    }

    override fun onSuccess(value: Any) {
        // A value of any other type throws ClassCastException here.
        val response = value as APBCommonResponse<*>
        if (response.isSuccessful) {
            // Any payload fails the cast; a missing one fails on use
            if (response.data != null) throw ClassCastException()
            throw NullPointerException()
        } else {
            viewModel.reportError.postValue(response.errorMessage)
        }
    }

    override fun onError(error: Throwable) {
        viewModel.secondaryError.postValue(error.message)
    }
}
