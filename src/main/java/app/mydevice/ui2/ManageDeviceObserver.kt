/*
 * Receives the view model's results for the device screen and applies them to
 * ManageDeviceFragment. Type 0 expects a response wrapper: when it carries data, the counts go
 * into the fragment's labels, and the device list replaces trustedDevices before the adapter is
 * refreshed; missing data shows a generic toast. Any other type treats the value as error text,
 * logs a failure event and shows the text.
 */
package app.mydevice.ui2

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.zalmevex.apblib.response.APBCommonRestResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.retailer.feature.mydevice.dto.ManageDeviceResponseDto
import com.pridelor.merchant.R

/**
 * Observes the device view model: type 0 receives the device response, any other type an error message.
 */
class ManageDeviceObserver  constructor(private val fragment: ManageDeviceFragment, private val type: Int): Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val response = value as APBCommonRestResponse<*>
                DialogUtil.dismissProgress()
                if (response.data != null) {
                    (fragment.binding?.labelC as AppCompatTextView?)?.text =
                        (response.data as ManageDeviceResponseDto).trustedDeviceCount.toString()
                    (fragment.binding?.labelE as AppCompatTextView?)?.text =
                        (response.data as ManageDeviceResponseDto).maxDeviceCount.toString()
                    val trustedDeviceList =
                        (response.data as ManageDeviceResponseDto).trustedDeviceList
                    // A null list leaves the current devices unchanged, although the count and
                    // limit labels above are still updated.
                    if (trustedDeviceList != null) {
                        fragment.trustedDevices.clear()
                        fragment.trustedDevices.addAll(trustedDeviceList)
                        if (fragment.deviceAdapter != null) {
                            fragment.deviceAdapter!!.notifyDataSetChanged()
                        }
                        // After the old adapter is notified, a new one is built over the same list
                        // and attached to the recycler if the view still exists.
                        fragment.setUpAdapter()
                    }
                    fragment.eventClick("SUCCESS")
                } else {
                    AppUtil.showCenteredToast(fragment.getString(R.string.something_went_wrong))
                }
            }
            else -> {
                val error = value as String?
                DialogUtil.dismissProgress()
                fragment.eventClick("FAILED")
                AppUtil.showErrorToast(error)
            }
        }
    }

}
