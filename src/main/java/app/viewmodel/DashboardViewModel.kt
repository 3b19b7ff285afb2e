/*
 * Holds screen state, starts three kinds of request against one shared repository and exposes the
 * outcomes through LiveData fields. Each fetch method wraps a source in a Single and subscribes a
 * callback. The callback adds its Disposable to disposables and posts results or errors to this
 * view model's fields, chosen by kind or key; onCleared disposes every subscription still held.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.async2.DtoEmitterDispatch
import app.async2.ReportRelay
import app.callbacks3.GalvaZaRepository
import app.dispatch2.RequestDispatcher
import reactive.DeferredResult
import commission.request.CommissionHistoryBody
import commission.request.CommissionHistoryWithFiltersBody
import commission.request.TotalCommissionBody
import commission.request.TransactionSummaryBody
import java.util.ArrayList
import java.util.HashMap

class DashboardViewModel : ViewModel() {

    val repository = GalvaZaRepository(26)
    /**
     * Shared with every callback; each one adds its subscription here in onSubscribe.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()

    val primaryData = MutableLiveData<Any?>()
    val primaryError = MutableLiveData<Any?>()
    val fourthData = MutableLiveData<Any?>()
    val fifthData = MutableLiveData<Any?>()

    val todayData = MutableLiveData<Any?>()
    val yesterdayData = MutableLiveData<Any?>()
    val weekData = MutableLiveData<Any?>()
    val monthData = MutableLiveData<Any?>()
    val graphData = MutableLiveData<Any?>()
    val pairResult = MutableLiveData<Any?>()

    val secondaryData = MutableLiveData<Any?>()
    val secondaryError = MutableLiveData<Any?>()
    var items: MutableList<Any?> = ArrayList<Any?>()
    val pendingData = MutableLiveData<Any?>()

    val reportError = MutableLiveData<Any?>()
    val errorMessage = MutableLiveData<Any?>()
    val tertiaryData = MutableLiveData<Any?>()
    val tertiaryStatus = MutableLiveData<Any?>()
    val tertiaryError = MutableLiveData<Any?>()
    val quaternaryData = MutableLiveData<Any?>()

    val subscriptionError = MutableLiveData<Any?>()
    /**
     * Emptied by SubscriptionCallback with kind 0 when a response succeeds.
     */
    val subscriptionCache = HashMap<String, Any?>()

    val exportResult = MutableLiveData<Any?>()

    fun fetchReport(dto: CommissionHistoryBody?, value: CommissionHistoryWithFiltersBody?, page: Int, uid: Int) {
        val relay = ReportRelay(dto, value, page, uid, repository)
        val deferred = DeferredResult.create(relay)
        // Kind 0 posts data to primaryData and sends both failed responses and stream errors to
        // primaryError.
        deferred.subscribe(ViewModelCallback(this, 0))
    }

    fun fetchMyEarnings(dto: TotalCommissionBody, type: String) {
        val dispatch = RequestDispatcher(10, dto, repository)
        val single = io.reactivex.internal.operators.single.SingleCreate(dispatch)
        // Kind 1 routes by type: a successful "today" response goes to todayData, an unknown type
        // is dropped, and failures post a Pair of type and code or message to pairResult.
        single.subscribe(SubscriptionCallback(type, this, 1))
    }

    fun submitOrder(dto: TransactionSummaryBody, type: String) {
        val dispatch = DtoEmitterDispatch(dto, repository, 0)
        val single = io.reactivex.internal.operators.single.SingleCreate(dispatch)
        single.subscribe(ApiResponseCallback(this, type, dto))
    }

    override fun onCleared() {
        // clear disposes every held subscription but, unlike dispose, leaves the composite usable.
        disposables.clear()
        super.onCleared()
    }
}
