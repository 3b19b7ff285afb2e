/*
 * Holds the state that DocumentResponseDispatcher works on: a CompositeDisposable that collects
 * each request's subscription, and separate EventLiveData streams that receive configuration,
 * uploaded-document, error and final-status results.
 */
package app.upload.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.callbacks3.DateFormatHolder
import app.livedata.EventLiveData
import io.reactivex.disposables.CompositeDisposable
class DocumentViewModel(application: Application) : AndroidViewModel(application) {
    val state: DateFormatHolder = DateFormatHolder(29)
    val disposables: CompositeDisposable = CompositeDisposable()

    val staticConfigData = EventLiveData()
    val uploadedDocuments = EventLiveData()
    val errorMessage = EventLiveData()
    val finalDocStatus = EventLiveData()
    val physicalFileStatus = EventLiveData()
}
