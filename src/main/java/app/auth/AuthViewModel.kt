/*
 * Holds the shared state of the auth flow: five LiveData outputs that response observers post
 * into, a CompositeDisposable collecting their subscriptions, and the application context used for
 * string lookups.
 */
package app.auth

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.callbacks3.GalvaZaRepository
import io.reactivex.disposables.CompositeDisposable

class AuthViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField val context: Context = getApplication<Application>().applicationContext
    @JvmField val requestLimiter = GalvaZaRepository(15)
    @JvmField val disposables: CompositeDisposable? = CompositeDisposable()
    @JvmField val detailsLiveData: MutableLiveData<Any?>? = MutableLiveData()
    @JvmField val profileLiveData: MutableLiveData<Any?>? = MutableLiveData()
    @JvmField val tokenLiveData: MutableLiveData<Any?>? = MutableLiveData()
    @JvmField val statusLiveData: MutableLiveData<Any?>? = MutableLiveData()
    @JvmField val errorLiveData: MutableLiveData<Any?>? = MutableLiveData()

    override fun onCleared() {
        // Disposing here cancels every subscription still collected, so no observer posts into
        // these LiveData fields after the view model is cleared.
        disposables?.dispose()
        super.onCleared()
    }
}
