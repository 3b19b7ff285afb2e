package app.dispatch3

import app.settlement3.SettlementReportFragment
import app.textview.TextChangeEvent
import base.BaseUpdateFragment
import io.reactivex.internal.operators.observable.f7_2
import io.reactivex.internal.operators.observable.g7_2
import io.reactivex.internal.operators.observable.y_2
import io.reactivex.observers.DisposableObserver
import subscribers.RxSubscriberHolder

/**
 * The private constructor is reached only through the two public ones, so target is always a
 * BaseUpdateFragment or an RxSubscriberHolder. Types 0 and 1 filter from text events and ignore
 * completion and errors; other types forward to target.
 */
class ForwardingObserver private constructor(
        private val target: Any,
        private val type: Int
) : DisposableObserver<Any>() {
    constructor(fragment: BaseUpdateFragment, type: Int) : this(fragment as Any, type)
    constructor(holder: RxSubscriberHolder, type: Int) : this(holder as Any, type)

    override fun onComplete() {
        when (type) {
            0, 1 -> {}
            2 -> (target as y_2<*>).onComplete()
            else -> (target as f7_2<Any>).onComplete()
        }
    }

    override fun onError(e: Throwable) {
        when (type) {
            0, 1 -> {}
            2 -> (target as y_2<*>).onError(e)
            else -> {
                val observer = target as f7_2<Any>
                // k and j are disposed before the error is passed on.
                observer.k.dispose()
                observer.j.dispose()
                observer.onError(e)
            }
        }
    }

    override fun onNext(t: Any) {
        when (type) {
            0 -> filterByText(t as TextChangeEvent)
            1 -> filterByText(t as TextChangeEvent)
            2 -> (target as y_2<*>).U()
            else -> {
                val observer = target as f7_2<Any>
                observer.c.offer(g7_2(null, t))
                // U runs only when P returns true.
                if (observer.P()) {
                    observer.U()
                }
            }
        }
    }

    fun filterByText(value: TextChangeEvent) {
        when (type) {
            0 -> {
                val fragment = target as SalesReportFragment
                // A null adapter or filter skips filtering.
                fragment.adapter?.filter?.filter(value.text())
            }
            else -> {
                val fragment = target as SettlementReportFragment
                fragment.settlementAdapter?.filter?.filter(value.text())
            }
        }
    }
}
