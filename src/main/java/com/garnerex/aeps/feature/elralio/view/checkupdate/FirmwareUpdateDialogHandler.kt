/*
 * Turns callbacks from the update flow into changes on the check-update screen, using the mode
 * integer given at construction to choose the reaction. Modes 0 and 2 take a downloaded file path
 * and start firmware or language installation. Mode 1 shows download progress, mode 3 handles the
 * firmware install result and mode 5 the language install result. Mode 4 and all other values act
 * without reading the payload. All state it touches lives on the fragment: its views, dialog, view
 * models and device handle.
 */
package com.garnerex.aeps.feature.elralio.view.checkupdate

import android.view.View
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.pridelor.merchant.R

/**
 * Implements a function type so an instance can be passed straight to an observer; p1 must match
 * the type each mode casts it to, or the cast throws.
 */
internal class FirmwareUpdateDialogHandler(private val mode: Int,  private val fragment: MAtmCheckUpdateFragment) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when(mode) {
            // start installation
            0, 2 -> {
                (p1 as String).let {
                    // An empty path is the failure signal from the download step, so the dialog is
                    // closed and the download-failed screen is shown instead of installing.
                    if (it.isNotEmpty()) {
                        fragment.percentageTextView.visibility = View.GONE
                        if (mode == 0) {
                            fragment.statusTextView.text =
                                fragment.getString(R.string.matm_installing_firmware)
                        } else {
                            fragment.statusTextView.text =
                                fragment.getString(R.string.matm_installing_language)
                        }
                        fragment.progressBarView.isIndeterminate = true
                        fragment.apply {
                            // Installation needs Bluetooth on and the terminal paired; if either
                            // check fails, both branches fall back to the download-failed screen.
                            if (mAtmViewModel.isBlueToothOn()) {
                                if (iPos.isDevicePaired) {
                                    if (mode == 0) {
                                        mAtmUpdateFirmwareViewModel.updateFirmware(it)
                                    } else {
                                        mAtmUpdateFirmwareViewModel.updateLanguage(it)
                                    }
                                } else {
                                    downloadDialog?.cancel()
                                    showUpdateFailureScreen(getString(R.string.matm_download_failed))
                                }
                            } else {
                                downloadDialog?.cancel()
                                showUpdateFailureScreen(getString(R.string.matm_download_failed))
                            }
                        }
                    } else {
                        fragment.downloadDialog?.cancel()
                        fragment.showUpdateFailureScreen(fragment.getString(R.string.matm_download_failed))
                    }
                }
            }
            // update percentage or firmware installation result
            1, 3 -> (p1 as Int?).let {
                if (mode == 1) {
                    fragment.percentageTextView.text = "$it%"
                    // Mode 1 expects a non-null percentage; the bar and the text show the same
                    // value.
                    fragment.progressBarView.progress = it!!
                } else {
                    // Zero means the firmware installed; the device is closed before the success
                    // screen is shown.
                    if (it == 0) {
                        fragment.iPos.closeDevice()
                        fragment.showUpdateSuccessScreen()
                    } else {
                        fragment.showUpdateFailureScreen(fragment.getString(R.string.matm_installation_failed))
                    }
                }
            }
            // check for update
            4 -> (p1 as MAtmResult<*>?).let {
                fragment.checkForUpdate()
            }
            // check language updated
            5 -> (p1 as Int?).let {
                if (it == 0) {
                    fragment.apply {
                        downloadDialog?.cancel()
                        // After a language update succeeds, a pending firmware update starts its
                        // download next, so the language is installed first when both are needed.
                        if (updateData.isFirmwareUpdate) {
                            startDownload()
                        } else {
                            showUpdateSuccessScreen()
                        }
                    }
                } else {
                    fragment.apply {
                        downloadDialog?.cancel()
                        showUpdateFailureScreen(getString(R.string.matm_installation_failed))
                    }
                }
            }
            else -> (p1 as MAtmResult<*>?).let {
                fragment.cancelProgressDialog()
            }
        }
    }
}
