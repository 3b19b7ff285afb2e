package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Activity-scoped model shared by the add-balance screens: the mode screen sets the chosen mode
 * ("RetDist") and the add-balance screen observes it.
 */
class SharedViewModel : ViewModel() {
    val sharedLiveData = MutableLiveData<String?>()
}
