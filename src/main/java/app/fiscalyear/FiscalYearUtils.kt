package app.fiscalyear

import app.util.CommonUtils2
import com.zalmevex.apblib.util.ApbLogger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object FiscalYearUtils {
    /**
     * Parses "MMM yyyy" using English month names. On a ParseException it logs and
     * returns the current time instead.
     */
    fun parseMonthYear(monthYear: String): Calendar {
        val sdf = SimpleDateFormat("MMM yyyy", Locale.ENGLISH) // "Sep 2023"
        val calendar = Calendar.getInstance()
        try {
            calendar.time = sdf.parse(monthYear)!!
        } catch (e: ParseException) {
            ApbLogger.log("SoaUtils", e.message)
        }
        return calendar
    }

    /**
     * Returns inclusive millisecond bounds in the default time zone. "PreviousF" gives April of
     * last calendar year to March of this one. Any other value gives April of this year to March
     * of next.
     */
    fun getFiscalYearRange(currentFYear: String): Pair<Long, Long> {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)

        var (startMonthYear, endMonthYear) = if (currentFYear == "PreviousF") {
             "Apr ${(currentYear - 1)}" to CommonUtils2.concatInt("Mar  ", currentYear)
        } else{
             CommonUtils2.concatInt("Apr ", currentYear) to "Mar ${(currentYear + 1)}"
        }

        // Move start to the first day of its month, at the start of the day
        val startCalendar = parseMonthYear(startMonthYear).apply {
            set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Start is 00:00:00.000 on the 1st of the start month.
        val startMillis = startCalendar.timeInMillis

        // Move end to the last day of its month, at the end of the day
        val endCalendar = parseMonthYear(endMonthYear).apply {
            set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
        }
        // End is 23:59:59.999 on the last day of the end month, so callers can compare against it
        // with <=.
        val endMillis = endCalendar.timeInMillis

        return Pair(startMillis, endMillis)
    }

}
