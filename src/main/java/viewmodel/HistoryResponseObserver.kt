package viewmodel

import com.zalmevex.apblib.aadhaarpay.dto.AadhaarPayTransHistoryResponseDTO
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/** Hands the transaction history answer to [viewModel]: the page, or the error text. */
class HistoryResponseObserver(private val viewModel: TransHistoryViewModel) : SingleObserver<Any?> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(value: Any) {
        viewModel.txnHistoryResp.postValue((value as AadhaarPayTransHistoryResponseDTO).data)
    }

    override fun onError(e: Throwable) {
        viewModel.latLongLiveData.postValue(e.message)
    }
}
