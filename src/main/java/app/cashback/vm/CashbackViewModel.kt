package app.cashback.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.fenmedor.model.CashBackDetailsDto

/** Cashback details state, set by ResponseHandler kind 1: the details on success, else the error. */
class CashbackViewModel : ViewModel() {
    val responseData = MutableLiveData<CashBackDetailsDto?>()
    val errorData = MutableLiveData<ErrorDto?>()
}
