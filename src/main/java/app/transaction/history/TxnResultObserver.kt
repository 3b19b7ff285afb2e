/*
 * Observes transaction history results for TxnActivity. Mode 0 handles a TxnResponseDTO success,
 * and any other mode handles an ErrorDto failure. A success is turned into a flat list of header
 * rows and record rows grouped by formatted date. When activity.isLoading marks a paging request,
 * that list is appended to the adapter; otherwise it replaces the adapter's items. Both branches
 * dismiss progress, reset isLoading, and switch between the list and the empty-state layout
 * through shared activity fields.
 */
package app.transaction.history

import android.view.View
import androidx.lifecycle.Observer
import app.util4.CommonUtils2
import app.util4.DateFormatter
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.transaction.history.model.TxnDataWrapper
import com.pridelor.merchant.feature.transaction.history.model.TxnRecord
import com.pridelor.merchant.feature.transaction.history.model.TxnResponseDTO
import com.pridelor.merchant.feature.transaction.history.ui.TxnActivity

class TxnResultObserver(private val activity: TxnActivity, private val mode: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (mode) {
            0 -> {
                // In this mode t must be a non-null TxnResponseDTO, and a null or any other type
                // makes the cast throw.
                val report = t as TxnResponseDTO
                activity.dismissProgress()
                // A null txnRecord, or an empty one outside paging, shows the empty state. An
                // empty page keeps the list visible and leaves the adapter with no new rows.
                if (report.txnRecord != null && (report.txnRecord?.isNotEmpty() == true || activity.isLoading)) {
                    activity.binding.rvCashback.visibility = View.VISIBLE
                    activity.emptyStateLayout?.visibility = View.INVISIBLE

                    val data = report.txnRecord
                    if (data != null) {
                        // loadedCount holds the size of this response only, not the running total
                        // across pages.
                        activity.loadedCount = data.size

                        // Group the records by their formatted date
                        val settlementsByDate = LinkedHashMap<String?, ArrayList<TxnRecord>>()
                        for (settlement in data) {
                            // The date text is split on spaces: the first part is treated as the
                            // date and the second as the time. A non-null TxnDate with no space
                            // makes get(1) throw.
                            val datePrefix = settlement.TxnDate?.split(" ")
                            var reportDate: String? = datePrefix?.get(0)
                            var reportMonth: String? = datePrefix?.get(1)
                            reportDate = reportDate?.let {
                                val optimisticStyle1 = activity.getString(R.string.settlement_date_input_format)
                                val optimisticStyle2 = activity.getString(R.string.settlement_date_output_format)
                                DateFormatter.formatDate(it, optimisticStyle1, optimisticStyle2)
                            }
                            // The ordinal form is applied after reformatting, so the header key is
                            // the final display text.
                            reportDate = reportDate?.let { CommonUtils2.getOrdinalDate(it) }
                            reportMonth = reportMonth?.let {
                                val format1 = activity.getString(R.string.settlement_time_input_format)
                                val format2 = activity.getString(R.string.settlement_time_output_format)
                                DateFormatter.formatDate(it, format1, format2)
                            }
                            // This writes the formatted time back onto the response's own record
                            // objects.
                            settlement.formattedTime = reportMonth

                            // LinkedHashMap keeps the headers in first-seen order, and records
                            // whose date is null are grouped under a null key.
                            if (!settlementsByDate.containsKey(reportDate)) {
                                val arrayList = ArrayList<TxnRecord>()
                                arrayList.add(settlement)
                                settlementsByDate[reportDate] = arrayList
                            } else {
                                val arrayList = settlementsByDate[reportDate]
                                arrayList?.add(settlement)
                                if (arrayList != null) {
                                    settlementsByDate[reportDate] = arrayList
                                }
                            }
                        }

                        // Flattening example: records A and B on date X and C on date Y give
                        // header X, A, B, header Y, C. That is five wrappers, with dataType 1 for
                        // headers and 2 for records.
                        val reportList = ArrayList<TxnDataWrapper>()
                        for ((key, value) in settlementsByDate) {
                            var wrapper = TxnDataWrapper()
                            wrapper.date = key
                            wrapper.dataType = 1
                            reportList.add(wrapper)
                            for (txnRecord in value) {
                                wrapper = TxnDataWrapper()
                                wrapper.dataRecord = txnRecord
                                wrapper.dataType = 2
                                reportList.add(wrapper)
                            }
                        }

                        // While paging, rows are appended. A date that continues from the
                        // previous page keeps its existing header.
                        if (activity.isLoading) {
                            activity.isLoading = false
                            // If the adapter's last header matches the first new header, that
                            // header is dropped. The first rows then continue under the header
                            // already shown.
                            val lastDate = activity.cashbackAdapter?.items?.lastOrNull { it.dataType == 1 }?.date
                            if (lastDate != null && reportList.firstOrNull()?.date == lastDate) reportList.removeAt(0)
                            activity.cashbackAdapter?.apply {
                                items.addAll(reportList)
                                notifyDataSetChanged()
                            }
                        } else {
                            activity.cashbackAdapter?.apply {
                                items.apply {
                                    // A non-paging result discards every earlier page before
                                    // adding the new rows.
                                    clear()
                                    addAll(reportList)
                                }
                                notifyDataSetChanged()
                            }
                        }
                    }
                } else if (activity.isLoading) {
                    // An empty page while paging only ends the load, and the rows already shown
                    // stay.
                    activity.isLoading = false
                } else {
                    activity.binding.rvCashback.visibility = View.INVISIBLE
                    activity.emptyStateLayout?.visibility = View.VISIBLE
                }
            }

            else -> {
                val error = t as ErrorDto?
                activity.dismissProgress()
                // During paging the already-loaded list stays visible, and only a first-load
                // failure shows the empty state.
                if(!activity.isLoading) {
                    activity.binding.rvCashback.visibility = View.INVISIBLE
                    activity.emptyStateLayout?.visibility = View.VISIBLE
                }
                // The failed load ends here, so scrolling to the bottom asks again.
                activity.isLoading = false
            }
        }
    }
}
