/*
 * Handles observed values for a visit fragment according to a fixed type code. Every branch first
 * dismisses the progress indicator. Type 0 then shows a success dialog, types 1 and 2 stop there,
 * and any other type shows an error toast.
 */
package app.galvaza.visitor

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R

class DialogObserver(private val fragment: GalvaZaVisitFragment,private val type: Int) : Observer<Any?> {
    @SuppressLint("InflateParams")
    override fun onChanged(data: Any?) {
        if (type == 0) {
            DialogUtil.dismissProgress()
            val dialog = AlertDialog.Builder(fragment.requireContext()).create()
            val view: View =
                LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_success, null)
            val btClose = view.findViewById<AppCompatButton>(R.id.btn_bc_ok)
            // The dialog-first argument order selects listener mode 1, so OK closes the dialog and
            // pops the back stack without a cancel event.
            btClose.setOnClickListener(DialogClickListener(dialog, fragment))
            dialog.setView(view)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.show()
        } else if (type == 1) {
            DialogUtil.dismissProgress()
        } else if (type == 2) {
            DialogUtil.dismissProgress()
        } else {
            DialogUtil.dismissProgress()
            // A null value falls back to the generic server error. A non-null value must be a
            // String, or the cast throws.
            val message = if (data == null) {
                fragment.getString(R.string.server_error)
            } else {
                data as String
            }
            AppUtil.showErrorToast(message)
        }
    }
}
