package app.cashback.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pridelor.merchant.core.models.CashbackResponseDTO
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.fenmedor.model.CashBackDetailsDto
import com.ralbevex.onboarding.data.MetaAndData
import httpresponse.ResponseDisposables

/**
 * Cashback state. ResponseHandler kind 1 sets the details (responseData) or the error; the
 * cashback history of CashbackActivity arrives through onCashbackResult: records in cashbackData,
 * no records or a failure in emptyStateData.
 */
class CashbackViewModel : ViewModel() {
    val responseData = MutableLiveData<CashBackDetailsDto?>()
    val errorData = MutableLiveData<ErrorDto?>()

    val repository = ResponseDisposables()
    val cashbackData = MutableLiveData<CashbackResponseDTO>()
    val emptyStateData = MutableLiveData<Throwable?>()

    /** Exactly one of the two is non-null: the history response, or the failure. */
    fun onCashbackResult(response: Any?, error: Throwable?) {
        val history = (response as MetaAndData<*>?)?.data as CashbackResponseDTO?
        if (error == null && history != null && !history.txnRecord.isNullOrEmpty()) {
            cashbackData.value = history
        } else {
            emptyStateData.value = error
        }
    }

    override fun onCleared() {
        repository.disposables.clear()
    }
}
