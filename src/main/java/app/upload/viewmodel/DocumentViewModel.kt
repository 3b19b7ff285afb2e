package app.upload.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.callbacks3.DateFormatHolder
import app.livedata.EventLiveData
import t50.a_2

/**
 * Holds the streams that DocumentResponseDispatcher posts to. A single errorMessage stream serves
 * every request type.
 */
class DocumentViewModel(application: Application) : AndroidViewModel(application) {
    val state: DateFormatHolder = DateFormatHolder(29)
    val disposables: a_2 = a_2()

    val staticConfigData = EventLiveData()
    val uploadedDocuments = EventLiveData()
    val errorMessage = EventLiveData()
    val finalDocStatus = EventLiveData()
    val physicalFileStatus = EventLiveData()
}
