package soundbox.replace.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.merchant.http.MerchantEditConfig
import com.pridelor.common.SoundBoxQuesAnsDto
import com.pridelor.merchant.core.models.ErrorDto

/** The soundbox FAQs: the loaded questions and answers, or the error that stopped the load. */
class FaqsViewModel : ViewModel() {
    val successLiveData = MutableLiveData<List<SoundBoxQuesAnsDto>>()
    val errorLiveData = MutableLiveData<ErrorDto?>()
    val repository = MerchantEditConfig()

    override fun onCleared() {
        super.onCleared()
        repository.lock.clear()
    }
}
