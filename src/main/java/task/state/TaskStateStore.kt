package task.state

import androidx.core.view.inputmethod.a_2
import androidx.lifecycle.MutableLiveData
import token.TokenTaskProvider

object TaskStateStore {
    val completedLiveData = MutableLiveData<Any>()
    val errorLiveData = MutableLiveData<Any>()
    /**
     * An alias, not a separate instance: both names refer to one LiveData, so a value set through
     * either reaches observers of both.
     */
    val tokenLiveData =  completedLiveData
    val progressLiveData = MutableLiveData<Any>()
    val statusLiveData = MutableLiveData<Any>()
    val resultLiveData = MutableLiveData<Any>()
    var provider: TokenTaskProvider? = null

    fun requestByType(type: String) {
        // Does nothing while provider is null.
        provider?.getTask()?.addOnCompleteListener(a_2(type, 0))
    }
}
