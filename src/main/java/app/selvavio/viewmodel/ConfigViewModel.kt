/*
 * Holds the LiveData channels that DetailObserver posts request results and errors into, plus the
 * CompositeDisposable that holds those observers' subscriptions until the view model is cleared.
 */
package app.selvavio.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.callbacks3.DateFormatHolder
import app.livedata.EventLiveData
import io.reactivex.disposables.CompositeDisposable

class ConfigViewModel(application: Application) : AndroidViewModel(application) {
    val cache = DateFormatHolder(16)
    val dataLiveData = MutableLiveData<Any>()
    val itemLiveData = EventLiveData()
    val listLiveData = EventLiveData()
    val errorLiveData = MutableLiveData<Any>()
    val disposables = CompositeDisposable()

    override fun onCleared() {
        // Disposes every subscription that observers added, so a pending request no longer
        // delivers into these fields.
        disposables.clear()
        super.onCleared()
    }
}
