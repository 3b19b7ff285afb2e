package app.dbt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.zalmevex.apblib.util.AppUtil

/**
 * The mPIN prompt of the DBT link and consent screens: proceed hands the 4-digit mPIN to [owner]'s
 * onMessage, cancel calls its onDismiss. A wrong mPIN that the server reports is shown on the field
 * through [showError], and the dialog stays open for another try.
 */
class ConsentDialogFragment : DialogFragment(), View.OnClickListener {
    var owner: DbtPromptCallback? = null
    private var inputLayout: TextInputLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_mpin, container, false)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        isCancelable = false
        inputLayout = view.findViewById(R.id.input_layout_dialog_mpin)
        view.findViewById<View>(R.id.btn_dialog_mpin_proceed).setOnClickListener(this)
        view.findViewById<View>(R.id.btn_dialog_mpin_cancel).setOnClickListener(this)
        // No mPIN reset from inside the DBT journey.
        view.findViewById<View>(R.id.tv_dialog_mpin_forget_mpin).visibility = View.GONE
        return view
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_dialog_mpin_proceed) {
            if (!AppUtil.validateExactLength(inputLayout, "Enter mPIN", "Enter correct length mPIN", 4)) return
            owner?.onMessage(inputLayout!!.editText!!.text.toString().trim())
        } else if (v.id == R.id.btn_dialog_mpin_cancel) {
            owner?.onDismiss()
        }
    }

    fun showError(message: String?) {
        inputLayout?.editText?.setText("")
        inputLayout?.isErrorEnabled = true
        inputLayout?.error = message
    }
}
