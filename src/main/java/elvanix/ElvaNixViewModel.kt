package elvanix

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.BaseApiException
import app.network.headers.ElvaNixRepository

/** Transit card home: the repository it loads from and the results it hands to the screen. */
class ElvaNixViewModel : ViewModel() {
    val repository = ElvaNixRepository()
    val events = MutableLiveData<BaseApiException>()
}
