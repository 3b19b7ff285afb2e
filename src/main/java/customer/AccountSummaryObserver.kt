package customer

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The date picked in the customer SOA form: kind 0 sets the from date, kind 1 the to date, each
 * shown in its field as yyyy-MM-dd, the form that the SOA request sends.
 */
class AccountSummaryObserver(
    private val fragment: CustomerSoaFragment,
    private val kind: Int
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val date = if (kind == 0) fragment.fromDate else fragment.toDate
        val layout = if (kind == 0) fragment.fromDateLayout else fragment.toDateLayout
        date.set(year, month, dayOfMonth)
        layout.editText!!.setText(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.time))
    }
}
