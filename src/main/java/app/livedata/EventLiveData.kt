package app.livedata

import androidx.lifecycle.MutableLiveData

/**
 * A view model's outcome (data, error or message) that its screen observes.
 */
class EventLiveData : MutableLiveData<Any?>()
