/*
 * Shows a two-button message dialog that cannot be cancelled, and its buttons are handled by
 * DialogClickListener with codes 2 and 3; subclasses inherit it.
 */
package app.faceauth

import android.app.AlertDialog
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AppCompatActivity
import com.pridelor.merchant.R

abstract class AlertActivity : AppCompatActivity() {
    /**
     * Code 2 (positive) opens the store page and then finishes the activity, and code 3 (negative)
     * only dismisses and finishes. Because the dialog cannot be cancelled, only a button closes
     * it.
     */
    fun showMessageDialog(message: String) {
        AlertDialog.Builder(
            ContextThemeWrapper(
                this,
                android.R.style.Theme_Holo_Light_Dialog_NoActionBar
            )
        ).setTitle(getString(R.string.dialog_title))
            .setMessage(message)
            .setPositiveButton(
                getString(R.string.btn_name_positive),
                DialogClickListener(this, 2)
            )
            .setNegativeButton(
                getString(R.string.btn_name_negative),
                DialogClickListener(this, 3)
            )
            .setCancelable(false).show()
    }
}
