/*
 * Copies typed text into the form's field at a fixed index and parses it into the form's shared
 * amount limit. For the field whose post key is "amount", it then debounces the form's refresh
 * runnable by one second on the form's handler. The limit is reset to 0 on every keystroke, so an
 * empty field leaves it at 0.
 */
package app.cms.adapter

import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.zalmevex.apblib.formbuilder.dto.Field
import com.zalmevex.apblib.formbuilder.dto.FieldText
import com.zalmevex.apblib.util.ApbLogger

class AmountTextWatcher(form: CMSTVSCustomAdapter, index:Int) : TextWatcher {

    val form:CMSTVSCustomAdapter = form
    val index: Int = index
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        val t = s.toString()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val fieldText: FieldText =  form.fieldList[index] as FieldText
        fieldText.setRefValue(s.toString())
        try {
            form.amountLimit = 0L
            if(!TextUtils.isEmpty(fieldText.refFieldValue))
                // Decimals are truncated, so "1500.75" gives 1500. A non-number throws, is logged
                // and skips the refresh, and the limit stays 0. The limit is written before the
                // post key check, so any field this watcher is attached to sets it.
                form.amountLimit = fieldText.refFieldValue.toDouble().toLong()
            if(!(form.fieldList[index] as Field).postKey.equals("amount",ignoreCase = true)) return
        } catch (e: java.lang.Exception) {
            ApbLogger.log(form.TAG,e.message)
            return
        }

        var handler: Handler = form.handler

        try {
                // Pending posts are removed first, so a burst of typing gives one refresh, one
                // second after the last keystroke.
                handler.removeCallbacks(form.refreshRunnable)
                handler.postDelayed(form.refreshRunnable, 1000L)
        } catch (e: java.lang.Exception) {
            ApbLogger.log(form.TAG,e.message)
            return
        }

    }

        override fun afterTextChanged(s: Editable) {
            val t = s.toString()
        }

}
