package app.dispatch3

import app.settlement3.SettlementReportFragment
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import base.BaseUpdateFragment
import io.reactivex.observers.DisposableObserver

/**
 * Filters a report list by the search text: type 0 the sales report, any other type the
 * settlement report. Completion and errors are ignored.
 */
class ForwardingObserver private constructor(
        private val target: Any,
        private val type: Int
) : DisposableObserver<Any>() {
    constructor(fragment: BaseUpdateFragment, type: Int) : this(fragment as Any, type)

    // Completion and errors of the text events are ignored.
    override fun onComplete() {}

    override fun onError(e: Throwable) {}

    override fun onNext(t: Any) {
        filterByText(t as TextViewTextChangeEvent)
    }

    fun filterByText(value: TextViewTextChangeEvent) {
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
