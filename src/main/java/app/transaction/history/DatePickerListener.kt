/*
 * Handles a date chosen in either of the transaction history's two date pickers and keeps the
 * from/to pair in step on the TxnActivity. Mode 0 means the from picker, and any other mode means
 * the to picker. Each branch stores the new date, shows it with displayFormat, and keeps an API
 * string made with apiFormat. It then computes the whole-day difference fromDate minus toDate. For
 * some differences it moves the other date, updating its stored value, display, API text and
 * picker together.
 */
package app.transaction.history

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.util4.CommonUtils2
import com.pridelor.merchant.feature.transaction.history.ui.TxnActivity
import java.util.Calendar
import java.util.Date

class DatePickerListener(
    private val activity: TxnActivity,
    private val mode: Int
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        when (mode) {
            0 -> {
                val newDate = CommonUtils2.getDate(year, month, day)
                activity.fromDate = newDate
                // displayFormat and apiFormat are force-unwrapped, so the activity must have both
                // set before any date is picked.
                activity.showFromDate(newDate, activity.displayFormat!!)

                activity.fromDateText = activity.apiFormat!!.format(newDate)

                val fromDate = activity.fromDate
                val toDate = activity.toDate
                val diffMs = if (fromDate != null && toDate != null) fromDate.time - toDate.time else 0L
                // Division truncates toward zero: a 36-hour gap gives 1, and minus 36 hours gives
                // -1. If either date is null, the difference is 0.
                val diffDays = (diffMs / (24 * 60 * 60 * 1000)).toInt()

                // Move the other date 90 days back when the range is reversed or too long
                if (diffDays < -90 || diffDays > 90 || (diffDays < 0 && diffDays > -90)) {
                    // An offset of -90 is passed for the recomputed to date, and the same calendar
                    // then drives the picker so the picker and the stored value agree.
                    val endCalendar = CommonUtils2.getCalendarDate(year, month, day, -90)
                    val endDate = endCalendar.time
                    activity.toDate = endDate
                    activity.showToDate(endDate, activity.displayFormat!!)

                    activity.toDateText = activity.apiFormat!!.format(endDate)
                    // A missing to picker is skipped here, while the from picker below is
                    // force-unwrapped and must exist.
                    activity.toDatePicker?.updateDate(
                        endCalendar.get(Calendar.YEAR),
                        endCalendar.get(Calendar.MONTH),
                        endCalendar.get(Calendar.DAY_OF_MONTH)
                    )
                }
            }
            else -> {
                val newDate = CommonUtils2.getDate(year, month, day)
                activity.toDate = newDate
                activity.showToDate(newDate, activity.displayFormat!!)

                activity.toDateText = activity.apiFormat!!.format(newDate)

                val fromDate = activity.fromDate
                val toDate = activity.toDate
                val diffMs = if (fromDate != null && toDate != null) fromDate.time - toDate.time else 0L
                val diffDays = (diffMs / (24 * 60 * 60 * 1000)).toInt()

                // Move the other date 90 days ahead (not past today) when the range is reversed or too long
                if (diffDays > 90 || diffDays < -90 || (diffDays < 0 && diffDays > -90)) {
                    // An offset of +90 is passed for the recomputed from date.
                    val calendar = CommonUtils2.getCalendarDate(year, month, day, 90)
                    var newFromDate = calendar.time
                    val currentDate = Date()

                    // A from date that would fall after the current moment is clamped to now.
                    if (newFromDate > currentDate) {
                        newFromDate = Date()
                        // The calendar is reset as well, so the picker below shows the clamped
                        // date rather than the unclamped one.
                        calendar.time = newFromDate
                    }

                    activity.fromDate = newFromDate
                    activity.showFromDate(newFromDate, activity.displayFormat!!)

                    activity.fromDateText = activity.apiFormat!!.format(newFromDate)
                    activity.fromDatePicker!!.updateDate(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                    )
                }
            }
        }
    }
}
