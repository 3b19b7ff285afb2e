package app.firmware

import aadhaarpayrepo.AadhaarPayRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.request.BalanceResponse
import com.zalmevex.apblib.aadhaarpay.dto.FetchMerchantReqDTO
import com.zalmevex.apblib.aadhaarpay.response.MerchantProfileResponse
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * The Aadhaar Pay web view's merchant balance: [fetchFirmware] asks for the merchant's profile
 * (androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource kind 2) and posts its current balance
 * to [stateLiveData], or the answer's message (the error text on a failed request) to
 * [messageLiveData].
 */
class FirmwareViewModel : ViewModel() {
    val repository = AadhaarPayRepository()
    val stateLiveData = MutableLiveData<BalanceResponse>()
    val messageLiveData = MutableLiveData<String?>()

    fun fetchFirmware() {
        val source = androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource(2, repository, FetchMerchantReqDTO())
        io.reactivex.internal.operators.single.SingleCreate(source).subscribe(object : SingleObserver<Any?> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(value: Any) {
                val response = value as MerchantProfileResponse
                if (response.isSuccessful) {
                    val balance = BalanceResponse()
                    balance.amount = response.responseDTO.currBal
                    stateLiveData.postValue(balance)
                } else {
                    messageLiveData.postValue(response.messageText)
                }
            }

            override fun onError(e: Throwable) {
                messageLiveData.postValue(e.message)
            }
        })
    }
}
