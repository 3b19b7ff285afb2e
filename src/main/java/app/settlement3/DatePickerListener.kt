/*
 * Handles a date picked in one of a SettlementReportFragment's two pickers and keeps the from-to
 * range at most 30 days. Type 0 means the end date was picked; any other type means the start
 * date. If the range comes out negative or too long, the other end is moved and its picker is
 * updated. The fragment's date formats must be set beforehand.
 */
package app.settlement3

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.util4.CommonUtils2
import java.util.Calendar
import java.util.Date

class DatePickerListener(private val observer: SettlementReportFragment, private val type: Int) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        if (this.type == 0) {
            observer.endDate = CommonUtils2.getDate(year, month, dayOfMonth)
            observer.setToDateText(observer.endDate!!, observer.displayDateFormat!!)
            observer.toDate = observer.apiDateFormat!!.format(observer.endDate!!)

            val start = observer.startDate; val end = observer.endDate
            // Counts whole days by truncating division of milliseconds by 86,400,000. For example,
            // 30 days 20 hours gives 30 and is kept, while 31 days triggers the adjustment. If
            // either date is unset the result is 0 and nothing changes.
            val daysDiff = if (start != null && end != null) ((end.time - start.time) / (1000 * 60 * 60 * 24)).toInt() else 0

            if (daysDiff < 0 || daysDiff > 30) {
                val adjustedCalendar = CommonUtils2.getCalendarDate(year, month, dayOfMonth, -30)
                observer.startDate = adjustedCalendar.time
                observer.setFromDateText(observer.startDate!!, observer.displayDateFormat!!)
                observer.fromDate = observer.apiDateFormat!!.format(observer.startDate!!)
                observer.fromDatePickerDialog?.updateDate(adjustedCalendar[Calendar.YEAR], adjustedCalendar[Calendar.MONTH], adjustedCalendar[Calendar.DAY_OF_MONTH])
            }
        } else {
            observer.startDate = CommonUtils2.getDate(year, month, dayOfMonth)
            observer.setFromDateText(observer.startDate!!, observer.displayDateFormat!!)
            observer.fromDate = observer.apiDateFormat!!.format(observer.startDate!!)

            val start = observer.startDate; val end = observer.endDate
            val daysDiff = if (start != null && end != null) ((end.time - start.time) / (1000 * 60 * 60 * 24)).toInt() else 0

            if (daysDiff > 30 || daysDiff < 0) {
                val adjustedCalendar = CommonUtils2.getCalendarDate(year, month, dayOfMonth, 30)
                val endDate = adjustedCalendar.time
                // The new end, offset 30 from the picked start, is capped at the current moment.
                observer.endDate = if (endDate > Date()) Date() else endDate
                // Points the calendar at the capped end, so the to-picker shows that date rather
                // than the uncapped one.
                adjustedCalendar.time = observer.endDate!!
                observer.setToDateText(observer.endDate!!, observer.displayDateFormat!!)
                observer.toDate = observer.apiDateFormat!!.format(observer.endDate!!)

                observer.toDatePickerDialog!!.updateDate(adjustedCalendar[Calendar.YEAR], adjustedCalendar[Calendar.MONTH], adjustedCalendar[Calendar.DAY_OF_MONTH])
            }
        }
    }
}
