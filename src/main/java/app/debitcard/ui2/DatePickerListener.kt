/*
 * Receives a date chosen in the picker for SurakshaIssuanceFragment: kind 0 sets the nominee's
 * date of birth and any other kind sets the guardian's. Each branch converts the date to millis,
 * formats it with host.dateFormat, and stores it in both the host field and the button. It then
 * parses the button text back to feed AppUtil.isMinorByBirthDate. The nominee result drives
 * isMinor and the guardian section, while the guardian result drives isPendingStore, which
 * ActionClickListener checks before submitting.
 */
package app.debitcard.ui2

import android.app.DatePickerDialog
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import java.text.ParseException
import java.text.SimpleDateFormat
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.ApbLogger

class DatePickerListener(
    @JvmField val host: SurakshaIssuanceFragment,
    @JvmField val kind: Int
) : DatePickerDialog.OnDateSetListener {

    /**
     * month arrives zero-based from DatePicker and is passed unchanged to AppUtil.getDateMillis.
     */
    override fun onDateSet(picker: DatePicker?, year: Int, month: Int, day: Int) {
        when (kind) {
            0 -> {
                val binding = host.binding!!
                val yyyy = year.toString()
                val mon = (month + 1).toString()
                val dd = day.toString()
                (binding.nomineeDobButton as Button?)?.text = ""
                var milli = AppUtil.getDateMillis(year, month, day)
                val format = host.dateFormat
                host.nomineeDob = AppUtil.formatTimestamp(milli, format)
                (binding.nomineeDobButton as Button?)?.text = host.nomineeDob
                // The text is parsed with the same pattern it was formatted with. On
                // ParseException the error is logged and isMinor keeps its previous value.
                try {
                    val sdf = SimpleDateFormat(format)
                    host.isMinor = AppUtil.isMinorByBirthDate(sdf.parse((binding.nomineeDobButton as Button?)?.text.toString().trim { it <= ' ' }))
                } catch (e: ParseException) {
                    ApbLogger.log(host.logTag, e.message)
                }
                // An adult nominee hides the guardian section and clears its inputs, so
                // ActionClickListener reads empty guardian values at submit.
                if (host.isMinor) {
                    (binding.guardianLayout as ConstraintLayout?)?.visibility = View.VISIBLE
                } else {
                    (binding.guardianLayout as ConstraintLayout?)?.visibility = View.GONE
                    (binding.guardianDobButton as Button?)?.text = ""
                    (binding.guardianNameInput as EditText?)?.setText("")
                    (binding.guardianRelationSpinner as AppCompatSpinner?)?.setSelection(0)
                }
            }
            else -> {
                val binding = host.binding!!
                (binding.guardianDobButton as Button?)?.text = ""
                var milli = AppUtil.getDateMillis(year, month, day)
                val format = host.dateFormat
                host.guardianDob = AppUtil.formatTimestamp(milli, format)
                (binding.guardianDobButton as Button?)?.text = host.guardianDob
                // A guardian who tests as a minor sets isPendingStore, which blocks submission for
                // a minor nominee. Unlike the nominee branch, a ParseException here is rethrown as
                // RuntimeException.
                try {
                    val sdf = SimpleDateFormat(format)
                    if (AppUtil.isMinorByBirthDate(sdf.parse((binding.guardianDobButton as Button?)?.text.toString().trim { it <= ' ' }))) {
                        host.showToast("Guardian's age must be 18 or above.")
                        host.isPendingStore = true
                    } else {
                        host.isPendingStore = false
                    }
                } catch (e: ParseException) {
                    throw RuntimeException(e)
                }
            }
        }
    }
}
