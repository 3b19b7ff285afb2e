/*
 * Copies typed text into the field at a fixed index. For any field not identified "amount", it
 * reschedules the form's recalculation for 600 ms after the last keystroke and checks the entry
 * against the field's original value. An "emi" field is flagged only when the limit exceeds the
 * original and the entry is below it; other fields are flagged when the entry exceeds the
 * original. The result is stored as the field's error message, which is empty when the entry is
 * valid.
 */
package app.cms.adapter

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import com.zalmevex.apblib.formbuilder.dto.FieldText
import com.zalmevex.apblib.util.ApbLogger

class FieldTextWatcher(form: CMSTVSCustomAdapter, index: Int) : TextWatcher {

    val form:CMSTVSCustomAdapter = form
    val index: Int = index
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        val fieldText = form.fieldList[index] as FieldText
        fieldText.setRefValue(s.toString())
        try {
            if(fieldText.identifier.equals("amount",ignoreCase = true) ) return
        } catch (e: java.lang.Exception) {
            ApbLogger.log(form.TAG,e.message)
            return
        }

        val handler:Handler = form.handler
        val run:Runnable = form.recalculateRunnable
        try {
            handler.removeCallbacks(run)
            handler.postDelayed(run,600)
        } catch (e: java.lang.Exception) {
            ApbLogger.log(form.TAG,e.message)
            return
        }

        val msg: String = form.invalidValueMessage

        try {
            val err: String
            if (fieldText.identifier.equals("emi", ignoreCase = true)) {
                val tmp = fieldText.refFieldValue.toDouble().toLong()
                // The original is truncated to a whole number before the comparison, so "499.9"
                // becomes 499.0.
                val amt: Double = fieldText.value.toDouble().toLong().toDouble()
                val limit = form.amountLimit

                // With limit 5000 and original 1000, an entry of 800 sets the message and an entry
                // of 1200 clears it.
                err = if (limit > amt && tmp < amt) msg else ""
            } else {
                val amt: Long = fieldText.value.toDouble().toLong()
                // With original 300, an entry of 350 is flagged, while an entry of 300 passes
                // because equal is allowed.
                err = if (fieldText.refFieldValue.toDouble().toLong() > amt) msg else ""
            }

            fieldText.setErrorMsg(err)
        } catch (e: java.lang.Exception) {
            ApbLogger.log(form.TAG,e.message)
        }
    }

    override fun afterTextChanged(s: Editable) {

    }

}
