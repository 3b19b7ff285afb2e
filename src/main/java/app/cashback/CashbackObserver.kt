/*
 * Reacts to values posted to the cashback activity. For kind 0 it turns a cashback response into a
 * total label and a list grouped by day, and for any other kind it treats the value as an error.
 * Each record's date and time are formatted, and the ordinal date becomes the group key. The
 * grouped map is then flattened into header and row wrappers for the activity's adapter. A missing
 * record list and an error both fall back to the empty-state layout.
 */
package app.cashback

import android.view.View
import androidx.lifecycle.Observer
import app.util4.CommonUtils2
import app.util4.DateFormatter
import com.pridelor.merchant.core.models.CashbackResponseDTO
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.models.TxnRecord
import com.pridelor.merchant.feature.rewards.model.CashbackDataWrapper
import com.pridelor.merchant.feature.rewards.ui.CashbackActivity

class CashbackObserver(
    val activity: CashbackActivity,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        if (kind == 0) {
            // Kind 0 expects a CashbackResponseDTO, and the cast throws for any other value.
            val dto = value as CashbackResponseDTO
            // Progress is dismissed before the record check, so the spinner closes whether or not
            // records arrived.
            this.activity.dismissProgress()
            val records = dto.txnRecord
            // An empty but non-null list still takes this branch: the header stays visible and the
            // adapter is never updated.
            if (records != null) {
                // A null cashback leaves the amount after the currency symbol empty.
                (this.activity.binding.extraView as android.widget.TextView).text =
                    this.activity.getString(com.pridelor.merchant.R.string.rs) +
                        ' ' +
                        (dto.cashback?.toString() ?: "")

                val txnRecords = dto.txnRecord
                if (txnRecords != null) {
                    // LinkedHashMap keeps date groups in the order their first record appears.
                    // Null keys are allowed, so records whose date can't be read or formatted are
                    // grouped together under null.
                    val map = LinkedHashMap<String?, ArrayList<TxnRecord>>()
                    for (record in txnRecords) {
                        // The transaction date holds the date and the time separated by a space.
                        val txnDate = record.txnDate?.split(" ")
                        val datePart = txnDate?.get(0)
                        val timePart = txnDate?.get(1)

                        val formattedDate = if (datePart != null) {
                            DateFormatter.formatDate(
                                datePart,
                                this.activity.getString(com.pridelor.merchant.R.string.settlement_date_input_format),
                                this.activity.getString(com.pridelor.merchant.R.string.settlement_date_output_format)
                            )
                        } else {
                            null
                        }

                        // The ordinal form of the formatted date is both the grouping key and the
                        // value later stored in each header wrapper.
                        val ordinalDate = if (formattedDate != null) {
                            CommonUtils2.getOrdinalDate(formattedDate)
                        } else {
                            null
                        }

                        // The formatted time is stored on the record itself, so the row wrapper
                        // carries it to the adapter.
                        record.formattedTime = if (timePart != null) {
                            DateFormatter.formatDate(
                                timePart,
                                this.activity.getString(com.pridelor.merchant.R.string.settlement_time_input_format),
                                this.activity.getString(com.pridelor.merchant.R.string.settlement_time_output_format)
                            )
                        } else {
                            null
                        }

                        // Records with the same ordinal date join one list. For example, records
                        // dated d1, d2, d1 give {d1: [first, third], d2: [second]}.
                        if (!map.containsKey(ordinalDate)) {
                            val arrayList = ArrayList<TxnRecord>()
                            arrayList.add(record)
                            map.put(ordinalDate, arrayList)
                        } else {
                            val list = map[ordinalDate]
                            if (list != null) {
                                list.add(record)
                            }
                            if (list != null) {
                                map.put(ordinalDate, list)
                            }
                        }


                        // The list is rebuilt from the whole map after every record, so only the
                        // pass after the last record holds every group.
                        val arrayList = ArrayList<CashbackDataWrapper>()
                        for (entry in map.entries) {
                            val key = entry.key
                            val value = entry.value

                            // Each date adds a header wrapper with dataType 1, followed by one
                            // dataType 2 wrapper per record. The example above flattens to [d1
                            // header, first, third, d2 header, second].
                            val cashbackDataWrapper = CashbackDataWrapper()
                            cashbackDataWrapper.date = key
                            cashbackDataWrapper.dataType = 1
                            arrayList.add(cashbackDataWrapper)

                            val recordIterator = value.iterator()
                            while (recordIterator.hasNext()) {
                                val cashbackRecord = recordIterator.next() as TxnRecord
                                val recordWrapper = CashbackDataWrapper()
                                recordWrapper.dataRecord = cashbackRecord
                                recordWrapper.dataType = 2
                                arrayList.add(recordWrapper)
                            }

                            // The adapter gets the same growing list object and is refreshed once
                            // per date group. A null adapter skips both steps.
                            val adapter = this.activity.cashbackAdapter
                            if (adapter != null) {
                                adapter.cashbackList = arrayList
                            }

                            if (adapter != null) {
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            } else {
                // INVISIBLE hides the header but keeps its space, and the empty-state layout is
                // shown only if the activity has one.
                this.activity.binding.headerView.visibility = View.INVISIBLE
                val layout = this.activity.emptyStateLayout
                if (layout != null) {
                    layout.visibility = View.VISIBLE
                }
            }
        } else {
            // Any kind other than 0 expects an ErrorDto and shows the same empty state as a
            // missing record list.
            val dto = value as ErrorDto
            this.activity.dismissProgress()
            this.activity.binding.headerView.visibility = View.INVISIBLE
            val layout = this.activity.emptyStateLayout
            if (layout != null) {
                layout.visibility = View.VISIBLE
            }
        }
    }
}
