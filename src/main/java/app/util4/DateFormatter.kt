/*
 * Reformats a date string from one SimpleDateFormat pattern to another, and returns an empty
 * string instead of throwing when the input can't be used.
 */
package app.util4

import android.text.TextUtils
import app.react.bridge.ReactConverter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Holds only a companion object, so callers use the static formatDate and never create an instance
 * of this class directly.
 */
abstract class DateFormatter {
    companion object {
        /**
         * Both patterns are read with the default locale. Empty input skips parsing and falls
         * through to the final empty return.
         */
        @JvmStatic
        fun formatDate(date: String, inputFormat: String, outputFormat: String): String {
            if (!TextUtils.isEmpty(date)) {
                val format: DateFormat = SimpleDateFormat(inputFormat, Locale.getDefault())
                // A parse failure is logged through ReactConverter and becomes null, and the line
                // after the catch then returns an empty string.
                val parsed: Date? = try {
                    format.parse(date)
                } catch (e: Exception) {
                    ReactConverter.logError(
                        DateFormatter::class.java.simpleName,
                        "getDateFromString: ",
                        e
                    )
                    null
                }
                // An unparsable date gives an empty result
                val timeMilliseconds = parsed?.time ?: return ""
                // A date that parses to exactly epoch millisecond 0 also gives an empty string.
                if (timeMilliseconds != 0L) {
                    // The calendar only carries the milliseconds. format() then receives a Long,
                    // which DateFormat accepts as a Number of epoch milliseconds.
                    val calendar = Calendar.getInstance(Locale.ENGLISH)
                    calendar.timeInMillis = timeMilliseconds
                    return SimpleDateFormat(
                        outputFormat,
                        Locale.getDefault()
                    ).format(calendar.timeInMillis).toString()
                }
            }
            return ""
        }
    }
}
