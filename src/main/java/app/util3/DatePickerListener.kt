/*
 * Turns a date chosen in a DatePickerDialog into a formatted string and sends it to one of three
 * places, picked by mode: an EditText, a string callback, or the profile fragment's date-of-birth
 * field after an age check. The target and payload are untyped, and each mode casts them to the
 * types it expects, so a wrong pair from the caller throws ClassCastException when the date is
 * set.
 */
package app.util3

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Toast
import app.profile.ui.MyProfileFragment
import com.pridelor.merchant.R
import com.ralbevex.onboarding.utils.TextUtils
import com.zalmevex.apblib.util.AppUtil
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DatePickerListener(val mode: Int, val target: Any, val payload: Serializable) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {

        when (mode) {

            // Mode 0: target is the EditText to fill, and payload is the SimpleDateFormat applied
            // to the date that TextUtils.getDate builds.
            0 -> {
                val editText = target as EditText
                val format = payload as SimpleDateFormat
                var d = TextUtils.getDate(year, month, dayOfMonth)
                editText.setText(format.format(d).toString())

            }

            // Mode 1: target is the format pattern and payload is the callback; Locale.ENGLISH
            // keeps month and day names in English whatever the device language.
            1 -> {

                val format = target as String
                val callback = payload as (String) -> Unit// For date values

                val cal = Calendar.getInstance()
                // Calendar.set(year, month, date) keeps the current time of day; month is
                // zero-based as DatePicker gives it, so July arrives as 6.
                cal[year, month] = dayOfMonth
                callback(SimpleDateFormat(format, Locale.ENGLISH).format(
                        cal.time).toString())
            }

            else -> {

                // Any other mode: payload is a Calendar owned by the caller, and it is changed in
                // place even when the age check below rejects the date.
                val instanceHolder = target as MyProfileFragment
                val c = payload as Calendar
                c.set(Calendar.YEAR, year)
                c.set(Calendar.MONTH, month)
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                val selectedTimestamp = c.timeInMillis

                val selectedDate = Calendar.getInstance().apply {
                    timeInMillis = selectedTimestamp
                }
                // Age counts whole years. For example, a year difference of 17 with today in May
                // and the selected date in July gives 16.
                val age = AppUtil.age(selectedDate)
                val simpleDateFormatForPanApi = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())

                // A date under 17 years only shows a toast and leaves the field as it was; an
                // accepted 5 July 2001 becomes "05-07-2001" in both pendingDistrictValue and
                // panDobEditText.
                if (age < 17) {
                    Toast.makeText(
                        instanceHolder.requireActivity(),
                        instanceHolder.getString(R.string.pan_dob_date),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val strDateFromMinPickerForOCRKYC = simpleDateFormatForPanApi.format(c.time)
                    instanceHolder.pendingDistrictValue = simpleDateFormatForPanApi.format(c.time)
                    instanceHolder.panDobEditText.setText(strDateFromMinPickerForOCRKYC)
                }
            }
        }
    }

}
