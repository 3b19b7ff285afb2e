package app.pension.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The APY profile's date of birth pickers: kind 0 writes the picked date into the nominee's field,
 * any other kind into the guardian's, in the screen's date format (the one showDatePicker reads).
 */
class DateSelectListener(private val fragment: ApyProfileFragment, private val kind: Int) :
    DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(year, month, dayOfMonth)
        val date = SimpleDateFormat(fragment.dateFormat, Locale.ENGLISH).format(calendar.time)
        if (kind == 0) {
            fragment.nomineeDobInput.setText(date)
        } else {
            fragment.guardianDobInput.setText(date)
        }
    }
}
