/*
 * Reacts to a date picked in either of the settlement history activity's two date pickers and
 * keeps the pair within 30 days of each other. Mode 0 handles a new from date and any other mode a
 * new to date. Each branch stores the Date on the activity, refreshes a label and saves the
 * API-formatted string. Both then measure from minus to in whole days; when that gap falls outside
 * 0 to 30, the branch moves the other date and pushes it into the opposite picker so the dialog
 * and the stored fields agree.
 */
package listener

import android.app.DatePickerDialog
import android.widget.DatePicker

import com.pridelor.merchant.feature.settlement.history.ui.SettlementHistoryActivity

import java.util.Calendar
import java.util.Date

import app.util4.CommonUtils2

/**
 * mode selects which date the picked value replaces: 0 means the from date, and any other value
 * means the to date.
 */
class SettlementDatePickerListener(
    val activity: SettlementHistoryActivity,
    val mode: Int
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        when (mode) {
            0 -> {
                val fromDate = CommonUtils2.getDate(year, monthOfYear, dayOfMonth)
                activity.fromDate = fromDate
                activity.applyToDateLabel(fromDate, activity.displayDateFormat!!)
                activity.fromDateValue = activity.apiDateFormat!!.format(fromDate)

                // Truncating division by 86,400,000 ms gives whole days from the to date up to the
                // from date, so the from date is expected to be the later one; with either date
                // still null the gap is 0 and nothing is reset. Example: to on the 1st and from on
                // the 20th of one month gives 19.
                val days = activity.toDate?.let { to -> activity.fromDate?.let { from ->
                    ((from.time - to.time) / (24 * 60 * 60 * 1000)).toInt()
                } } ?: 0

                // Only a gap of 0 to 30 days keeps the other date. Any other gap
                // resets it to 30 days before the picked day.
                if (days < 0 || days > 30) {
                    // A from date 45 days after the to date gives 45, so the to date is rebuilt
                    // from the picked day with an offset of -30 and fromDatePicker is moved to
                    // that day.
                    val calendar = CommonUtils2.getCalendarDate(year, monthOfYear, dayOfMonth, -30)
                    val date = calendar.time
                    activity.toDate = date
                    activity.applyFromDateLabel(date, activity.displayDateFormat!!)
                    activity.toDateValue = activity.apiDateFormat!!.format(date)
                    activity.fromDatePicker?.updateDate(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                    )
                }
            }

            else -> {
                val toDate = CommonUtils2.getDate(year, monthOfYear, dayOfMonth)
                activity.toDate = toDate
                activity.applyFromDateLabel(toDate, activity.displayDateFormat!!)
                activity.toDateValue = activity.apiDateFormat!!.format(toDate)

                val days = activity.toDate?.let { to -> activity.fromDate?.let { from ->
                    ((from.time - to.time) / (24 * 60 * 60 * 1000)).toInt()
                } } ?: 0

                // This is the same window check as mode 0, but here the from date is the one
                // moved, to the picked day with an offset of +30.
                if (days > 30 || days < 0) {
                    val calendar = CommonUtils2.getCalendarDate(year, monthOfYear, dayOfMonth, 30)
                    var futureDate = calendar.time
                    // Never move past today
                    if (futureDate > Date()) {
                        futureDate = Date()
                        // calendar is reset as well, so toDatePicker below shows today rather than
                        // the uncapped day.
                        calendar.time = futureDate
                    }
                    activity.fromDate = futureDate
                    activity.applyToDateLabel(futureDate, activity.displayDateFormat!!)
                    activity.fromDateValue = activity.apiDateFormat!!.format(futureDate)
                    activity.toDatePicker!!.updateDate(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                    )
                }
            }
        }
    }
}
