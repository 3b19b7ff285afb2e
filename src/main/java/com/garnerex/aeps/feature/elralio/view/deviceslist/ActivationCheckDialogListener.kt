/*
 * Dialog click listener that, whichever button is pressed, only calls the devices-list fragment's
 * callUserInteraction.
 */
package com.garnerex.aeps.feature.elralio.view.deviceslist

import com.garnerex.aeps.feature.elralio.others.dialog.AlertButtonClicked
import com.garnerex.aeps.feature.elralio.others.dialog.CustomDialogClickListener

class ActivationCheckDialogListener(
    val fragment: MAtmDevicesListFragment
) : CustomDialogClickListener {
    override fun onClick(clicked: AlertButtonClicked) {
        fragment.callUserInteraction()
    }
}
