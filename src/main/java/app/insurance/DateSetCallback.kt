package app.insurance

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The nominee details' date of birth pickers: index 0 writes the picked date into the nominee's
 * field, any other index into the guardian's, in the screen's date pattern (the one
 * showDatePicker parses them with).
 */
class DateSetCallback(private val fragment: NomineeDetailsFragment, private val index: Int) :
    DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(year, month, dayOfMonth)
        val date = SimpleDateFormat(fragment.dateFormatPattern, Locale.ENGLISH).format(calendar.time)
        if (index == 0) {
            fragment.etNomineeDob.setText(date)
        } else {
            fragment.etGuardianDob.setText(date)
        }
    }
}
