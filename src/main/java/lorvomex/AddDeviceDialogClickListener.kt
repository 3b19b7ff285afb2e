package lorvomex

import android.content.DialogInterface
import com.garnerex.retailer.feature.adddevice.fragments.AddDeviceQRScanActivity

class AddDeviceDialogClickListener: DialogInterface.OnClickListener {

    var activity: AddDeviceQRScanActivity
    var position: Int

    constructor(activity: AddDeviceQRScanActivity, position: Int){
        this.activity = activity
        this.position = position
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Position 0 closes the whole screen. Any other value keeps it open, resumes the scanner and resets
        // scanResult to empty.
        when (position) {
            0 -> {
                dialog.cancel()
                activity.finish()
            }
            else -> {
                dialog.cancel()
                activity.barcodeView?.resume()
                activity.scanResult=""
            }
        }
    }
}
