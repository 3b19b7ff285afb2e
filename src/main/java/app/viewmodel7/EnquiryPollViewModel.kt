package app.viewmodel7

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import orders.OrderRepository

/**
 * The e-sign status enquiry: while the server answers "pending" (status 1, code 333) the enquiry is
 * sent again after getDelayMillis(), up to getMaxAttempts() times.
 */
class EnquiryPollViewModel : ViewModel() {

    val successData = MutableLiveData<Any>()

    val errorData = MutableLiveData<Any>()

    val disposables = CompositeDisposable()

    val handler = Handler(Looper.getMainLooper())

    val imeiLimits: OrderRepository? = OrderRepository()

    var pollCount = 0

    fun getMaxAttempts(): Int = 3

    fun getDelayMillis(): Long = 5000L
}
