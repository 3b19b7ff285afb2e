package app.viewmodel7

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Distributor check in retailer onboarding: the answer, and the error message to show. */
class DistVerifyViewModel : ViewModel() {

    val responseLiveData = MutableLiveData<String?>()

    val messageLiveData = MutableLiveData<String>()
}
