/*
 * Applies one observed result to the recharge history screen: with mode 0 it is a history
 * response, otherwise an error. A response's records are grouped by formatted day in arrival
 * order. They are flattened into a header row per day followed by that day's transaction rows.
 * These rows either replace the adapter's items or, while the activity's isLoading flag marks a
 * page being appended, are added after them. Every path ends with the progress indicator dismissed
 * and isLoading false, so a further page can be requested.
 */
package app.recharge.history

import android.view.View
import androidx.lifecycle.Observer
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.recharge.model.RechargeHistoryDataWrapper
import com.pridelor.merchant.feature.recharge.model.RechargeHistoryResponseDto
import com.pridelor.merchant.feature.recharge.model.TxnRecord
import com.pridelor.merchant.feature.recharge.ui.RechargeHistoryActivity
import app.util4.CommonUtils2
import app.util4.DateFormatter

class RechargeHistoryObserver(private val activity: RechargeHistoryActivity, val mode: Int) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        when(mode) {
            0 -> {
                // The cast throws if a mode 0 observer receives anything but a history response.
                val resultDomain = data as RechargeHistoryResponseDto
                activity.dismissProgress()
                // An empty txnRecord outside paging shows the empty state, as a null one does.
                if (resultDomain.txnRecord != null && (resultDomain.txnRecord?.isNotEmpty() == true || activity.isLoading)) {
                    activity.binding.rvRecharges.visibility = View.VISIBLE
                    activity.emptyStateLayout?.visibility = View.INVISIBLE
                    resultDomain.txnRecord?.let { items ->
                        activity.itemCount = items.size
                        // Insertion order keeps date headers in the order their first record
                        // arrives, and a null date is a valid key, so records with no date share
                        // one header.
                        val groupedItems = LinkedHashMap<String?, ArrayList<TxnRecord>>()
                        for (item in items) {
                            // The date text is split on spaces and read as three tokens: the first
                            // is the day, the second and third together form the time; fewer than
                            // three tokens make get throw.
                            val splitDate = item.txnDate?.split(" ")
                            val dateText = splitDate?.get(0)
                            val timeText = "${splitDate?.get(1)} ${splitDate?.get(2)}"
                            var formattedDate = dateText?.replace("-", " ")
                            // Dashes become spaces before the day is turned into its ordinal form.
                            formattedDate = formattedDate?.let { CommonUtils2.getOrdinalDate(it) }
                            val formattedTime = timeText?.let {
                                DateFormatter.formatDate(it, activity.getString(R.string.rec_history_time_input_format), activity.getString(R.string.rec_history_time_output_format))
                            }
                            item.formattedTime = formattedTime

                            if (!groupedItems.containsKey(formattedDate)) {
                                val dateList = ArrayList<TxnRecord>()
                                dateList.add(item)
                                groupedItems[formattedDate] = dateList
                            } else {
                                groupedItems[formattedDate]?.add(item)
                                groupedItems[formattedDate]?.let { groupedItems[formattedDate] = it }
                            }
                        }

                        // Data type 1 marks a date header row, 2 a transaction row
                        val finalList = ArrayList<RechargeHistoryDataWrapper>()
                        for ((key, value) in groupedItems) {
                            val dateWrapper = RechargeHistoryDataWrapper()
                            dateWrapper.date = key
                            dateWrapper.dataType = 1
                            finalList.add(dateWrapper)
                            for (valueItem in value) {
                                val item = RechargeHistoryDataWrapper()
                                item.dataRecord = valueItem
                                item.dataType = 2
                                finalList.add(item)
                            }
                        }

                        if (activity.isLoading) {
                            activity.isLoading = false
                            // A date already headed on the previous page keeps its existing header.
                            val lastDate = activity.rechargeAdapter?.items?.lastOrNull { it.dataType == 1 }?.date
                            // Example: if the shown rows end under header D and this page starts
                            // with header D, that header is dropped and its records follow the old
                            // ones; only the first header of the page is checked.
                            if (lastDate != null && finalList.firstOrNull()?.date == lastDate) finalList.removeAt(0)
                            activity.rechargeAdapter?.items?.addAll(finalList)
                            activity.rechargeAdapter?.notifyDataSetChanged()
                        } else {
                            // Outside paging, the page replaces every row already in the adapter.
                            activity.rechargeAdapter?.apply {
                                this.items.clear()
                                this.items.addAll(finalList)
                                notifyDataSetChanged()
                            }
                        }
                    }
                } else {
                    // The empty state appears only when no page is being appended.
                    if (activity.isLoading) {
                        activity.isLoading = false
                    } else {
                        activity.binding.rvRecharges.visibility = View.INVISIBLE
                        activity.emptyStateLayout?.visibility = View.VISIBLE
                    }
                }
            }
            else -> {
                val errorDto = data as ErrorDto
                activity.dismissProgress()
                // A failed append leaves the rows already shown in place.
                if (!activity.isLoading) {
                    activity.binding.rvRecharges.visibility = View.INVISIBLE
                    activity.emptyStateLayout?.visibility = View.VISIBLE
                }
                // The failed load ends here, so scrolling to the bottom asks again.
                activity.isLoading = false
            }
        }
    }
}
