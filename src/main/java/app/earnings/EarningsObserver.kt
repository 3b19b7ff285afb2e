package app.earnings

// Observed results are not handled here.
class EarningsObserver(fragment: CommissionHistoryFragment) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {

    }
}
