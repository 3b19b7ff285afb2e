package app.viewmodels

import aadhaarpayrepo.AadhaarPayRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks3.TaskCallback
import com.zalmevex.apblib.aadhaarpay.dto.FetchMerchantReqDTO
import io.reactivex.disposables.CompositeDisposable
import model.MerchantBalance

/**
 * The Aadhaar Pay landing's merchant check: TaskCallback (kind 2) posts the MerchantBalance to
 * responseData, or the error text to errorData.
 */
class PaymentViewModel : ViewModel() {
    val repository = AadhaarPayRepository()
    val disposables = CompositeDisposable()
    val responseData = MutableLiveData<MerchantBalance>()
    val errorData = MutableLiveData<String?>()

    fun fetchData() {
        val source = androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource(2, repository, FetchMerchantReqDTO())
        io.reactivex.internal.operators.single.SingleCreate(source).subscribe(TaskCallback(this, 2))
    }
}
