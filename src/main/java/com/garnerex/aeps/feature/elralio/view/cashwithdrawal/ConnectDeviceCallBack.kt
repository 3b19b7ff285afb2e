/*
 * Turns the terminal's connection result into feedback on the cash withdrawal screen, keeping the
 * device it tried so that a success is recorded against that device.
 */
package com.garnerex.aeps.feature.elralio.view.cashwithdrawal

import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.aeps.feature.elralio.others.callbacks.ElraLioCallBack
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.view.adapter.DeviceDetailModal
import com.pridelor.merchant.R

class ConnectDeviceCallBack(
    private val fragment : MAtmCashWithdrawalFragment,
    private val deviceDetailResult : DeviceDetailModal
) : ElraLioCallBack
{
    override fun data(errorCode: Int, data: Any)
    {
        // Results that arrive after the fragment is detached are dropped, because getString and
        // the dialogs need a host.
        if (fragment.isAdded)
        {
            fragment.cancelProgressDialog()
            when (errorCode)
            {
                // Only code 0 counts as connected, and its MAC is saved as the last paired device;
                // any other code opens the dialog that returns home.
                0 -> {
                    AppUtils2.savePreference(
                        MAtmConstants.LAST_PAIRED_DEVICE_MAC,
                        deviceDetailResult.deviceMac
                    )
                    fragment.showToastMessage(fragment.getString(R.string.matm_connected))
                }
                else -> {
                    fragment.showRetryFailedDialog()
                }
            }
        }
    }
}
