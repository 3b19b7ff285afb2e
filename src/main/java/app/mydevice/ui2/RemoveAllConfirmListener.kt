/*
 * Runs when the remove-all dialog is confirmed: it stores a remove-all request on the fragment,
 * shows progress and sends the request; the fragment's observers handle the reply.
 */
package app.mydevice.ui2

import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.retailer.feature.mydevice.dto.ManageDeviceRequestDto
import com.pridelor.merchant.R
import app.callback3.OkClickListener

class RemoveAllConfirmListener constructor(private val fragment: ManageDeviceFragment) :
    OkClickListener {

    override fun okClicked() {
        fragment.requestDto = ManageDeviceRequestDto(fragment.getString(R.string.action_REMOVE_ALL))
        DialogUtil.showProgress(fragment.activity)
        fragment.viewModel.manageDevice(fragment.requestDto)
    }
}
