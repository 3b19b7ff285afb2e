package app.consent2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import consumer.ConsumerDisposables

/**
 * The Play Integrity verdict check of the splash screen: SplashResultHandler sends the token on
 * [repository] and CallbackAdapter (case 11) posts the server's answer or the error here.
 */
class IntegrityCheckViewModel : ViewModel() {
    val repository = ConsumerDisposables()
    val integrityData = MutableLiveData<Any?>()
    val errorLiveData = MutableLiveData<Any?>()
}
