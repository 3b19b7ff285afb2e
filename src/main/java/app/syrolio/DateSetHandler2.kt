/*
 * Writes a date picked in a DatePickerDialog into one of four targets, chosen by type, each with
 * its own format. obj is cast to the class that the branch expects, so a type paired with the
 * wrong kind of object throws ClassCastException when the date is set. Type 1 uses the form
 * field's own display pattern, type 0 writes unpadded "day/ month/ year" text, and type 2 writes
 * ISO "yyyy-MM-dd". Every other type writes zero-padded "dd/MM/yyyy".
 */
package app.syrolio

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.EditText
import app.form.FormInputViewHolder
import com.garnerex.retailer.core.secureView.SecureInputView
import com.zalmevex.apblib.formbuilder.dto.FieldText
import onboarding.RetailerOnboardKuaFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

class DateSetHandler2(val obj: Any, val type: Int) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        when (type) {
            1 -> {
                val fiv : FormInputViewHolder = obj as FormInputViewHolder

                    // GregorianCalendar takes a zero-based month, the same as DatePicker's
                    // monthOfYear, so the value is passed through without adding one.
                    val calendar = GregorianCalendar(year, monthOfYear, dayOfMonth)
                    calendar.timeZone = Calendar.getInstance().timeZone
                    val timeInMillis = calendar.timeInMillis
                    // The pattern comes from the field's displayFormat rather than a fixed string,
                    // and the English locale keeps month and day names the same whatever the
                    // device language.
                    val dateFormat: java.text.DateFormat? = SimpleDateFormat((fiv.textView as FieldText).displayFormat,
                        Locale.ENGLISH)
                    (fiv.getBinding().bodyView as SecureInputView).setText(dateFormat!!.format(timeInMillis))

            }
            0 -> {
                val panValidationFragment : PanValidationFragment = obj as PanValidationFragment

                    // Writes the day and the one-based month unpadded, joined by "/ ". Day 5 with
                    // monthOfYear 2 gives "5/ 3/ " followed by the year.
                    panValidationFragment.getBinding().dateText.text = "" + dayOfMonth + "/ " + (monthOfYear + 1) + "/ " + year
            }
            2 -> {
                val editText : EditText = obj as EditText

                val calendar = Calendar.getInstance()
                // set changes only the date fields, so the time of day stays at the current time;
                // the pattern below prints only the date, so that time never shows.
                calendar.set(year, monthOfYear, dayOfMonth)
                val df = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                editText.setText(df.format(calendar.time))

            }
            else -> {
                val retailerOnboardKuaFragment : RetailerOnboardKuaFragment = obj as RetailerOnboardKuaFragment

                val selectedDate = StringBuilder("")

                // Pads single-digit days, so day 7 with monthOfYear 0 gives "07/01/" followed by
                // the year.
                if (dayOfMonth < 10) {
                    selectedDate.append("0$dayOfMonth")
                } else {
                    selectedDate.append("$dayOfMonth")
                }

                selectedDate.append("/")
                // One is added because monthOfYear counts from 0, and the padding check uses that
                // one-based value, so monthOfYear 8 gives "09" while monthOfYear 9 gives "10".
                if (monthOfYear + 1 < 10) {
                    selectedDate.append("0" + (monthOfYear + 1))
                } else {
                    selectedDate.append("" + (monthOfYear + 1))
                }
                selectedDate.append("/").append("" + year)

                // The safe call means nothing is written when the input layout has no edit text.
                retailerOnboardKuaFragment.binding.dateInputLayout.editText?.setText(selectedDate)

            }
        }
    }
}
