/*
 * When focus is lost, posts a DispatchTask with code 10 to the form's handler after 100 ms,
 * passing the form and this listener. When focus is gained on an empty box, it queues a
 * recalculation at once.
 */
package app.cms.adapter

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import app.dispatch.DispatchTask
import com.garnerex.retailer.core.secureView.SecureInputView

class FormFocusListener(form: CMSTVSCustomAdapter, editText: SecureInputView, position: Int) :
    View.OnFocusChangeListener {

    val form: CMSTVSCustomAdapter = form
    val editText: EditText = editText
    val position: Int = position

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) form.handler.postDelayed(
            DispatchTask(10, form, this),
            100
        )
        else if (TextUtils.isEmpty(editText.text.toString())) form.handler.post(form.recalculateRunnable)
    }

}
