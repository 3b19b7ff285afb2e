/*
 * Reacts to LiveData values for SalesReportFragment, with type fixing how each value is read: 0 as
 * a TxnResponseDTO, 2 as a report date string, and 1 or anything above 2 as an ErrorDto. A
 * response is grouped by formatted ordinal date into a flat list of header rows (dataType 1) and
 * record rows (dataType 2). The list is appended while the fragment's isLoading is set and
 * replaces the old list otherwise. The date path stores the date and starts a background
 * TelemetryCallable. handleError dismisses progress, logs a Firebase Analytics event and shows the
 * error message in a toast.
 */
package app.dispatch3

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import app.bootstrap.MerchantApplication
import app.scheduler.Schedulers
import app.util4.CommonUtils2
import app.util4.DateFormatter
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.transaction.history.model.TxnDataWrapper
import com.pridelor.merchant.feature.transaction.history.model.TxnRecord
import com.pridelor.merchant.feature.transaction.history.model.TxnResponseDTO
import com.google.firebase.analytics.FirebaseAnalytics
import consumer.ConsumerDispatcher
import io.reactivex.Observable
import telemetry2.TelemetryCallable

/**
 * Each instance must observe a LiveData that emits the value type its type expects, or the cast in
 * onChanged fails.
 */
class TxnResultObserver(
        private val fragment: SalesReportFragment,
        private val type: Int
) : Observer<Any?> {
    /**
     * contact is cast without a check, so a null value throws for every type.
     */
    override fun onChanged(contact: Any?) {
        when (type) {
            0 -> {
                val response = contact as TxnResponseDTO
                fragment.dismissProgress()
                // A null txnRecord leaves the title and list as they were and ends a page load;
                // progress is still dismissed.
                if(response.txnRecord != null){
                    // binding is asserted non-null here; salesSum goes into the title before the
                    // list is rebuilt.
                    fragment.binding!!.titleText.text = response.salesSum
                    response.txnRecord?.let {
                        // count holds only this page's size, and InfiniteScrollListener compares
                        // it with pageSize before it asks for another page.
                        fragment.count = (it.size)
                        val dataMap = LinkedHashMap<String?, ArrayList<TxnRecord>>()
                        for (`object` in it) {
                            // TxnDate is read as a date and a time joined by a space: part 0 is
                            // the date and part 1 is the time.
                            val parts = `object`.TxnDate?.split(" ")
                            val txnDate = parts?.get(0)
                            val txnTime = parts?.get(1)
                            // The date is reformatted using the input and output patterns from
                            // string resources and then made ordinal; a null TxnDate leaves
                            // datestring null.
                            var datestring = txnDate?.let {
                                fragment.getString(R.string.settlement_date_input_format)?.let { input ->
                                    fragment.getString(R.string.settlement_date_output_format)?.let { output ->
                                        DateFormatter.formatDate(it, input, output)
                                    }
                                }
                            }
                            datestring = datestring?.let {
                                CommonUtils2.getOrdinalDate(
                                        it
                                )
                            }
                            `object`.formattedTime = txnTime?.let {
                                fragment.getString(R.string.settlement_time_input_format)?.let { input ->
                                    fragment.getString(R.string.settlement_time_output_format)?.let { output ->
                                        DateFormatter.formatDate(it, input, output)
                                    }
                                }
                            }
                            // LinkedHashMap keeps dates in first-seen order and merges equal
                            // dates, so dates A, B, A give group A with two records followed by
                            // group B. Records with a null date share a null key.
                            if (!dataMap.containsKey(datestring)) {
                                val list = ArrayList<TxnRecord>()
                                list.add(`object`)

                                dataMap[datestring] = list
                            } else {
                                dataMap[datestring]?.add(`object`)
                                dataMap[datestring]?.let { data ->
                                    dataMap[datestring] = data
                                }
                            }
                        }
                        // Each group gives one header row followed by one row per record, so two
                        // records on one date and one on another make five rows.
                        val wrapperList = mutableListOf<TxnDataWrapper>()
                        for ((key, value) in dataMap) {
                            val dataWrapper = TxnDataWrapper().apply {
                                date = key
                                dataType = 1
                            }
                            wrapperList.add(dataWrapper)
                            for (data in value) {
                                val records = TxnDataWrapper().apply {
                                    dataRecord = data
                                    dataType = 2
                                }

                                wrapperList.add(records)
                            }
                        }
                        // isLoading is set before a next-page request, so a set flag marks this
                        // response as a further page.
                        if (fragment.isLoading) {
                            fragment.isLoading = false
                            // A date already headed on the previous page keeps its existing header.
                            val lastDate = fragment.adapter?.originalItems?.lastOrNull { it.dataType == 1 }?.date
                            if (lastDate != null && wrapperList.firstOrNull()?.date == lastDate) wrapperList.removeAt(0)
                            fragment.adapter?.let {
                                it.filteredItems?.addAll(wrapperList)
                                it.originalItems?.addAll(wrapperList)
                                it.notifyDataSetChanged()
                            }
                        } else {
                            fragment.adapter?.let {
                                // On a first-page response, both lists are cleared before the new
                                // rows are added.
                                it.filteredItems?.clear()
                                it.originalItems?.clear()
                                it.filteredItems?.addAll(wrapperList)
                                it.originalItems?.addAll(wrapperList)
                                it.notifyDataSetChanged()
                            }
                        }
                    }
                } else {
                    fragment.isLoading = false
                }
            }
            1 -> handleError(contact as ErrorDto)
            2 -> {
                val reqDate = contact as String
                fragment.dismissProgress()
                // reportDate is stored on the fragment before the background work is subscribed.
                fragment.reportDate = reqDate
                // The callable runs on the RxJava io scheduler and its result is handled on
                // Schedulers.getScheduler(). The disposable is kept in pendingDisposables.
                fragment.pendingDisposables.add(Observable.fromCallable(TelemetryCallable(fragment, 1))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(Schedulers.getScheduler())
                        .subscribe(ConsumerDispatcher(CallbackDispatcher(fragment, 0) as (Any?) -> Unit, 14)))
            }
            else -> handleError(contact as ErrorDto)
        }
    }

    /**
     * onChanged calls this for type 1 and for types above 2. Type 1 sets the title to 0.00 for
     * code MER_002, logs the event and shows the toast only when no page load is running, and
     * always clears isLoading afterwards.
     */
    fun handleError(error: ErrorDto) {
        when (type) {
            1 -> {
                fragment.dismissProgress()
                if (error.code == "MER_002") {
                    fragment.binding!!.titleText.text = "0.00"
                }
                if (!fragment.isLoading) {
                    val eventName = "View_Sales_FrgSales_TxnsIssue_Toast"
                    val bundle = Bundle()
                    // The regex turns spaces and hyphens into underscores, and this fixed name has
                    // neither, so it is logged unchanged.
                    val name = Regex("[ -]").replace(eventName, "_")
                    bundle.putString("version_name", "25.9.36")
                    FirebaseAnalytics.getInstance(MerchantApplication.applicationContext()).logEvent(name, bundle)
                    // A null message, or a fragment with no context, shows no toast.
                    error.message?.let { message ->
                        fragment.context?.let { context ->
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                        }
                    }
                }
                fragment.isLoading = false
            }
            else -> {
                // Unlike type 1, this branch logs the event and shows the toast whatever isLoading
                // is, and it leaves isLoading unchanged.
                val eventName = "View_Sales_FrgSales_ExportIssue_Toast"
                val bundle = Bundle()
                val name = Regex("[ -]").replace(eventName, "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(MerchantApplication.applicationContext()).logEvent(name, bundle)
                fragment.dismissProgress()
                error.message?.let { message ->
                    fragment.context?.let { context ->
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }
}
