package app.ui3

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import com.zalmevex.apblib.util.AppUtil

/**
 * The Cancel button of an MPIN dialog: hides the keyboard from the MPIN field and closes the
 * dialog without sending anything. The profile screen passes kind 2.
 */
class DialogCancelListener(
    val target: Any,
    val input: EditText,
    val dialog: AlertDialog,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        AppUtil.hideKeyboard(input)
        dialog.dismiss()
    }
}
