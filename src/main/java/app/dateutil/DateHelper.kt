package app.dateutil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Dates of the report range presets, in the "dd MMM yyyy" form the report screens show. */
object DateHelper {
    /** The date [days] days before today. */
    @JvmStatic
    fun getDateBefore(days: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, -days)
        return SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(calendar.time)
    }
}
