package viewmodel

import aadhaarpayrepo.AadhaarPayRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalmevex.apblib.aadhaarpay.dto.ApplicableMDRResponseDTO

/**
 * The applicable MDR of ApplicableMdrFragment: ApplicableMdrObserver posts the answer
 * (androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource kind 7) to mdrLiveData, or the error
 * text to statusLiveData.
 */
class ApplicableMdrViewModel : ViewModel() {
    val repository = AadhaarPayRepository()
    val mdrLiveData = MutableLiveData<ApplicableMDRResponseDTO.DataDTO?>()
    val statusLiveData = MutableLiveData<String?>()
}
