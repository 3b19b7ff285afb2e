/*
 * Writes the day picked on a CalendarView into the report fragment's toDate or fromDate. A shared
 * reference, set by DateFieldClickListener when the end or start field is tapped, decides which
 * field it fills. Both paths store the date as dd-MMM-yyyy in the default locale. If neither field
 * has been tapped, the reference is still null and the pick is ignored.
 */
package app.reports

import android.widget.CalendarView
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.jvm.internal.Ref

class CalendarDateListener(
    private val selection: Ref.ObjectRef<Any?>,
    private val fragment: CommissionReportFragment,
) : CalendarView.OnDateChangeListener {
    override fun onSelectedDayChange(
        view: CalendarView,
        year: Int,
        month: Int,
        dayOfMonth: Int,
    ) {
        // The match is by string equality, so a null element or any other value matches neither
        // branch. GregorianCalendar takes the zero-based month as it is, so this path needs no +1.
        if (selection.element == "toDate") {
            // To-Date selected
            fragment.toDate = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(GregorianCalendar(year, month, dayOfMonth).time)
        } else if (selection.element == "fromDate") {
            // From-Date selected
            var sdf = SimpleDateFormat()
            // CalendarView months are zero-based, so day 5 of month index 2 becomes
            // "5-3-<year>".
            val dateStr = "$dayOfMonth-${month + 1}-$year"
            // All days parse with d-M-yyyy.
            val inputFormat = SimpleDateFormat("d-M-yyyy", Locale.getDefault())
            // If parsing fails, the exception is only printed and fromDate keeps its previous
            // value.
            try {
                val date = inputFormat.parse(dateStr)
                val outputFormatter = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
                outputFormatter.format(date)
                sdf = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
                val originalDate = inputFormat.parse(dateStr)
                val formattedStartDate = sdf.format(originalDate)

                // fromDate receives the dd-MMM-yyyy form.
                fragment.fromDate = formattedStartDate
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
