package app.reports

/** Callback that accepts a result and ignores it. */
class NullCheckCallback(fragment: CommissionReportListFragment?) : Function1<Any?, Unit> {
    /**
     * Every result, including null, is dropped and has no effect.
     */
    override fun invoke(result: Any?) {
    }
}
