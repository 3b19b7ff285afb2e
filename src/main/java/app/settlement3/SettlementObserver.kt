/*
 * Reacts to values emitted for a SettlementReportFragment; type decides how data is read: 0 as a
 * SettlementReportResponseDTO, 2 as a String, any other type as an ErrorDto. Type 0 groups records
 * by formatted settlement date into a flat list of date headers and rows. It then either replaces
 * the adapter contents or, while hasNextPage is set, appends a page to them. Type 2 stores the
 * string as lastQuery and runs a TelemetryCallable whose result goes to a CallbackDispatcher.
 * Errors dismiss progress, log an analytics event and toast the message; only type 1 clears the
 * list, and only on a first page.
 */
package app.settlement3

import android.view.View
import androidx.lifecycle.Observer
import app.dispatch.showToast
import app.dispatch3.CallbackDispatcher
import app.util4.CommonUtils2
import app.util4.DateFormatter
import app.bootstrap.MerchantApplication
import analytics.AppHelpers
import consumer.ConsumerDispatcher
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import app.scheduler.Schedulers as MainThreadSchedulers
import telemetry2.TelemetryCallable
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.models.SettlementRecord
import com.pridelor.merchant.core.models.SettlementReportResponseDTO
import com.pridelor.merchant.feature.settlement.summary.model.SettlementDataWrapper
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Each instance must observe a source emitting what its type expects, because onChanged casts
 * without checking and a mismatch throws ClassCastException.
 */
class SettlementObserver(private val observer: SettlementReportFragment, private val type: Int) : Observer<Any> {


    override fun onChanged(data: Any) {
        when (type) {
            0 -> {
                val response = data as SettlementReportResponseDTO
                val info = response.settlementRecords
                // A null record list leaves everything untouched, including the progress
                // indicator.
                if (info != null) {
                    observer.dismissProgress()
                    val binding = observer.binding!!
                    if (info.isEmpty()) {
                        binding.layoutContent.visibility = View.VISIBLE
                        binding.recyclerList.visibility = View.GONE
                    } else {
                        binding.layoutContent.visibility = View.GONE
                        binding.recyclerList.visibility = View.VISIBLE
                    }
                    // Counts records in this response, not the header and row items built below.
                    observer.pendingPosition = info.size

                    // LinkedHashMap keeps groups in the order their dates first appear. Records
                    // that share a date join one group even when they are not adjacent in the
                    // response.
                    val groupedMap: MutableMap<String?, ArrayList<SettlementRecord>> =
                        LinkedHashMap()
                    for (record in info) {
                        // settlementDate must hold a date and a time separated by a space; with no
                        // space, get(1) throws. A null settlementDate gives a null group key and a
                        // null formattedTime.
                        val dateTimes = record.settlementDate?.split(" ")
                        val date = dateTimes?.get(0)
                        val settlementTime = dateTimes?.get(1)
                        var formattedDate = if (date != null) DateFormatter.formatDate(date, observer.requireContext().getString(R.string.settlement_date_input_format), observer.requireContext().getString(R.string.settlement_date_output_format)) else null
                        formattedDate = formattedDate?.let { CommonUtils2.getOrdinalDate(it) }
                        record.formattedTime = if (settlementTime != null) DateFormatter.formatDate(settlementTime, observer.requireContext().getString(R.string.settlement_time_input_format), observer.requireContext().getString(R.string.settlement_time_output_format)) else null
                        if (!groupedMap.containsKey(formattedDate)) {
                            val list = ArrayList<SettlementRecord>()
                            list.add(record)
                            groupedMap[formattedDate] = list
                        } else {
                            val list = groupedMap[formattedDate]
                            list?.add(record)
                            if (list != null) groupedMap[formattedDate] = list
                        }
                    }

                    // Flattens the groups: records A and B on one date and C on another become
                    // [header, A, B, header, C], with dataType 1 for headers and 2 for rows.
                    val combinedList = ArrayList<SettlementDataWrapper>()
                    for ((category, movies) in groupedMap) {
                        // Add date header
                        val categoryItem = SettlementDataWrapper()
                        categoryItem.date= category
                        categoryItem.dataType= 1
                        combinedList.add(categoryItem)

                        // Add the records of that date
                        for (movie in movies) {
                            val movieItem = SettlementDataWrapper()
                            movieItem.dataRecord=movie
                            movieItem.dataType= 2
                            combinedList.add(movieItem)
                        }
                    }

                    // hasNextPage marks this response as a further page. It is cleared here, so
                    // the next response replaces the list unless the flag is set again.
                    if (observer.hasNextPage) {
                        observer.hasNextPage = false
                        val adapter = observer.settlementAdapter
                        if (adapter != null) {
                            val lastHeader = adapter.originalList.lastOrNull { it.dataType == 1 }
                            // Drops a leading header that repeats the last shown date, so the date
                            // is not listed twice. Example: a list ending in header D plus rows,
                            // followed by the page [header D, X, header E, Y], grows by X, header
                            // E, Y.
                            if (lastHeader != null && combinedList.firstOrNull()?.dataType == 1 && combinedList[0].date == lastHeader.date) {
                                combinedList.removeAt(0)
                            }
                            adapter.originalList.addAll(combinedList)
                            // Both lists get the page so the full and filtered data stay in step.
                            // If there is no adapter, the page is discarded even though
                            // hasNextPage was already cleared.
                            adapter.filteredList.addAll(combinedList)
                            adapter.notifyDataSetChanged()
                        }
                    } else {
                        observer.settlementAdapter?.setData(combinedList)
                    }
                }
            }
            1 -> {
                val error = data as ErrorDto
                showError(error)
            }
            2 -> {
                val message = data as String
                observer.dismissProgress()
                observer.lastQuery = message
                // The callable runs on the io scheduler, and its result is delivered on the
                // scheduler from MainThreadSchedulers.getScheduler. The subscription is kept in
                // legacyDisposables.
                observer.legacyDisposables.add(Observable.fromCallable(TelemetryCallable(
                    observer, 2
                )).subscribeOn(Schedulers.io())
                    .observeOn(MainThreadSchedulers.getScheduler()).subscribe(ConsumerDispatcher(
                        CallbackDispatcher(observer, 1) as (Any?) -> Unit,
                        17
                    )))
            }
            else -> {
                val error = data as ErrorDto
                showError(error)
            }
        }
    }

