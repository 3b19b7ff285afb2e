/*
 * Turns settlement history LiveData emissions into the activity's list screen, with mode 0
 * expecting a SettlementHistoryResponseDTO and any other mode an ErrorDto; an emission of another
 * type makes the cast throw. On success each settlement's date becomes an ordinal day label and
 * its time a display string. The records are grouped by day into one flat list where each group is
 * a header row followed by its records. activity.isLoading separates a follow-on page, appended to
 * the adapter, from a fresh load, which replaces the adapter's list. On error an analytics event
 * is logged; on a fresh load the empty state, a toast and an emptied list follow.
 */
package listener

import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer

import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.models.SettlementHistoryResponse
import com.pridelor.merchant.core.models.SettlementHistoryResponseDTO
import com.pridelor.merchant.feature.settlement.history.model.SettlementDataHistory
import com.pridelor.merchant.feature.settlement.history.ui.SettlementHistoryActivity
import com.pridelor.merchant.utils.CommonErrorCode
import com.google.firebase.analytics.FirebaseAnalytics

import app.core.AppContextHolder
import analytics.AppHelpers
import app.util4.CommonUtils2
import app.util4.DateFormatter


class SettlementHistoryObserver(val activity: SettlementHistoryActivity, val mode: Int) :
    Observer<Any?> {

    override fun onChanged(response: Any?) {
        when (mode) {
            0 -> {
                val settlementHistoryResponseDTO = response as SettlementHistoryResponseDTO
                // With a null list nothing in this branch runs, including dismissProgress.
                settlementHistoryResponseDTO.settlementHistoryResponses?.let { list ->
                    activity.dismissProgress()
                    // An empty result shows rlHeaderInner and hides the type spinner; any record
                    // reverses that.
                    if(list.isEmpty()){
                        activity.binding.rlHeaderInner.visibility = View.VISIBLE
                        activity.binding.spnTransType.visibility = View.GONE
                    }else{
                        activity.binding.rlHeaderInner.visibility = View.GONE
                        activity.binding.spnTransType.visibility = View.VISIBLE
                    }

                    // filterType takes the number of records in this response, not the number of
                    // rows built below, which also counts headers.
                    activity.filterType = list.size
                    // Group settlements by date using a Map to maintain insertion order
                    val groupedSettlements = LinkedHashMap<String?, ArrayList<SettlementHistoryResponse>>()

                    for (settlement in list) {
                        val settlementDate = settlement.settlementDate

                        // settlementDate is split on spaces, with part 0 the day and part 1 the
                        // time, so a value without a space makes get(1) throw.
                        val day = settlementDate?.split(" ")?.get(0)
                        val time = settlementDate?.split(" ")?.get(1)
                        var formattedDate: String? = null
                        day?.let {
                            formattedDate = DateFormatter.formatDate(
                                it,
                                activity.getString(R.string.settlement_date_input_format),
                                activity.getString(R.string.settlement_date_output_format)
                            )
                        }
                        // When the date is null or formatting gives null, the key is null and
                        // those records share one header with a null date.
                        val ordinalDate = formattedDate?.let { CommonUtils2.getOrdinalDate(it) }
                        var formattedTime: String? = null
                        time?.let {
                            formattedTime = DateFormatter.formatDate(
                                it,
                                activity.getString(R.string.settlement_time_input_format),
                                activity.getString(R.string.settlement_time_output_format)
                            )
                        }
                        settlement.formattedTime = formattedTime

                        // Grouping follows first appearance: records for a day that recurs later
                        // in the list join the earlier group instead of getting a second header.
                        val settlementsForDate = groupedSettlements.getOrPut(ordinalDate) {
                            ArrayList()
                        }
                        settlementsForDate.add(settlement)
                    }

                    // Prepare the final list with separators
                    val settlementHistoryList = ArrayList<SettlementDataHistory>()
                    // Example: days A, A, B produce header A, record, record, header B, record.
                    for (entry in groupedSettlements.entries) {
                        // Add a separator item with the date
                        val separator = SettlementDataHistory().apply {
                            date = entry.key
                            // dataType 1 marks a header row and 2 a record row for the adapter.
                            dataType = 1
                        }
                        settlementHistoryList.add(separator)
                        // Add settlements for that date
                        entry.value.forEach { settlement ->
                            settlementHistoryList.add(SettlementDataHistory().apply {
                                dataRecord = settlement
                                dataType = 2
                            })
                        }
                    }

                    // Update the adapter
                    if (activity.isLoading) {
                        activity.isLoading = false
                        // Appending to both list and filteredList keeps them aligned; with no
                        // adapter the page is dropped, though isLoading is already cleared.
                        activity.adapter?.let { adapter ->
                            adapter.list.addAll(settlementHistoryList)
                            adapter.filteredList.addAll(settlementHistoryList)
                            adapter.notifyDataSetChanged()
                        }
                    } else {
                        // A first page replaces whatever the adapter held.
                        activity.adapter?.updateList(settlementHistoryList)
                    }

                }
            }
            else -> {
                // Cast the response to an Error object
                val errorDto = response as ErrorDto
                val bmapi = AppHelpers.createBundle(
                    "View_Stl_ActStlHstry_HstryIssue_Toast",
                    "eventType",
                    "View_Stl_ActStlHstry_HstryIssue_Toast",
                    "eventName"
                )
                // Spaces and hyphens become underscores; the given name contains neither, so it is
                // logged unchanged.
                val eventName = Regex("[ -]").replace("View_Stl_ActStlHstry_HstryIssue_Toast", "_")
                bmapi.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(eventName, bmapi)

                activity.dismissProgress()
                // A failed follow-on page leaves the list and header as they are; only the
                // progress indicator is dismissed.
                if (!activity.isLoading) {
                    val code = errorDto.code
                    // Unknown or missing error codes show the empty state
                    if (code == null || CommonErrorCode.values().none { commonErr ->
                            commonErr.name == code
                        }) {
                        activity.binding.rlHeaderInner.visibility = View.VISIBLE
                        activity.binding.spnTransType.visibility = View.GONE
                    }
                    errorDto.message?.let {
                        Toast.makeText(activity, it, Toast.LENGTH_LONG).show()
                    }
                    // On a fresh load the list is emptied for every error, whatever the code.
                    activity.adapter?.updateList(ArrayList())
                }
            }
        }

    }

}
