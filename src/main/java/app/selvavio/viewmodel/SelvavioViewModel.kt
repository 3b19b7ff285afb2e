/*
 * Starts employer requests as Singles, each built from a request source, and hands the results to
 * ResultObserver, which posts them to this view model's EventLiveData fields. Registration uses
 * kind 1, so its results reach itemLiveData. Saving uses kind 3, so its results reach
 * listLiveData. The disposables that ResultObserver fills are cleared in onCleared.
 */
package app.selvavio.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.callbacks3.DateFormatHolder
import app.livedata.EventLiveData
import app.dispatch2.RequestDispatcher
import com.garnerex.retailer.feature.selvavio.model.EmployerRegistrationRequest
import com.garnerex.retailer.feature.selvavio.model.SaveEmpRequest
import io.reactivex.disposables.CompositeDisposable

class SelvavioViewModel(application: Application) : AndroidViewModel(application) {
    val cache = DateFormatHolder(16)

    val dataLiveData = EventLiveData()
    val listLiveData = EventLiveData()
    val itemLiveData = EventLiveData()
    val successLiveData = EventLiveData()
    val failureLiveData = EventLiveData()
    val errorLiveData = EventLiveData()
    val disposables = CompositeDisposable()

    fun register(req: EmployerRegistrationRequest, from: String) {
        // Subscribing starts the request at once, and ResultObserver registers the subscription in
        // disposables.
        io.reactivex.internal.operators.single.SingleCreate(androidx.transition.PanAndRequestSource(10, from, req, cache)).subscribe(ResultObserver(this, 1))
    }

    /** Saves the employer; the saved result goes to listLiveData, failures to errorLiveData. */
    fun saveEmployerDetails(req: SaveEmpRequest) {
        io.reactivex.internal.operators.single.SingleCreate(RequestDispatcher(6, req, cache)).subscribe(ResultObserver(this, 3))
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
