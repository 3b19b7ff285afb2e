package app.payments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network2.MerchantApiConfig
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.transaction.limitandcharges.model.CCStatusResponsesDTO

/**
 * Credit card on UPI status of the merchant. The limits screen sends the request through apiConfig
 * and its callback publishes the status or the error here.
 */
class CcStatusViewModel : ViewModel() {
    val apiConfig = MerchantApiConfig()
    val resultLiveData = MutableLiveData<CCStatusResponsesDTO>()
    val errorLiveData = MutableLiveData<ErrorDto>()
}
