package com.ralbevex.onboarding.utils

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.widget.EditText
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.pridelor.merchant.R
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TextUtils {
    private val LOG_TAG = "TEXT_UTILS"

    /**
     * Function to convert a date string in 'yyyy-MM-dd HH:mm:ss' format
     * to the Date Object of the same format.
     *
     * @param dateString Date string to convert
     * @return Date the parsed date, or the current date if parsing fails
     */
    fun convertToDate(dateString: String): Date {
        // The pattern uses the device's default locale and time zone. Input that doesn't parse,
        // e.g. "2024/01/05", gives the current time, never null.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var d: Date? = null
        try {
            d = format.parse(dateString)
        } catch (e: ParseException) {
            d = Date()
        }
        // Covers a parse that returns null without throwing, so callers always get a Date.
        if (d == null) d = Date()
        return d
    }


    /**
     * This function converts the passed date from Java Date object to
     * String format using the specified [format].
     *
     * @param date, a Java Date object
     * @param format, a String representation of date format to follow
     * @param timeZone, String representation of timezone Id; the default timezone is used when it is null or blank
     * @return date, a String representation of date based on format
     */
    fun formatDateToString(date: Date?, format: String, timeZone: String?): String? {
        if (date == null) return null
        var pattern: DateFormat = SimpleDateFormat(format)
        var timeZoneId = timeZone
        if (timeZoneId != null) {
            // A blank id such as "  " falls back to the device zone, the same as null. An id
            // TimeZone doesn't recognise gives GMT.
            if ("" == timeZoneId.trim { it <= ' ' }) {
                timeZoneId = Calendar.getInstance().timeZone.id
            }
        } else timeZoneId = Calendar.getInstance().timeZone.id
        pattern.timeZone = TimeZone.getTimeZone(timeZoneId)
        return pattern.format(date)
    }

    /**
     * This function is used to return a bold and
     * custom colored part of the text content given
     */
    fun getBoldColoredSpannableString(
        startIndex: Int,
        lastIndex: Int,
        message: String,
        color: Int
    ): SpannableStringBuilder {
        val stringBuilder = SpannableStringBuilder()
        stringBuilder.append(message)
        try {
            // lastIndex is exclusive. If either index is outside the message, setSpan throws. Both
            // spans use the same range, so either both are applied or the text comes back
            // unstyled.
            stringBuilder.setSpan(
                ForegroundColorSpan(color),
                startIndex,
                lastIndex,
                0
            )
            stringBuilder.setSpan(
                StyleSpan(android.graphics.Typeface.BOLD),
                startIndex,
                lastIndex,
                0
            )
        } catch (e: Exception) {
        }
        return stringBuilder
    }

    /**
     * Function to get a Calendar Object using:
     * 1. year - year
     * 2. month - month value from January ( Internally uses the Calendar.JANUARY value.
     * 3. day - day of month
     * 4. field - integer value used as an argument for month, year, day computations Eg : Calendar.MONTH
     * 5. value - Amount to add to or reduce from the field. Eg : -18
     */
    fun getCustomDate(year: Int, month: Int, day: Int, field: Int, value: Int): Calendar {
        // month is zero-based (Calendar.JANUARY is 0) and the time is set to midnight before the
        // shift. For example, year 2024, month 4, day 10 with Calendar.YEAR and -18 gives
        // 2006-05-10 00:00:00.000.
        val cal = Calendar.getInstance()
        val hour = 0
        val minute = 0
        val second = 0
        val millis = 0
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, month) // Calendar.JANUARY
        cal.set(Calendar.DAY_OF_MONTH, day)
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, minute)
        cal.set(Calendar.SECOND, second)
        cal.set(Calendar.MILLISECOND, millis)
        // Calendar is lenient, so a day past the month's end rolls into the next month instead of
        // failing.
        cal.add(field, value)
        return cal
    }

    /**
     * Function to get date string from year, month and day values*/
    fun getDOBDateString(format: String, year: Int, month: Int, day: Int): String {
        val date = getDate(year, month, day)
        // Locale.US keeps digits and month names the same whatever the device language is.
        val dateFormat: DateFormat = SimpleDateFormat(format, Locale.US)
        return dateFormat.format(date) // using the specified date format
    }

    /**
     * Function to get Date object from year, month and day values*/
    fun getDate(year: Int, month: Int, day: Int): Date {
        // Same fields as getCustomDate but with no shift. month is zero-based and the time is
        // midnight in the device zone.
        val cal = Calendar.getInstance()
        val hour = 0
        val minute = 0
        val second = 0
        val millis = 0

        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, month) // Calendar.JANUARY
        cal.set(Calendar.DAY_OF_MONTH, day)
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, minute)
        cal.set(Calendar.SECOND, second)
        cal.set(Calendar.MILLISECOND, millis)

        return cal.time
    }

    /**
     * This function is used to convert date strings of given input format into given output format*/
    fun getFormattedDateString(
        inputFormat: String,
        outputFormat: String,
        inputDate: String
    ): String {
        val senderDateFormat: DateFormat = SimpleDateFormat(inputFormat, Locale.getDefault())
        var date: Date
        // An empty string is returned when inputDate doesn't match inputFormat.
        var formattedDate = ""
        try {
            date = senderDateFormat.parse(inputDate)
            formattedDate = SimpleDateFormat(outputFormat, Locale.getDefault()).format(date)
        } catch (e: ParseException) {
        }
        return formattedDate
    }

    /**
     * Function to convert html string into formatted span string*/
    fun getHTMLString(text: String?): Spanned? {
        // Null or empty input gives null. The text is parsed twice: the first pass turns the
        // escaped markup into real markup, and the second pass renders it. "andamp;" becomes "&",
        // and a literal "\and#" becomes "&#", which starts a numeric character reference.
        return if (text != null && text.isNotEmpty()) {
            Html.fromHtml(
                Html.fromHtml(
                    text
                        .replace("andamp;", "&")
                        .replace("\\\\and#".toRegex(), "&#")
                ).toString()
            )
        } else null
    }

    @Throws(ParseException::class)
    fun getMyDate(date: String, format: String): Date {
        val sdf = SimpleDateFormat(format, Locale.US)
        // Throws ParseException when date doesn't match format. The result is read in the device
        // time zone.
        return sdf.parse(date)
    }

    /**
     * Shows plain text while the button is pressed and masks it again on release. Other actions
     * change nothing. It always returns true, so the touch is consumed.
     */
    fun textVisibilityToggle(
        event: MotionEvent,
        editText: EditText?,
        imgButton: ImageButton?,
        mGstEyeAction: Boolean = false
    ): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (imgButton != null) {
                    imgButton.setImageResource(R.drawable.ic_visibility_off)
                }
                if (editText != null) {
                    editText.transformationMethod = PasswordTransformationMethod.getInstance()
                }
            }
            MotionEvent.ACTION_DOWN -> {
                if (editText != null) {
                    editText.transformationMethod = null
                }
                if (imgButton != null) {
                    imgButton.setImageResource(R.drawable.ic_visibility)
                }
            }
        }

        // The layout params are built here but not applied to any view
        ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            editText?.let {
                topToTop = it.id
                bottomToBottom = it.id
            }
        }

        // Moves the cursor to the end of the text unless mGstEyeAction is set.
        if (!mGstEyeAction) {
            editText?.text?.let {
                editText?.setSelection(it.length)
            }
        }
        return true
    }

}
