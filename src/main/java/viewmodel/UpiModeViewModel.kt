package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks3.GalvaZaRepository
import io.reactivex.disposables.CompositeDisposable

/**
 * The UPI top-up mode of AddBalanceModeFragment: TaskCallback (kind 27) posts the mode to
 * modeLiveData, or the error text to errorLiveData.
 */
class UpiModeViewModel : ViewModel() {
    val repository = GalvaZaRepository(27)
    val disposables = CompositeDisposable()
    val modeLiveData = MutableLiveData<Any?>()
    val errorLiveData = MutableLiveData<Any?>()
}
