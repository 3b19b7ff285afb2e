/*
 * Routes LiveData updates from the transaction report screen into a TxnReportHistoryFragment, with
 * the constructor's type number choosing how each value is cast and handled. Option lists fill the
 * option adapter and reset the date range, and a selected option index sets the range. A
 * generate-report result switches the screen to its download state and starts
 * DownloadReportService, a sales amount fills the totals, and a transaction page is formatted and
 * put into the settlement adapter. Error values go through handleError, which branches on type
 * again, so each instance must observe only the stream whose values match its type, or the cast
 * fails.
 */
package app.report.ui

import android.content.Intent
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.data.models.TxnReportResponseDTO
import com.pridelor.merchant.feature.sales.model.SalesAmountResponseDto
import com.pridelor.merchant.service.DownloadReportService
import com.pridelor.merchant.ui.report.model.GenerateReportDTO
import com.pridelor.merchant.ui.report.model.ReportOptionListDTO
import com.pridelor.merchant.utils.CommonErrorCode

import app.dispatch.ToastUtils
import app.util4.CommonUtils2
import app.util4.DateFormatter

/**
 * Holds no state of its own; every change goes to the fragment's public fields, binding and
 * adapters, so binding must be non-null whenever a value of type 2 or 6 arrives.
 */
class ReportObserver(
    val fragment: TxnReportHistoryFragment,
    val type: Int
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                val reportList = t as List<ReportOptionListDTO>
                // Only the first element's soaOptionList is used, and any further elements are
                // ignored.
                fragment.reportOptions = reportList[0].soaOptionList
                fragment.optionAdapter?.apply {
                    options = fragment.reportOptions
                    notifyDataSetChanged()
                }
                // Both ends of the range are reset to option 0, so a refreshed list starts from
                // its first option.
                fragment.setStartDateForOption(0)
                fragment.setEndDateForOption(0)
            }
            1 -> {
                val option = t as Int
                // The posted value is an option index, and the same index sets both the start and
                // the end of the range.
                fragment.setStartDateForOption(option)
                fragment.setEndDateForOption(option)
            }
            2 -> {
                val report = t as GenerateReportDTO
                // The status row and spinner are shown, and the export button and completed mark
                // are hidden, before the service is started.
                fragment.binding!!.rlDownloadStatus.visibility = View.VISIBLE
                fragment.binding!!.tvExportData.visibility = View.INVISIBLE
                fragment.binding!!.tvDownloadStatus.text = fragment.context?.getString(R.string.please_wait_your_file_downloding)
                fragment.binding!!.pbDownloading.visibility = View.VISIBLE
                fragment.binding!!.downloadComplete.visibility = View.GONE

                val enquireInterval = report.enquireInterval
                val enquireCount = report.enquireCount
                val referenceNumber = report.referenceNumber

                // A detached fragment has a null context: the views above are still switched, but
                // no service is started. The extras carry the report's interval, count and
                // reference together with the fragment's current option range.
                fragment.context?.let { ctx ->
                    ContextCompat.startForegroundService(
                        ctx,
                        Intent(fragment.context, DownloadReportService::class.java)
                            .putExtra("enquireInterval", enquireInterval)
                            .putExtra("enquireCount", enquireCount)
                            .putExtra("referenceNumber", referenceNumber)
                            .putExtra("mDownloadReportStartDate", fragment.optionStartDate)
                            .putExtra("mDownloadReportEndDate", fragment.optionEndDate)
                    )
                }
            }
            3 -> {
                handleError(t as ErrorDto)
            }
            4 -> {
                // The cast allows null, and a null value leaves the totals unchanged. The count is
                // passed in string form, so a count of 12 becomes "12".
                val response = t as SalesAmountResponseDto?
                if (response != null) {
                    fragment.showTotals(response.amount, "${response.count}")
                }
            }
            5 -> {
                handleError(t as ErrorDto)
            }
            6 -> {
                val transactionResponse = t as TxnReportResponseDTO
                // Progress is dismissed before the null check, so a response without txnRecord
                // still clears the spinner but changes nothing else.
                fragment.dismissProgress()

                transactionResponse.txnRecord?.let { txnRecord ->
                    if (txnRecord.isEmpty()) {
                        fragment.binding!!.clEmptyState.visibility = View.VISIBLE
                        fragment.binding!!.rvTxnHistory.visibility = View.GONE
                    } else {
                        fragment.binding!!.clEmptyState.visibility = View.GONE
                        fragment.binding!!.rvTxnHistory.visibility = View.VISIBLE
                    }

                    // listPosition holds the size of the page just received, not the adapter
                    // total. An empty page only shows the empty state and leaves the adapter as it
                    // was.
                    fragment.listPosition = txnRecord.size
                    if (fragment.listPosition > 0) {
                        txnRecord.forEach { transaction ->
                            val dateTimeSplit = transaction.dateTime?.split(" ")
                            // dateTime is expected to hold a date and a time separated by one
                            // space. A value "D T" sends D through the date formats and T through
                            // the time formats.
                            val split1 = dateTimeSplit?.get(0)
                            val split2 = dateTimeSplit?.get(1)

                            split1?.let {
                                fragment.getString(R.string.settlement_date_input_format)?.let { incoming ->
                                    fragment.getString(R.string.settlement_date_output_format)?.let { outgoing ->
                                        DateFormatter.formatDate(it, incoming, outgoing)
                                    }
                                }
                            }
                                ?.let {
                                    // The reformatted date is turned into its ordinal form. If
                                    // dateTime, its date part or either format string is null, the
                                    // chain yields null.
                                    CommonUtils2.getOrdinalDate(
                                        it
                                    )
                                }.also {
                                    // also runs even when the date chain yields null, so
                                    // formattedTime is set from the time part on its own and
                                    // formattedDate may become null.
                                    transaction.formattedTime =
                                        split2?.let { formattedTime ->
                                            fragment.getString(R.string.settlement_time_input_format)?.let { incoming ->
                                                fragment.getString(R.string.settlement_time_output_format)?.let { outgoing ->
                                                    DateFormatter.formatDate(formattedTime, incoming, outgoing)
                                                }
                                            }
                                        }
                                    transaction.formattedDate = it
                                }
                        }

                        // a loaded page is appended, a fresh load replaces the list
                        if (fragment.hasMore) {
                            // hasMore is reset here, so the next response replaces the list unless
                            // the fragment sets the flag again for another page.
                            fragment.hasMore = false
                            fragment.settlementAdapter?.run {
                                txnList.addAll(txnRecord)
                                notifyDataSetChanged()
                            }
                        } else {
                            fragment.settlementAdapter?.run {
                                txnList.clear()
                                txnList.addAll(txnRecord)
                                notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
            else -> {
                // Any type outside 0 to 6 lands here and uses the last branch of handleError.
                handleError(t as ErrorDto)
            }
        }
    }

    /**
     * Only types 3 and 5 have their own branches. Every other type uses the last branch, which
     * resets the list screen.
     */
    fun handleError(error: ErrorDto) {
        if (type == 3) {
            val code = error.code
            // A session error code is handed to the fragment and ends handling there, so no
            // message or toast is shown.
            if (code != null && fragment.isSessionErrorCode(code)) {
                fragment.handleError(error)
                return
            }
            // Any other error shows its message on the fragment under "reports", and also as a
            // long toast when the message is non-null.
            fragment.showError("${error.message}", "reports")
            error.message?.let {
                fragment.context?.let { c ->
                    ToastUtils.showToast(c, it, Toast.LENGTH_LONG)
                }
            }
        } else if (type == 5) {
            // Type 5 only shows a short toast. Nothing on the fragment changes, and a null message
            // shows nothing.
            error.message?.let {
                fragment.context?.let { c ->
                    ToastUtils.showToast(c, it, Toast.LENGTH_SHORT)
                }
            }
        } else {
            fragment.dismissProgress()
            // When hasMore is true, an error while loading a further page is dropped after the
            // spinner is dismissed, so the list already shown stays.
            if (!fragment.hasMore) {
                val code = error.code
                // Codes matching a CommonErrorCode constant name are checked before session codes,
                // so a code that is in both goes to the empty state. Null and unknown codes also
                // end in the empty state.
                if (code != null && CommonErrorCode.values().any { it.name == code }) {
                    fragment.showEmptyState(error.message)
                } else if (code != null && fragment.isSessionErrorCode(code)) {
                    fragment.handleError(error)
                } else {
                    fragment.showEmptyState(error.message)
                }
            }
        }
    }
}
