package app.sendmoney

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The outcome of a screen's confirmation step: statusData carries whether it succeeded (a
 * Boolean), errorData the message of a failure.
 */
class SendMoneyResultViewModel : ViewModel() {

    val statusData = MutableLiveData<Any?>()

    val errorData = MutableLiveData<Any?>()
}
