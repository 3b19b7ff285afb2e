package viewmodel

import aadhaarpayrepo.AadhaarPayRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalmevex.apblib.aadhaarpay.dto.AadhaarPayTransHistoryResponseDTO

/**
 * The Aadhaar Pay transaction history of TransactionHistoryFragment: HistoryResponseObserver posts
 * each page (androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource kind 6) to txnHistoryResp,
 * or the error text to latLongLiveData.
 */
class TransHistoryViewModel : ViewModel() {
    val repository = AadhaarPayRepository()
    val txnHistoryResp = MutableLiveData<AadhaarPayTransHistoryResponseDTO.DataDTO?>()
    val latLongLiveData = MutableLiveData<String?>()
}
