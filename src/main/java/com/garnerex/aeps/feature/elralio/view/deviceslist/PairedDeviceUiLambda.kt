/*
 * Updates the list for the device that f.iPos reports as paired. It marks that device paired and
 * shows it, enables and colours the proceed button, reveals the list and closes the progress
 * dialog.
 */
package com.garnerex.aeps.feature.elralio.view.deviceslist

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import kotlinx.coroutines.CoroutineScope
import com.pridelor.merchant.R

internal class PairedDeviceUiLambda(
    private val f: MAtmDevicesListFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no paired device nothing runs, so the progress dialog stays as it was.
        f.iPos.pairedDevice?.let {
            it.isPaired = true
            f.adapter.setData(it)
            f.binding.btnProceed.isEnabled = true
            f.binding.btnProceed.setBackgroundColor(
                ContextCompat.getColor(f.requireContext(), R.color.matm_button_color)
            )
            f.recyclerView.isVisible = true
            f.cancelProgressDialog()
        }
    }
}
