/*
 * Handles the add-device result inside AddDeviceQRScanActivity. The position, fixed at
 * construction, picks the branch: 0 expects an APBCommonRestResponse and shows a success dialog,
 * while any other value expects a nullable String message and shows a warning. Both branches close
 * the progress indicator, turn newlines into HTML line breaks, wire the dialog to the activity's
 * listener and report "SUCCESS" or "FAILED" through eventClick.
 */
package lorvomex

import androidx.lifecycle.Observer
import com.zalmevex.apblib.response.APBCommonRestResponse
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.retailer.feature.adddevice.fragments.AddDeviceQRScanActivity
import com.pridelor.merchant.R

class AddDeviceResultObserver : Observer<Any?> {

    var activity: AddDeviceQRScanActivity
    var position:Int

    constructor(activity: AddDeviceQRScanActivity, position: Int){
        this.activity = activity
        this.position = position
    }
    override fun onChanged(t: Any?) {
        when (position) {
            0 -> {
                // The cast throws if the observed value is null or another type.
                val responseObject = t as APBCommonRestResponse<*>
                DialogUtil.dismissProgress()
                DialogUtil.showIconDialog(
                        activity,
                        R.drawable.vector_tick_green,
                        true,
                        responseObject.metaDescription.replace("\n", "<br>"),
                        "",
                        activity.successListener,
                        null
                )
                activity.eventClick("SUCCESS")
            }
            else -> {
                val errorMsg:String?
                val responseObject = t as String?
                errorMsg = if(responseObject.isNullOrEmpty())
                    ""
                else
                    responseObject.replace("\n", "<br>")
                DialogUtil.dismissProgress()
                DialogUtil.showIconDialog(
                        activity,
                        R.drawable.ic_warning,
                        true,
                        errorMsg,
                        "",
                        activity.errorListener,
                        null
                )
                activity.eventClick("FAILED")
            }
        }
    }
}
