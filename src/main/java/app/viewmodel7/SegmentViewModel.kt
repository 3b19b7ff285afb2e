package app.viewmodel7

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The retailer home's customer segment: the segment answer, or the error text of a failed fetch,
 * each observed by the home screen.
 */
class SegmentViewModel : ViewModel() {

    val segmentData = MutableLiveData<Any?>()

    val segmentError = MutableLiveData<String?>()
}
