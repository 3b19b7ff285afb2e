package app.media

import android.view.View
import com.pridelor.merchant.feature.qrcode.ui.GarroRoActivity

/** Link-QR screen buttons: mode 0 is back (asks before leaving), any other toggles the flashlight. */
class GarroRoClickListener(private val activity: GarroRoActivity, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> activity.onBackPressed()
            else -> activity.scannerView?.let { it.flash = !it.flash }
        }
    }
}
