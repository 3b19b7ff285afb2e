package app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import billing.BillingRepository
import com.zalmevex.apblib.aadhaarpay.dto.AadhaarValidatedResponseDTO

/**
 * The AEPS landing's Aadhaar check: LandingDataObserver posts the validation data of the request
 * that the landing screen runs on [repository], or the error text.
 */
class LandingViewModel : ViewModel() {
    val repository = BillingRepository()
    val validationData = MutableLiveData<AadhaarValidatedResponseDTO.DataDTO?>()
    val errorData = MutableLiveData<String?>()
}
