package app.datepicker

import android.app.DatePickerDialog
import android.content.Context
import app.util3.DatePickerListener
import com.garnerex.retailer.core.secureView.SecureInputView
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Shared helpers for dialogs and labels. State lives on the object, so it is shared app-wide.
 */
object DatePickerUtils {

    /**
     * Holds the dialog most recently built by showAdultDobPicker. Each call replaces it.
     */
    var dialog: DatePickerDialog? = null

    fun showAdultDobPicker(context: Context, edtText: SecureInputView, dateFormat: SimpleDateFormat): DatePickerDialog? {
        // Calendar instance
        val calendar = Calendar.getInstance()

        // Subtract 18 years from the current year
        calendar[Calendar.YEAR] = calendar[Calendar.YEAR] - 18
        // This keeps the current time of day, so the latest selectable day is today's date 18
        // years back.
        val maxDate = calendar.timeInMillis

        // The picker opens on the latest allowed date, so the first view is already valid.
        dialog = DatePickerDialog(
            context,
            DatePickerListener(0, edtText, dateFormat),
            // set DatePickerDialog to point to the maximum date 18 years ago
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        // Set the maximum selectable date to 18 years ago
        dialog?.datePicker?.maxDate = maxDate

        // Returns the same instance now stored in dialog.
        return dialog
    }

    // Names of the StAX stream event type codes
    fun eventTypeName(eventType: Int): String {
        // Code 10 has no case, so it renders as "[10]", like any unknown code.
        return when (eventType) {
            1 -> "START_ELEMENT"
            2 -> "END_ELEMENT"
            3 -> "PROCESSING_INSTRUCTION"
            4 -> "CHARACTERS"
            5 -> "COMMENT"
            6 -> "SPACE"
            7 -> "START_DOCUMENT"
            8 -> "END_DOCUMENT"
            9 -> "ENTITY_REFERENCE"
            11 -> "DTD"
            12 -> "CDATA"
            else -> "[$eventType]"
        }
    }

}
