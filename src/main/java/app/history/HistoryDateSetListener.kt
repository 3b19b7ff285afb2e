/*
 * Handles a date picked in either dialog of the transaction-history screen, writing the Date, its
 * yyyy-MM-dd text and the header on the fragment. After each pick it compares the two ends with
 * AppUtil.daysBetween. If the range is reversed or longer than 30 days, it moves the other end 30
 * days from the picked one and syncs the other picker dialog. fromDate/toDate and
 * fromDateText/toDateText are kept in step here, since HistoryOnClickListener validates with both.
 */
package app.history

import android.app.DatePickerDialog
import android.widget.DatePicker

import com.zalmevex.apblib.util.AppUtil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import dateutil.DateFormatter

/**
 * One instance per picker; action selects which end of the range the picked values overwrite.
 */
class HistoryDateSetListener(val fragment: UtilityTranxHistoryFragment, val action: Int) :
    DatePickerDialog.OnDateSetListener {

    // action 0: the to-date was picked; otherwise the from-date was picked.
    // The other end of the range is moved when the range is reversed or wider than 30 days.
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        when (action) {
            0 -> {
                // month arrives zero-based from DatePicker, the same convention Calendar.MONTH
                // uses when it is read back below.
                fragment.toDate = DateFormatter.dateOf(year, month, dayOfMonth)
                fragment.setToDateHeader(fragment.toDate!!, SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH))
                fragment.toDateText = SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.ENGLISH
                ).format(fragment.toDate)

                val daysDu = AppUtil.daysBetween(fragment.fromDate, fragment.toDate)

                // Fires when daysDu is above 30 or negative. The from-date is then moved to 30 days
                // before the picked to-date.
                if (daysDu < 0 || daysDu > 30) {
                    // Unlike the from-date branch, this result is not compared with the current
                    // time.
                    val c = DateFormatter.calendarPlusDays(year, month, dayOfMonth, -30)
                    fragment.fromDate = c.time
                    fragment.setFromDateHeader(
                        fragment.fromDate!!,
                        SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    )
                    fragment.fromDateText = SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.ENGLISH
                    ).format(fragment.fromDate)
                    // Keeps the from-date dialog in line, so reopening it shows the moved date
                    // rather than the last one picked.
                    fragment.fromDatePicker.updateDate(
                        c[Calendar.YEAR],
                        c[Calendar.MONTH],
                        c[Calendar.DAY_OF_MONTH]
                    )
                }
            }
            else -> {
                fragment.fromDate = DateFormatter.dateOf(year, month, dayOfMonth)
                fragment.setFromDateHeader(fragment.fromDate!!, SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH))
                fragment.fromDateText = SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.ENGLISH
                ).format(fragment.fromDate)
                val daysDu = AppUtil.daysBetween(fragment.fromDate, fragment.toDate)

                if (daysDu > 30 || daysDu < 0) {
                    val c = DateFormatter.calendarPlusDays(year, month, dayOfMonth, 30)
                    // A from-date within 30 days of today would push the to-date into the future;
                    // the to-date is then set to now instead.
                    if (c.time.compareTo(Date()) > 0) {
                        fragment.toDate = Date()
                    } else
                        fragment.toDate = c.time

                    fragment.setToDateHeader(
                        fragment.toDate!!,
                        SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    )
                    fragment.toDateText = SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.ENGLISH
                    ).format(fragment.toDate)
                    // Points the calendar at the possibly clamped to-date so the to-date dialog
                    // shows the stored value, not the +30 target.
                    c.time = fragment.toDate!!
                    fragment.toDatePicker.updateDate(
                        c[Calendar.YEAR],
                        c[Calendar.MONTH],
                        c[Calendar.DAY_OF_MONTH]
                    )
                }
            }
        }
    }
}
