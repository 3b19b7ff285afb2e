package app.viewmodels

import aadhaarpayrepo.AadhaarPayRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.zalmevex.apblib.aadhaarpay.dto.MerchantAuthReqDTO
import com.zalmevex.apblib.aadhaarpay.dto.MerchantAuthResponseDTO
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * The AEPS landing's fingerprint authorisation of the retailer: [authenticate] sends the PID block
 * (androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource kind 3) and posts the answer's data to
 * [authData], or the error text to [errorData].
 */
open class FingerprintViewModel : ViewModel() {
    val repository = AadhaarPayRepository()
    val authData = MutableLiveData<MerchantAuthResponseDTO.DataDTO?>()
    val errorData = MutableLiveData<String?>()

    fun authenticate(aadhaarNumber: String, pidData: PIDDataClass?) {
        val request = MerchantAuthReqDTO()
        request.setAadhaarNumber(aadhaarNumber)
        request.setPidData(pidData)
        val source = androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource(3, repository, request)
        io.reactivex.internal.operators.single.SingleCreate(source).subscribe(object : SingleObserver<Any?> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(value: Any) {
                authData.postValue((value as MerchantAuthResponseDTO).data)
            }

            override fun onError(e: Throwable) {
                errorData.postValue(e.message)
            }
        })
    }
}
