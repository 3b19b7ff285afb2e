/*
 * Updates the fragment's date range when the user picks a date. The picked date is written to the
 * fragment's Date field, its display text and its API-formatted string. Then the span from the
 * start to the end is checked. If it falls outside 0 to 30 days, the other end is moved 30 days
 * from the picked date, and that end's picker is updated to match.
 */
package app.settlement.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.util4.CommonUtils2
import java.util.Calendar
import java.util.Date

/**
 * Date picker callbacks: kind 0 sets the end date, any other kind sets the start date.
 * When the range leaves the 30-day window, the other end is moved 30 days from the picked date.
 */
class DatePickedListener(
    val fragment: SettlementFragment,
    val kind: Int
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        when (kind) {
            0 -> {
                val pickedTo = CommonUtils2.getDate(year, month, dayOfMonth)
                fragment.toDateTime = pickedTo
                fragment.setToDateText(pickedTo, fragment.displayDateFormat!!)
                fragment.toDate = fragment.apiDateFormat!!.format(pickedTo)
                val from = fragment.fromDateTime
                val to = fragment.toDateTime
                // Whole days are taken by integer division, so part of a day is dropped. Example:
                // 1 Mar to 31 Mar at the same time gives 30 and is kept, while 1 Mar to 1 Apr
                // gives 31 and is changed. If either date is null the result is 0, so the range is
                // accepted.
                val diffDays = if (from != null && to != null) {
                    ((to.time - from.time) / (1000L * 60 * 60 * 24)).toInt()
                } else 0
                // The range is kept only when the gap is 0 to 30 days. Any other gap moves the
                // start to 30 days before the picked end date.
                val isInvalid = diffDays < 0 || diffDays > 30
                if (isInvalid) {
                    val adjustedCal = CommonUtils2.getCalendarDate(year, month, dayOfMonth, -30)
                    val adjustedFrom = adjustedCal.time
                    fragment.fromDateTime = adjustedFrom
                    fragment.setFromDateText(adjustedFrom, fragment.displayDateFormat!!)
                    fragment.fromDate = fragment.apiDateFormat!!.format(adjustedFrom)
                    // The start picker is moved too, so when it opens again it shows the adjusted
                    // date and not the old one.
                    fragment.fromDatePicker?.updateDate(
                        adjustedCal.get(Calendar.YEAR),
                        adjustedCal.get(Calendar.MONTH),
                        adjustedCal.get(Calendar.DAY_OF_MONTH)
                    )
                }
            }
            else -> {
                val pickedFrom = CommonUtils2.getDate(year, month, dayOfMonth)
                fragment.fromDateTime = pickedFrom
                fragment.setFromDateText(pickedFrom, fragment.displayDateFormat!!)
                fragment.fromDate = fragment.apiDateFormat!!.format(pickedFrom)
                val from = fragment.fromDateTime
                val to = fragment.toDateTime
                val diffDays = if (from != null && to != null) {
                    ((to.time - from.time) / (1000L * 60 * 60 * 24)).toInt()
                } else 0
                // This is the same 0 to 30 day rule as for the end date. Example: start 10 Mar
                // with end 20 Apr gives 41 days, so the end becomes 9 Apr.
                val isInvalid = diffDays > 30 || diffDays < 0
                if (isInvalid) {
                    // Here the end is placed 30 days after the picked start, not before it.
                    val adjustedCal = CommonUtils2.getCalendarDate(year, month, dayOfMonth, 30)
                    var adjustedTo = adjustedCal.time
                    // The end date may not lie in the future
                    if (adjustedTo.compareTo(Date()) > 0) {
                        adjustedTo = Date()
                        // The calendar is kept in step with the capped date so the picker below
                        // shows today.
                        adjustedCal.time = adjustedTo
                    }
                    fragment.toDateTime = adjustedTo
                    fragment.setToDateText(adjustedTo, fragment.displayDateFormat!!)
                    fragment.toDate = fragment.apiDateFormat!!.format(adjustedTo)
                    // The end picker is updated to match the adjusted end date.
                    fragment.toDatePicker!!.updateDate(
                        adjustedCal.get(Calendar.YEAR),
                        adjustedCal.get(Calendar.MONTH),
                        adjustedCal.get(Calendar.DAY_OF_MONTH)
                    )
                }
            }
        }
    }
}
