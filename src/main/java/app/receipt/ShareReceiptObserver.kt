package app.receipt

import app.viewmodels.SessionViewModel
import com.zalmevex.apblib.aadhaarpay.dto.PrintReceiptDTO
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Hands the receipt fetched for a transaction to the screen's view model: its data on success,
 * the failure's message on error.
 */
class ShareReceiptObserver(private val viewModel: SessionViewModel) : SingleObserver<Any?> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(value: Any) {
        viewModel.sessionData.postValue((value as PrintReceiptDTO).data)
    }

    override fun onError(e: Throwable) {
        viewModel.errorData.postValue(e.message)
    }
}
