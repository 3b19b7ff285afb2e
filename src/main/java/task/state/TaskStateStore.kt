/*
 * Shares LiveData fields across the app through a singleton, and starts a Firebase Remote Config
 * fetch-and-activate once provider is set.
 */
package task.state

import androidx.core.view.inputmethod.MergedCallbacks
import com.google.android.gms.tasks.OnCompleteListener
import androidx.lifecycle.MutableLiveData
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object TaskStateStore {
    val completedLiveData = MutableLiveData<Any>()
    val errorLiveData = MutableLiveData<Any>()
    /**
     * This is the same object as completedLiveData, so a value set through either one reaches
     * observers of both.
     */
    val tokenLiveData =  completedLiveData
    val progressLiveData = MutableLiveData<Any>()
    val statusLiveData = MutableLiveData<Any>()
    val resultLiveData = MutableLiveData<Any>()
    var provider: FirebaseRemoteConfig? = null

    fun requestByType(type: String) {
        // Does nothing while provider is null; otherwise the listener built from type receives the
        // completion.
        provider?.fetchAndActivate()?.addOnCompleteListener(MergedCallbacks(type, 0) as OnCompleteListener<Boolean>)
    }
}
