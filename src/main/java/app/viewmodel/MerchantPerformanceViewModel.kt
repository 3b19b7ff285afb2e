package app.viewmodel

import aadhaarpayrepo.AadhaarPayRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalmevex.apblib.aadhaarpay.dto.MerchantPerformanceReqDTO
import com.zalmevex.apblib.aadhaarpay.dto.MerchantPerformanceResponseDTO
import com.zalmevex.apblib.util.AppUtil
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The Aadhaar Pay performance totals of MerchantPerformanceFragment: [fetchPerformance] asks for
 * a date range (androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource kind 8) and posts the
 * totals to liveDataResult, or the error text to liveDataError.
 */
class MerchantPerformanceViewModel : ViewModel() {
    val repository = AadhaarPayRepository()
    val liveDataResult = MutableLiveData<MerchantPerformanceResponseDTO.DataDTO?>()
    val liveDataError = MutableLiveData<String?>()
    private val disposables = CompositeDisposable()

    fun fetchPerformance(fromDate: String, toDate: String) {
        val request = MerchantPerformanceReqDTO()
        request.feSessionId = AppUtil.getFeSessionId()
        request.channel = "MAPP"
        request.fromDate = fromDate
        request.toDate = toDate
        val source = androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource(8, repository, request)
        io.reactivex.internal.operators.single.SingleCreate(source).subscribe(object : SingleObserver<Any?> {
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onSuccess(value: Any) {
                liveDataResult.postValue((value as MerchantPerformanceResponseDTO).data)
            }

            override fun onError(e: Throwable) {
                liveDataError.postValue(e.message)
            }
        })
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
