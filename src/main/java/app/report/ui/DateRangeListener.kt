/*
 * Handles a day picked in either date dialog of TxnReportHistoryFragment. It stores the day as a
 * Date, shows it and keeps a formatted string on the fragment. Mode 0 treats the pick as the from
 * day, and any other mode treats it as the to day. Both branches then measure fromDateValue minus
 * toDateValue in whole days. When that is outside 0 to 30, they rewrite the other end of the range
 * and move a picker to the new day, so from is expected to be the later day.
 */
package app.report.ui

import android.app.DatePickerDialog
import android.widget.DatePicker

import app.util4.CommonUtils2

import java.util.Calendar
import java.util.Date

class DateRangeListener(
    private val fragment: TxnReportHistoryFragment,
    private val mode: Int
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        when (mode) {
            0 -> { // From Date selected
                val date = CommonUtils2.getDate(year, month, dayOfMonth)
                fragment.fromDateValue = date
                fragment.showFromDate(date)
                fragment.fromDate = CommonUtils2.formatDate(date.time)

                // Whole days from the to day up to the from day. The Long millisecond gap is
                // divided by 86,400,000 and truncated toward zero, so a from day 10 days after the
                // to day gives 10 and one 5 days before gives -5. If either end is still null the
                // count is 0, which skips the adjustment.
                val diffDays = if (fragment.fromDateValue != null && fragment.toDateValue != null) {
                    ((fragment.fromDateValue!!.time - fragment.toDateValue!!.time) / (1000 * 60 * 60 * 24)).toInt()
                } else 0

                // The range is adjusted unless diffDays is between 0 and 30.
                if (diffDays < 0 || diffDays > 30) {
                    // Move the To Date 30 days back from the picked day

                    val toCal = CommonUtils2.getCalendarDate(year,month,dayOfMonth,-30)
                    val mPrevDate = toCal.time
                    fragment.toDateValue = mPrevDate
                    fragment.showToDate(mPrevDate)
                    fragment.toDate = CommonUtils2.formatDate(mPrevDate.time)
                    fragment.fromDatePicker?.updateDate(
                        toCal.get(Calendar.YEAR),
                        toCal.get(Calendar.MONTH),
                        toCal.get(Calendar.DAY_OF_MONTH)
                    )
                }
            }

            else -> { // To Date selected
                val date = CommonUtils2.getDate(year, month, dayOfMonth)
                fragment.toDateValue = date
                fragment.showToDate(date)
                fragment.toDate = CommonUtils2.formatDate(date.time)

                val diffDays = if (fragment.fromDateValue != null && fragment.toDateValue != null) {
                    ((fragment.fromDateValue!!.time - fragment.toDateValue!!.time) / (1000 * 60 * 60 * 24)).toInt()
                } else 0

                // This is the same check as in the from branch. A to day later than the from day
                // gives a negative count and triggers the reset.
                if (diffDays > 30 || diffDays < 0) {
                    // Move the From Date 30 days past the picked day, no later than today
                    val fromCal = CommonUtils2.getCalendarDate(year,month,dayOfMonth,30)
                    var mNextDate = fromCal.time
                    // A from day later than the current moment is replaced by now, keeping the
                    // current time of day. fromCal follows it, so the picker below shows today.
                    if(mNextDate.compareTo(Date()) > 0){
                        mNextDate = Date()
                        fromCal.time = mNextDate
                    }
                    fragment.fromDateValue = mNextDate
                    fragment.showFromDate(mNextDate)
                    fragment.fromDate = CommonUtils2.formatDate(mNextDate.time)
                    fragment.toDatePicker?.updateDate(
                        fromCal.get(Calendar.YEAR),
                        fromCal.get(Calendar.MONTH),
                        fromCal.get(Calendar.DAY_OF_MONTH)
                    )
                }
            }
        }
    }
}
