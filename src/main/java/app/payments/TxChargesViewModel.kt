package app.payments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network2.MerchantApiConfig
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.transaction.limitandcharges.model.TxChargesResponsesDTO

/**
 * Transaction limits and charges of the merchant. The limits screen sends the request through
 * apiConfig and its callback publishes the result or the error here.
 */
class TxChargesViewModel : ViewModel() {
    val apiConfig = MerchantApiConfig()
    val chargesLiveData = MutableLiveData<TxChargesResponsesDTO?>()
    val errorLiveData = MutableLiveData<ErrorDto>()
}
