/*
 * Exposes LiveData fields for a success and an error outcome plus a disposable container, and
 * starts a device request by passing the DTO and one shared repository instance to a dispatcher.
 */
package app.devicemanage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks3.GalvaZaRepository
import app.callbacks3.TaskCallback
import app.dispatch2.RequestDispatcher
import io.reactivex.disposables.CompositeDisposable
import reactive.DeferredResult
import com.garnerex.retailer.feature.mydevice.dto.ManageDeviceRequestDto

class ManageDeviceViewModel : ViewModel() {
    val successData = MutableLiveData<Any>()
    val errorData = MutableLiveData<Any>()
    val disposables = CompositeDisposable()
    val requestHelper = GalvaZaRepository(24)

    fun manageDevice(dto: ManageDeviceRequestDto){
        // The dispatcher is wrapped in a deferred result, and the subscriber is given this view
        // model, so the callback can reach its fields.
        DeferredResult.create(RequestDispatcher(9, dto, requestHelper))
            .subscribe(TaskCallback(this, 29))
    }
}
