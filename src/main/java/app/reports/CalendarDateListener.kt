package app.reports

import android.widget.CalendarView
import java.text.SimpleDateFormat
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
        // Selection holds the marker set by DateFieldClickListener; any value other than "toDate"
        // or "fromDate" ignores the day change.
        if (selection.element == "toDate") {
            // To-Date selected
            fragment.toDate = dayOfMonth.toString()
        } else if (selection.element == "fromDate") {
            // From-Date selected
            var sdf = SimpleDateFormat()
            // CalendarView months are zero-based, so day 5 of month index 2 arrives as
            // "5-2-<year>".
            val dateStr = "$dayOfMonth-$month-$year"
            // Single-digit days parse with d-M-yyyy; other days use the default-pattern
            // SimpleDateFormat.
            val inputFormat =
                if (dayOfMonth in 1..9) {
                    SimpleDateFormat("d-M-yyyy", Locale.getDefault())
                } else {
                    sdf
                }
            // Any exception before the assignment is printed and leaves fragment.fromDate
            // unchanged.
            try {
                val date = inputFormat.parse(dateStr)
                val outputFormatter = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
                outputFormatter.format(date)
                sdf = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
                val originalDate = sdf.parse(dateStr)
                val formattedStartDate = sdf.format(dateStr)

                // fromDate receives Date.toString() text, not the dd-MMM-yyyy form.
                fragment.fromDate = originalDate.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
