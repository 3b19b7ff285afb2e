/*
 * Runs a device request from the UI. sendRequest wraps a RequestDispatcher, built from the payload
 * and the repository, in a DeferredResult. It then subscribes a TaskCallback that holds this view
 * model.
 */
package app.viewmodel5

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks3.GalvaZaRepository
import app.callbacks3.TaskCallback
import com.zalmevex.apblib.response.APBCommonRestResponse
import app.dispatch2.RequestDispatcher
import reactive.DeferredResult
import io.reactivex.disposables.CompositeDisposable
import payload.VerifyQrPayload

class DeviceViewModel : ViewModel() {

    private val repository = GalvaZaRepository(14)

    val statusLiveData = MutableLiveData<APBCommonRestResponse<*>>()
    val errorLiveData = MutableLiveData<String>()

    val disposables = CompositeDisposable()

    fun sendRequest(dto: VerifyQrPayload?) {

        // Each call builds and subscribes a new DeferredResult. Repeated calls do not reuse
        // earlier ones, but they all share one repository.
        val single = DeferredResult.create(
            RequestDispatcher(2, dto, repository)
        )

        single.subscribe(TaskCallback(this, 24))
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
