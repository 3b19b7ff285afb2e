package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings

/**
 * The plain buttons of the app's alert dialogs. Kinds 20 and 22 are the "enable now" buttons of
 * the location prompts and open the location settings; every other kind (No, Deny, Cancel, OK)
 * closes the dialog.
 */
class DialogClickListener(@JvmField val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            20, 22 -> (dialog as Dialog).context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            else -> dialog.dismiss()
        }
    }
}
