/*
 * Turns loaded recharge history into rows for the RechargeHistoryFragment list. Mode 0 treats each
 * value as a RechargeHistoryResponseDto: it hides the progress, switches between the empty state
 * and the list, and groups records into date headers followed by their transactions. It then
 * either replaces or appends the adapter items depending on fragment.page. Any other mode treats
 * the value as an ErrorDto, hides the progress and, on the first page only, shows the empty state.
 */
package app.report.ui

import android.view.View
import androidx.lifecycle.Observer

import app.util4.CommonUtils2
import app.util4.DateFormatter
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.recharge.model.RechargeHistoryDataWrapper
import com.pridelor.merchant.feature.recharge.model.RechargeHistoryResponseDto
import com.pridelor.merchant.feature.recharge.model.TxnRecord

/**
 * Observer<Any> leaves typing to mode: a value of the other type throws ClassCastException at the
 * cast.
 */
class RechargeHistoryObserver(private val fragment: RechargeHistoryFragment, private val mode: Int) : Observer<Any>
{
    override fun onChanged(t: Any)
    {
        when (mode)
        {
            0 ->
            {
                val response = t as RechargeHistoryResponseDto
                fragment.dismissProgress()

                val txnRecord = response.txnRecord
                // A null record list changes nothing beyond hiding the progress.
                if (txnRecord != null)
                {
                    if (txnRecord.isNotEmpty())
                    {
                        fragment.binding.clEmptyState.visibility = View.GONE
                        fragment.binding.rvTxnHistory.visibility = View.VISIBLE
                    }
                    else if (fragment.page == 0)
                    {
                        // An empty result shows the empty state only on the first page; on later
                        // pages the loaded list stays.
                        fragment.binding.clEmptyState.visibility = View.VISIBLE
                        fragment.binding.rvTxnHistory.visibility = View.GONE
                    }

                    // selectedFilterIndex receives the record count, and a count of 0 skips the
                    // rebuild so the adapter keeps its items.
                    fragment.selectedFilterIndex = txnRecord.size


                    if (fragment.selectedFilterIndex > 0)
                    {
                        val mutableList = arrayListOf<TxnRecord>()
                        mutableList.addAll(txnRecord)

                        // Group the records by their ordinal date, keeping the order of arrival
                        val groupedRecords = LinkedHashMap<String?, ArrayList<TxnRecord>>()
                        for (record in mutableList) {
                            val splitDateTime = record.txnDate?.split(" ")
                            val translatedDate = splitDateTime?.get(0)
                            // txnDate is split on spaces and must have at least three parts: date,
                            // time and a third token. Fewer parts throw IndexOutOfBoundsException,
                            // and a null txnDate yields the text null null.
                            val translatedTime = "${splitDateTime?.get(1)} ${splitDateTime?.get(2)}"
                            // Dashes become spaces before getOrdinalDate; a null txnDate gives a
                            // null key, which the map groups like any other key.
                            val dataDate = translatedDate?.replace("-", " ")?.let { CommonUtils2.getOrdinalDate(it) }
                            // formattedTime is written onto the record itself, which the
                            // transaction row then carries.
                            record.formattedTime = DateFormatter.formatDate(translatedTime, fragment.getString(R.string.rec_history_time_input_format), fragment.getString(R.string.rec_history_time_output_format))
                            // The LinkedHashMap keeps days in first-seen order, and a later record
                            // of an already seen day joins that day's group even when other days
                            // came between.
                            if (!groupedRecords.containsKey(dataDate)) {
                                val recordsOfDay = arrayListOf<TxnRecord>()
                                recordsOfDay.add(record)
                                groupedRecords[dataDate] = recordsOfDay
                            } else {
                                groupedRecords[dataDate]?.add(record)
                            }
                        }

                        // Data type 1 is a date header row, 2 a transaction row
                        val dataRecordList = arrayListOf<RechargeHistoryDataWrapper>()
                        groupedRecords.forEach { (k: String?, v: ArrayList<TxnRecord>) ->

                            val ridList =
                                RechargeHistoryDataWrapper()
                            ridList.date = k
                            ridList.dataType = 1
                            dataRecordList.add(ridList)

                            for (i in v) {
                                val rid2List = RechargeHistoryDataWrapper()
                                rid2List.dataRecord = i
                                rid2List.dataType = 2
                                dataRecordList.add(rid2List)
                            }
                        }

                        // A later page appends; the first page replaces the whole list.
                        if (fragment.page > 0) {
                            fragment.txnAdapter?.let {
                                val itemList = it.items
                                // A date already headed on the previous page keeps its existing header.
                                val lastDate = itemList.lastOrNull { row -> row.dataType == 1 }?.date
                                // Worked case: the previous page ends under header D and the new
                                // list starts with header D, so that header is dropped and its
                                // rows follow the old ones; only the first new row is checked.
                                if (lastDate != null && dataRecordList.firstOrNull()?.date == lastDate) dataRecordList.removeAt(0)
                                itemList.addAll(dataRecordList)
                                it.notifyDataSetChanged()
                            }
                        } else {
                            fragment.txnAdapter?.let {
                                val list = it.items
                                list.clear()
                                list.addAll(dataRecordList)
                                list.let { it1 -> it.notifyDataSetChanged() }
                            }
                        }
                    }
                }


            }


            else ->
            {
                val error = t as ErrorDto
                fragment.dismissProgress()
                // On a later page the error leaves the loaded rows on screen.
                if (fragment.page == 0) {
                    fragment.binding.rvTxnHistory.visibility = View.INVISIBLE
                    fragment.binding.clEmptyState.visibility = View.VISIBLE
                }
            }
        }
    }
}
