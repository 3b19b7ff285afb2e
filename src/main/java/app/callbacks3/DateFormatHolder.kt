package app.callbacks3

/**
 * Merged helper: one class for several callers, [kind] telling them apart. The view models hold an
 * instance as the repository handed to their request dispatchers; the report screens build their
 * download URLs' paths with it.
 */
class DateFormatHolder @JvmOverloads constructor(@JvmField val kind: Int = 0) {

    /** Path and query of a settlement or transaction report download for the given dates and report code. */
    fun buildFileName(fromDate: String, toDate: String, reportCode: String): String =
        "/commissions/v1/downloadReport?fromDate=$fromDate&toDate=$toDate&reportType=$reportCode"

    /** Path and query of a transaction summary download for the given dates and mobile number. */
    fun buildParams(startDate: String, endDate: String, mobileNumber: String): String =
        "/commissions/v1/downloadTransactionSummary?startDate=$startDate&endDate=$endDate&mobileNumber=$mobileNumber"
}
