package dateutil

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

// Dates picked as year, month (0-based, as DatePicker gives it) and day, and date texts turned
// from one pattern into another.
object DateFormatter {

    @JvmStatic
    fun dateOf(year: Int, month: Int, day: Int): Date = calendarWithOffset(year, month, day, 0).time

    @JvmStatic
    fun createDate(year: Int, month: Int, day: Int): Date = dateOf(year, month, day)

    @JvmStatic
    fun toDate(year: Int, month: Int, day: Int): Date = dateOf(year, month, day)

    // The picked day moved by the given number of days.
    @JvmStatic
    fun calendarWithOffset(year: Int, month: Int, day: Int, days: Int): Calendar {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month, day)
        calendar.add(Calendar.DATE, days)
        return calendar
    }

    @JvmStatic
    fun offsetCalendar(year: Int, month: Int, day: Int, days: Int): Calendar = calendarWithOffset(year, month, day, days)

    @JvmStatic
    fun calendarPlusDays(year: Int, month: Int, day: Int, days: Int): Calendar = calendarWithOffset(year, month, day, days)

    @JvmStatic
    fun shiftedCalendar(year: Int, month: Int, day: Int, days: Int): Calendar = calendarWithOffset(year, month, day, days)

    // The text read with the input pattern and written with the output pattern; a text that
    // doesn't match the input pattern comes back as it was.
    @JvmStatic
    fun reformat(inputPattern: String, outputPattern: String, value: String?): String {
        if (value.isNullOrEmpty()) return ""
        return try {
            val date = SimpleDateFormat(inputPattern, Locale.ENGLISH).parse(value) ?: return value
            SimpleDateFormat(outputPattern, Locale.ENGLISH).format(date)
        } catch (e: ParseException) {
            value
        }
    }

    @JvmStatic
    fun convert(inputPattern: String, outputPattern: String, value: String?): String = reformat(inputPattern, outputPattern, value)

    @JvmStatic
    fun convertDate(inputPattern: String, outputPattern: String, value: String?): String = reformat(inputPattern, outputPattern, value)

    @JvmStatic
    fun nonNull(value: String?): String = value ?: ""
}
