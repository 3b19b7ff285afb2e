package app.viewmodel4

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalmevex.apblib.onboarding.dto.AadhaarBlock

class AadhaarViewModel(val repository: AadhaarBlock) : ViewModel() {
    /**
     * messageLiveData carries nullable strings to observers.
     */
    val messageLiveData = MutableLiveData<String?>()
    val disposables = t50.a_2()
    /**
     * Both the list and its entries may be null, so observers must handle both.
     */
    val form = MutableLiveData<ArrayList<String?>?>()
}
