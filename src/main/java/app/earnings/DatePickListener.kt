/*
 * Handles a date chosen for the From or To field of SettlementReportFragment, writing it into the
 * fragment's fromDate or toDate and into the tapped TextView. The shared Calendar is moved to the
 * chosen day first. The span to the other date is then measured with the fragment's daysBetween
 * and checked against a 31-day limit and ordering. A rejected choice shows a dialog, resets the
 * label to "select" and empties the date, which the download button's checks then block.
 */
package app.earnings

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import app.analytics.CommonUtils2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * calendar is the same instance the click listener was built with in attachDatePicker, so the
 * chosen day persists for that field's next pick; a pickerType other than "from" or "to" changes
 * the calendar and nothing else.
 */
class DatePickListener(val calendar: Calendar, val pickerType:String, val fragment: SettlementReportFragment, val targetView: TextView) : DatePickerDialog.OnDateSetListener {
    val dateFormat = "yyyy-MM-dd"

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        // sdf gives the yyyy-MM-dd strings daysBetween parses; sdf2 only formats the visible
        // label, in the default locale.
        val sdf = SimpleDateFormat(dateFormat, Locale.UK)
        val sdf2 = SimpleDateFormat("dd-MMM-yyyy")

        if(pickerType == "from") {
            if(fragment.toDate != "") {
                val diff: Long = fragment.daysBetween(
                    sdf.format(calendar.time),
                    fragment.toDate
                )
                when {
                    // The span is To minus From in whole days, e.g. From 35 days before To gives
                    // 35 and is rejected; this case also clears toDate and resets valueText, the
                    // view the fragment wires to the "to" picker.
                    diff > 31 -> {
                        fragment.showMessageDialog("Maximum date range shall be 31 days.")
                        targetView.text = "select"
                        fragment.fromDate = ""
                        fragment.toDate = ""
                        fragment.binding!!.valueText.text = "select"
                    }
                    diff < 0 -> {
                        fragment.showMessageDialog("From Date cannot be greater than To Date")
                        targetView.text = "select"
                        fragment.fromDate = ""
                    }
                    else -> {
                        fragment.fromDate = CommonUtils2.formatCalendar(calendar, sdf, "sdf.format(myCalendar.time)")
                        targetView.text = sdf2.format(calendar.time)
                    }
                }
            }else {
                fragment.fromDate = CommonUtils2.formatCalendar(calendar, sdf, "sdf.format(myCalendar.time)")
                targetView.text = sdf2.format(calendar.time)
            }
        }

        // Without a From date, only a dialog is shown; toDate and the label stay as they were.
        if(pickerType == "to") {
            if (fragment.fromDate != "") {
                val diff: Long = fragment.daysBetween(
                    fragment.fromDate,
                    sdf.format(calendar.time)
                )

                when {
                    diff > 31 -> {
                        fragment.showMessageDialog("Maximum date range shall be 31 days.")
                        targetView.text = "select"
                        fragment.toDate = ""
                    }
                    diff < 0 -> {
                        fragment.showMessageDialog("To Date cannot be lesser than From Date")
                        targetView.text = "select"
                        fragment.toDate = ""
                    }
                    else -> {
                        fragment.toDate = CommonUtils2.formatCalendar(calendar, sdf, "sdf.format(myCalendar.time)")
                        targetView.text = sdf2.format(calendar.time)
                    }
                }
            } else {
                fragment.showMessageDialog("Please select From date")
            }
        }
    }
}
