package app.viewmodel4

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network8.SingleSourceFactory
import com.zalmevex.apblib.onboarding.dto.AadhaarBlock

class AadhaarViewModel(val repository: AadhaarBlock) : ViewModel() {
    /**
     * messageLiveData carries nullable strings to observers.
     */
    val messageLiveData = SingleSourceFactory<String?>(2)
    val disposables = t50.a_2()
    /**
     * Both the list and its entries may be null, so observers must handle both.
     */
    val form = MutableLiveData<ArrayList<String?>?>()
}
