/*
 * Holds the state for a notice-list request. requestData wraps a new NoticeListInput and the
 * repository in a source, turns it into a Single and subscribes a type-0 ResponseObserver. That
 * observer registers its Disposable here and posts the result to data or errorMessage. onCleared
 * disposes everything collected so far.
 */
package app.network9

import androidx.lifecycle.ViewModel
import app.livedata.EventLiveData
import app.repository.RequestRepository
import app.api.model.NoticeListInput
import io.reactivex.disposables.CompositeDisposable

class RequestViewModel : ViewModel() {
    val repository: RequestRepository
    val disposables: CompositeDisposable
    val errorMessage: EventLiveData
    val data: EventLiveData
    val successMessage: EventLiveData
    val pending: EventLiveData

    fun requestData(force: Boolean) {
        // an already loaded value is rejected unless a reload is forced
        if (!force && data.value != null) return
        val request = NoticeListInput()
        val source = androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource(14, request, repository)
        val single = io.reactivex.internal.operators.single.SingleCreate(source)
        // The cast lets an observer typed for APBCommonRestResponse subscribe to a Single of Any,
        // so a value of another type fails at runtime when it is delivered.
        @Suppress("UNCHECKED_CAST")
        single.subscribe(ResponseObserver(this, 0) as io.reactivex.SingleObserver<Any>)
    }

    override fun onCleared() {
        // Disposing the composite cancels every subscription that ResponseObserver added, so no
        // result is posted after the ViewModel is cleared; the isDisposed check avoids a second
        // dispose.
        if (!disposables.isDisposed) disposables.dispose()
    }

    init {
        repository = RequestRepository()
        disposables = CompositeDisposable()
        errorMessage = EventLiveData()
        data = EventLiveData()
        successMessage = EventLiveData()
        EventLiveData()
        pending = EventLiveData()
    }
}
