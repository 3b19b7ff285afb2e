package app.viewmodel4

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalmevex.apblib.onboarding.dto.AadhaarBlock

/**
 * Keeps observable message, form values and result for a screen backed by an AadhaarBlock, plus a
 * CompositeDisposable for its subscriptions.
 */
class AadhaarViewModel(val repository: AadhaarBlock) : ViewModel() {
    val messageLiveData = MutableLiveData<String?>()
    val disposables = io.reactivex.disposables.CompositeDisposable()
    val form = MutableLiveData<ArrayList<String?>?>()
    val resultLiveData = MutableLiveData<Any?>()
}
