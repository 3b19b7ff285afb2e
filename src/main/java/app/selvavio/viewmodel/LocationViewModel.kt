package app.selvavio.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.callbacks3.DateFormatHolder
import app.dispatch2.RequestDispatcher
import app.livedata.EventLiveData
import com.garnerex.retailer.feature.selvavio.model.AddAccountDto
import com.garnerex.retailer.feature.selvavio.model.SaveAccountRequest
import io.reactivex.disposables.CompositeDisposable

class LocationViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Passed to the RequestDispatcher built in loadLocations.
     */
    val cache = DateFormatHolder(16)

    init {
        // The context is looked up but not kept
        getApplication<Application>().applicationContext
    }

    val branchesLiveData = MutableLiveData<Any>()
    val banksLiveData = MutableLiveData<Any>()
    val statesLiveData = MutableLiveData<Any>()
    val citiesLiveData = MutableLiveData<Any>()
    val resultLiveData = MutableLiveData<Any>()
    val errorItemLiveData = MutableLiveData<Any>()
    val disposables = CompositeDisposable()

    val keyBranches = "BRANCHES"
    val keyBanks = "BANKS"
    val keyStates = "STATES"
    val keyCitiesForState = "CITIES_FOR_STATE"

    val requestEvents = EventLiveData()

    /** The IFSC picked on the IFSC search form, for the add-account card's IFSC field. */
    val ifscLiveData = MutableLiveData<String?>()

    /** The accounts of the employer that the history details screen shows. */
    val accounts = MutableLiveData<List<AddAccountDto>?>()

    /**
     * Results come back as kind 0: success data goes to requestEvents, while unsuccessful
     * responses and errors post a message to branchesLiveData.
     */
    fun loadLocations(req: SaveAccountRequest) {
        io.reactivex.internal.operators.single.SingleCreate(RequestDispatcher(5, req, cache)).subscribe(ListObserver(0, this))
    }
}
