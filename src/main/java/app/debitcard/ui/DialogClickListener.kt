/*
 * Handles clicks for two kinds of control, chosen by mode: modes 0 and 1 close the MPin dialog and
 * report a Cancel_Mpin event to the screen that owns it, and any other mode opens a date picker.
 * The constructor takes untyped values whose meaning depends on mode, and each branch casts them,
 * so passing the wrong kinds for a mode fails with ClassCastException.
 */
package app.debitcard.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.binding.MPinDialogBinding
import app.lormezo.ScannedCardsFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import java.util.Calendar
import java.util.Date

class DialogClickListener(
    private val context: Context,
    private val binding: Any?,
    private val mDialog: Any?,
    private val screenInstance: Any?,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val inputMethodManager = (context as Activity).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden before dismissing, while the PIN view's window token
                // still belongs to a showing window.
                inputMethodManager.hideSoftInputFromWindow((binding as MPinDialogBinding).pinView.windowToken, 0)
                (mDialog as Dialog).dismiss();
                (screenInstance as DebitCardMainFragment).eventClick(FirebaseEventType.Cancel_Mpin.name);
            }
            // Same steps as mode 0, but the event goes to ScannedCardsFragment.
            1 -> {
                val inputMethodManager = (context as Activity).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow((binding as MPinDialogBinding).pinView.windowToken, 0)
                (mDialog as Dialog).dismiss();
                (screenInstance as ScannedCardsFragment).eventClick(FirebaseEventType.Cancel_Mpin.name);
            }
            else -> {
                // In this mode binding is the date listener, mDialog is the starting Calendar and
                // screenInstance is an optional latest allowed date.
                val datePickerOnDataSetListener = binding as DatePickerDialog.OnDateSetListener
                val calendar = mDialog as Calendar
                val maxDate = screenInstance as Date?
                val datePickerDialog = DatePickerDialog(context, android.R.style.Theme_Material_Light_Dialog,
                    datePickerOnDataSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH))
                // Now is the default cap, so without maxDate no future day can be picked; with one
                // the earlier value wins, e.g. a maxDate next week still stops at now, while one
                // last month stops there.
                datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
                if (maxDate != null) {
                    datePickerDialog.datePicker.maxDate = minOf(maxDate.time, System.currentTimeMillis())
                }
                datePickerDialog.show()
            }
        }
    }
}
