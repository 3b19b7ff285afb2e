package app.mpin2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pridelor.merchant.core.models.ErrorDto
import consumer.ConsumerDisposables

/**
 * Regenerate-MPIN screen state: the server's message when a default MPIN was sent and the error of a
 * failed request, both set by ResponseHandler kind 8. The request runs in repository's disposables.
 */
class RegenerateMpinViewModel : ViewModel() {
    val repository = ConsumerDisposables()
    val resultLiveData = MutableLiveData<String?>()
    val errorLiveData = MutableLiveData<ErrorDto?>()

    override fun onCleared() {
        super.onCleared()
        repository.disposables.clear()
    }
}
