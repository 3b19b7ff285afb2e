package app.galvara

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.async2.ApbResponseListener
import app.callbacks3.RemittanceRequest
import com.zalmevex.apblib.response.APBCommonRestResponse
import io.reactivex.Single
import io.reactivex.internal.operators.single.a_2

/**
 * The statements of account already asked for (api/v1/rnm-soa/view), for ErrorMessageFragment's
 * list: the answer's data goes to downloads, a failure's message to error.
 */
class ViewSoaDownloadsViewModel : ViewModel() {
    val downloads = MutableLiveData<Any?>()
    val error = MutableLiveData<Any?>()

    fun refreshDownloads() {
        Single.create<Any> { RemittanceRequest(ApbResponseListener(a_2(it), 8)).execute() }
            .subscribe({ value ->
                val response = value as APBCommonRestResponse<*>
                if (response.isSuccessful) downloads.postValue(response.data) else error.postValue(response.errorMessage)
            }, { error.postValue(it.message) })
    }
}