    /**
     * Both branches log an analytics event, dismiss progress and toast error.message when both it
     * and the fragment's context are non-null. Within a type, every error-code branch ends the
     * same way, whatever enumContains returns.
     */
    fun showError(error: ErrorDto) {
        when (type) {
            1 -> {
                val errorEvent = AppHelpers.createBundle("View_Stl_FrgStl_HstryIssue_Toast", "eventType", "View_Stl_FrgStl_HstryIssue_Toast", "eventName")
                val name = androidx.compose.foundation.shape.StringHelpers.o("[ -]", "View_Stl_FrgStl_HstryIssue_Toast", "_")
                errorEvent.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(MerchantApplication.getContext()).logEvent(name, errorEvent)
                observer.dismissProgress()
                // On a further page the rows already shown are kept, only progress is dismissed,
                // and hasNextPage stays set.
                if (!observer.hasNextPage) {
                    if (error.code != null) {
                        if (observer.enumContains(error.code.toString())) {
                            val message = error.message
                            if (message != null) {
                                val context = observer.context
                                if (context != null) {
                                    showToast(context, "context", context, "<this>", message, "message", context, message, 1)
                                }
                            }
                            // Empties the adapter, so a failed first load shows no rows.
                            observer.settlementAdapter?.setData(ArrayList<SettlementDataWrapper>())
                        } else {
                            val message = error.message
                            if (message != null) {
                                val context = observer.context
                                if (context != null) {
                                    showToast(context, "context", context, "<this>", message, "message", context, message, 1)
                                }
                            }
                            observer.settlementAdapter?.setData(ArrayList<SettlementDataWrapper>())
                        }
                    } else {
                        val message = error.message
                        if (message != null) {
                            val context = observer.context
                            if (context != null) {
                                showToast(context, "context", context, "<this>", message, "message", context, message, 1)
                            }
                        }
                        observer.settlementAdapter?.setData(ArrayList<SettlementDataWrapper>())
                    }
                }
            }
            else -> {
                // Reached for every type other than 1, whether from onChanged or a direct call.
                // This path ignores hasNextPage and never clears the adapter.
                val errorEvent = AppHelpers.createBundle("View_Stl_FrgStlReport_ExportIssue_Toast", "eventType", "View_Stl_FrgStlReport_ExportIssue_Toast", "eventName")
                val name = androidx.compose.foundation.shape.StringHelpers.o("[ -]", "View_Stl_FrgStlReport_ExportIssue_Toast", "_")
                errorEvent.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(MerchantApplication.getContext()).logEvent(name, errorEvent)
                observer.dismissProgress()
                if (error.code != null) {
                    if (observer.enumContains(error.code.toString())) {
                        val message = error.message
                        if (message != null) {
                            val context = observer.context
                            if (context != null) {
                                showToast(context, "context", context, "<this>", message, "message", context, message, 1)
                            }
                        }
                    } else {
                        val message = error.message
                        if (message != null) {
                            val context = observer.context
                            if (context != null) {
                                showToast(context, "context", context, "<this>", message, "message", context, message, 1)
                            }
                        }
                    }
                } else {
                    val message = error.message
                    if (message != null) {
                        val context = observer.context
                        if (context != null) {
                            showToast(context, "context", context, "<this>", message, "message", context, message, 1)
                        }
                    }
                }
            }
        }
    }
}
