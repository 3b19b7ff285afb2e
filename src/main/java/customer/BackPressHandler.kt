package customer

import android.app.DatePickerDialog
import android.view.View
import java.util.Calendar

/**
 * Tap on a date field of the customer SOA form: kind 0 picks the from date, kind 1 the to date,
 * between the start of the current financial year (the form's min date) and today.
 */
class BackPressHandler(
    private val fragment: CustomerSoaFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val date = if (kind == 0) fragment.fromDate else fragment.toDate
        val listener = if (kind == 0) fragment.fromDateListener else fragment.toDateListener
        val dialog = DatePickerDialog(
            fragment.requireContext(), listener,
            date[Calendar.YEAR], date[Calendar.MONTH], date[Calendar.DAY_OF_MONTH]
        )
        dialog.datePicker.minDate = (fragment.spinnerData[3] as List<*>)[0].toString().toLong()
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.show()
    }
}
