/*
 * On confirmation, stores a remove request carrying the given device id on the fragment, shows
 * progress and sends it through the fragment's view model; its observers handle the reply.
 */
package app.mydevice.ui2

import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.retailer.feature.mydevice.dto.ManageDeviceRequestDto
import com.pridelor.merchant.R
import app.callback3.OkClickListener

class RemoveDeviceConfirmListener constructor(private val fragment: ManageDeviceFragment,
                                              private val deviceId: String) : OkClickListener {

    override fun okClicked() {
        fragment.requestDto = ManageDeviceRequestDto(fragment.getString(R.string.action_REMOVE), deviceId)
        DialogUtil.showProgress(fragment.activity)
        fragment.viewModel.manageDevice(fragment.requestDto)
    }
}
