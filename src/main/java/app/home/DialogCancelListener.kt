package app.home

import android.content.DialogInterface
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import app.garroro.GarroRoFragment
import app.login.LoginCredentialsFragment

/**
 * Cancel listener shared by several screens. [kind] tells what [target] is and how
 * it reacts when the dialog is cancelled.
 */
class DialogCancelListener(
    val target: Any,
    val kind: Int,
) : DialogInterface.OnCancelListener {

    /**
     * A target whose type does not match its kind throws ClassCastException.
     */
    override fun onCancel(dialog: DialogInterface) {
        when (kind) {
            0 -> {
                val fragment = target as MitraHomeFragment
                fragment.eventClick(FirebaseEventType.AUTH_CANCEL.name)
                dialog.cancel()
            }
            1 -> {
                val fragment = target as LoginCredentialsFragment
                fragment.eventClick(FirebaseEventType.AUTH_CANCEL.name)
                dialog.cancel()
                // exitFlow runs only after the cancel event is logged and the dialog is cancelled.
                fragment.exitFlow()
            }
            2 -> {
                val fragment = target as GarroRoFragment
                dialog.cancel()
                fragment.barcodeScanner?.resume()
                // Cleared after the scanner call, so the next scan starts with no previous value.
                fragment.lastScannedValue = ""
            }
        }
    }
}
