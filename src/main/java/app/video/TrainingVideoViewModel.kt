package app.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Carries the video events of the training list's players (full screen entered or left) to
 * TrainingVideoFragment.
 */
class TrainingVideoViewModel : ViewModel() {
    val videoEventData = MutableLiveData<VideoEvent>()

    val videoEvent: LiveData<VideoEvent>
        get() = videoEventData
}
