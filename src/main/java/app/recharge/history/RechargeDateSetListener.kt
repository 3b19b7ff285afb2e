/*
 * Handles a date picked in a dialog on the recharge history screen, storing it as the activity's
 * end date when mode is 0 and as its start date otherwise. Each pick sets the date, its shown
 * label and its API text, then measures the whole-day gap from start to end. When that gap is out
 * of range, it moves the other date, its label, its text and its picker to match. All state lives
 * on the activity, whose date formats are read with !!, so they must be set before any pick.
 */
package app.recharge.history

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.util4.CommonUtils2
import com.pridelor.merchant.feature.recharge.ui.RechargeHistoryActivity
import java.util.Calendar
import java.util.Date

class RechargeDateSetListener(private val activity: RechargeHistoryActivity, private val mode: Int) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(pickerView: DatePicker, year: Int, month: Int, day: Int) {
        when(mode) {
            0 -> {
                activity.toDate = CommonUtils2.getDate(year, month, day)
                activity.updateToDateLabel(activity.toDate!!, activity.displayDateFormat!!)
                activity.toDateText = activity.apiDateFormat!!.format(activity.toDate!!)
                // Stays 0 when either date is null, so a pick with no opposite date moves nothing.
                var daysDiff = 0
                if (activity.fromDate != null && activity.toDate != null) {
                    // Integer division by the milliseconds in a day truncates toward zero, so an
                    // end 100.6 days after the start gives 100, which is out of range.
                    daysDiff = ((activity.toDate!!.time - activity.fromDate!!.time)/86400000).toInt()
                }
                // Out of range: move the start date to 90 days before the chosen end date
                if ((daysDiff < -90) || (daysDiff > 90) || (daysDiff < 0 && daysDiff > -90)) {
                    val modifiedCalendar = CommonUtils2.getCalendarDate(year, month, day, -90)
                    activity.fromDate = modifiedCalendar.time
                    activity.updateFromDateLabel(activity.fromDate!!, activity.displayDateFormat!!)
                    activity.fromDateText = activity.apiDateFormat!!.format(activity.fromDate!!)
                    // The safe call skips the start picker when none exists; only the stored
                    // values change then.
                    activity.fromDatePicker?.updateDate(modifiedCalendar.get(Calendar.YEAR), modifiedCalendar.get(Calendar.MONTH), modifiedCalendar.get(Calendar.DAY_OF_MONTH))
                }
            }
            else -> {
                activity.fromDate = CommonUtils2.getDate(year, month, day)
                activity.updateFromDateLabel(activity.fromDate!!, activity.displayDateFormat!!)
                activity.fromDateText = activity.apiDateFormat!!.format(activity.fromDate!!)
                var daysDiff = 0
                if (activity.fromDate != null && activity.toDate != null) {
                    daysDiff = ((activity.toDate!!.time - activity.fromDate!!.time) / 86400000).toInt()
                }
                // Out of range: move the end date to 90 days after the chosen start date, but not past today
                if ((daysDiff > 90) || (daysDiff < -90) || daysDiff < 0 && daysDiff > -90 ) {
                    // Example: a new start 120 days before the current end gives a gap of 120, so
                    // the end is reset to 90 days after the new start.
                    val modifiedCalendar = CommonUtils2.getCalendarDate(year, month, day, 90)
                    var modifiedDate = modifiedCalendar.time
                    // A result later than the current moment is pulled back to now, and the
                    // calendar follows so the picker shows the same day.
                    if (modifiedDate > Date()) {
                        modifiedDate = Date()
                        modifiedCalendar.time = modifiedDate
                    }
                    activity.toDate = modifiedDate
                    activity.updateToDateLabel(activity.toDate!!, activity.displayDateFormat!!)
                    activity.toDateText = activity.apiDateFormat!!.format(activity.toDate!!)
                    activity.toDatePicker!!.updateDate(modifiedCalendar.get(Calendar.YEAR), modifiedCalendar.get(Calendar.MONTH), modifiedCalendar.get(Calendar.DAY_OF_MONTH))
                }
            }
        }
    }
}
