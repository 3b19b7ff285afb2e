/*
 * Handles a day picked in a date dialog of a RechargeHistoryFragment. It stores the day as one end
 * of the fragment's date range, shows it, and writes its API-format text. It then moves the other
 * end when the two ends are in the wrong order or more than 30 days apart. All state lives in the
 * fragment, so displayDateFormat and apiDateFormat must be set before any pick, or the !! reads
 * throw.
 */
package app.report.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.util4.CommonUtils2

import java.util.Calendar
import java.util.Date

/**
 * Mode 0 sets fromDateValue and any other mode sets toDateValue. The text fields are crossed:
 * fromDateValue feeds toDateText and toDateValue feeds fromDateText.
 */
class DatePickerListener(private val fragment: RechargeHistoryFragment, private val mode: Int) : DatePickerDialog.OnDateSetListener
{
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int)
    {
        when (mode)
        {
            0 ->
            {
                fragment.fromDateValue = CommonUtils2.getDate(year, month, dayOfMonth)
                fragment.setFromDate(fragment.fromDateValue!!, fragment.displayDateFormat!!)
                fragment.toDateText = fragment.apiDateFormat!!.format(fragment.fromDateValue!!)

                var dayDifference = 0
                if (fragment.toDateValue != null && fragment.fromDateValue != null)
                    // The difference is from minus to in whole days, truncated toward zero. A from
                    // date 40 days after to gives 40, and a from date before to gives a negative
                    // value; it stays 0 when either end is null.
                    dayDifference = ((fragment.fromDateValue!!.time - fragment.toDateValue!!.time) / (24 * 60 * 60 * 1000)).toInt()

                // Keep the other end of the range 30 days away
                if (dayDifference < 0 || dayDifference > 30)
                {
                    val calendar = CommonUtils2.getCalendarDate(year, month, dayOfMonth, -30)
                    fragment.toDateValue = calendar.time
                    fragment.setToDate(fragment.toDateValue!!, fragment.displayDateFormat!!)
                    fragment.fromDateText = fragment.apiDateFormat!!.format(fragment.toDateValue!!)
                    // The safe call skips the move when fromDatePicker is null; this picker is
                    // given the new to date.
                    fragment.fromDatePicker?.updateDate(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
                }
            }

            else ->
            {
                fragment.toDateValue = CommonUtils2.getDate(year, month, dayOfMonth)
                fragment.setToDate(fragment.toDateValue!!, fragment.displayDateFormat!!)
                fragment.fromDateText = fragment.apiDateFormat!!.format(fragment.toDateValue!!)

                var dayDifference = 0
                if (fragment.toDateValue != null && fragment.fromDateValue != null)
                    dayDifference = ((fragment.fromDateValue!!.time - fragment.toDateValue!!.time) / (24 * 60 * 60 * 1000)).toInt()

                // Keep the other end of the range 30 days away, but not in the future
                if (dayDifference > 30 || dayDifference < 0)
                {
                    val calendar = CommonUtils2.getCalendarDate(year, month, dayOfMonth, 30)
                    // When the computed date is after now, the from end becomes the current moment
                    // instead.
                    fragment.fromDateValue = if (calendar.time.compareTo(Date()) > 0) Date() else calendar.time
                    // Copying the clamped value back keeps the picker below in step with
                    // fromDateValue.
                    calendar.time = fragment.fromDateValue!!
                    fragment.setFromDate(fragment.fromDateValue!!, fragment.displayDateFormat!!)
                    fragment.toDateText = fragment.apiDateFormat!!.format(fragment.fromDateValue!!)
                    // The picker moves to the held date, and throws if
                    // toDatePicker is null.
                    fragment.toDatePicker!!.updateDate(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
                }
            }
        }
    }
}
