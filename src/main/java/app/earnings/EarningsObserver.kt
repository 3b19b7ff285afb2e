package app.earnings

// Only null values are accepted; observed results are not handled here.
class EarningsObserver(fragment: CommissionHistoryFragment) : (Nothing?) -> Unit {

    override fun invoke(p1: Nothing?) {

    }
}
