package app.media

import android.content.DialogInterface
import com.pridelor.merchant.feature.qrcode.ui.GarroRoActivity

/** Yes on the link-QR screen's leave question: closes the screen. */
class GarroRoRemoveDialogListener(private val activity: GarroRoActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.finish()
    }
}
