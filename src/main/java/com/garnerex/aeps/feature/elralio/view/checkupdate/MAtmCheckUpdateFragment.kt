package com.garnerex.aeps.feature.elralio.view.checkupdate

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.garnerex.aeps.feature.elralio.enum_.PosDeviceState
import com.garnerex.aeps.feature.elralio.modal.response.updatefirmware.UpdateData
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.others.dialog.DownloadDialog
import com.garnerex.aeps.feature.elralio.others.dialog.GetDownloadTextAndProgressBar
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseFragment
import com.pridelor.merchant.R
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.view.CircularProgressBar

/**
 * Check update: asks the server for the terminal's updates, shows them, and on Update downloads
 * and installs the language file and then the firmware, the download dialog showing the progress.
 * The update results come back through FirmwareUpdateDialogHandler and UpdateResponseHandler.
 */
class MAtmCheckUpdateFragment : MAtmBaseFragment(), GetDownloadTextAndProgressBar {

    internal lateinit var mAtmUpdateFirmwareViewModel: MAtmUpdateFirmwareViewModel
    lateinit var updateData: UpdateData
    var downloadDialog: Dialog? = null
    lateinit var progressBarView: CircularProgressBar
    lateinit var percentageTextView: TextView
    lateinit var statusTextView: TextView
    private lateinit var rootView: View

    override fun init(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.matm_fragment_check_update, container, false)
        mAtmUpdateFirmwareViewModel = getFragmentScopeViewModel(MAtmUpdateFirmwareViewModel::class.java)
        rootView.findViewById<TextView>(R.id.tv_current_version).text =
            getString(R.string.matm_current_firmware, iPos.firmWareVersion.orEmpty())
        rootView.findViewById<Button>(R.id.btn_update).setOnClickListener { onUpdateClicked() }
        rootView.findViewById<Button>(R.id.btn_done).setOnClickListener {
            fragmentNavigation.goToHomeFragment(requireActivity())
        }
        observeUpdates()
        checkForUpdate()
        return rootView
    }

    private fun observeUpdates() {
        val vm = mAtmUpdateFirmwareViewModel
        vm.getUpdateResponse.observe(viewLifecycleOwner) { UpdateResponseHandler(this)(it) }
        vm.downloadFirmwareUpdateResponse.observe(viewLifecycleOwner) { FirmwareUpdateDialogHandler(0, this)(it) }
        vm.downloadFirmwarePercentage.observe(viewLifecycleOwner) { FirmwareUpdateDialogHandler(1, this)(it) }
        vm.downloadLanguageUpdateResponse.observe(viewLifecycleOwner) { FirmwareUpdateDialogHandler(2, this)(it) }
        vm.firmwareUpdateResponse.observe(viewLifecycleOwner) { FirmwareUpdateDialogHandler(3, this)(it) }
        vm.updateFirmwareVersionResponse.observe(viewLifecycleOwner) { FirmwareUpdateDialogHandler(4, this)(it) }
        vm.languageUpdateResponse.observe(viewLifecycleOwner) { FirmwareUpdateDialogHandler(5, this)(it) }
    }

    fun checkForUpdate() {
        showProgressDialog()
        mAtmUpdateFirmwareViewModel.getFirmwareUpdate()
    }

    /** Shows whether an update is waiting and what it brings; Update appears only then. */
    fun handleUpdateData() {
        cancelProgressDialog()
        val available = ::updateData.isInitialized &&
            (updateData.isFirmwareUpdate || updateData.isLanguageUpdate)
        rootView.findViewById<TextView>(R.id.tv_update_status).text =
            getString(if (available) R.string.matm_update_available else R.string.matm_up_to_date)
        rootView.findViewById<TextView>(R.id.tv_about_update).text =
            if (available) updateData.aboutThisUpdate.orEmpty() else ""
        rootView.findViewById<Button>(R.id.btn_update).visibility = if (available) View.VISIBLE else View.GONE
        rootView.findViewById<Button>(R.id.btn_done).visibility = View.GONE
    }

    /** Below the battery threshold and off the charger the terminal is not updated. */
    private fun onUpdateClicked() {
        if (iPos.terminalBattery <= AppUtils2.getInt(15, MAtmConstants.BATTERY_THRESHHOLD) && !isChargingPluggedIn()) {
            showBatteryLowDialog()
            return
        }
        if (updateData.isLanguageUpdate) {
            downloadDialog = DownloadDialog.showFullDownloadDialog(requireActivity(), this)
            mAtmUpdateFirmwareViewModel.downloadLanguageFile(requireContext(), updateData.languageVersion.orEmpty())
        } else {
            startDownload()
        }
    }

    fun startDownload() {
        downloadDialog = DownloadDialog.showFullDownloadDialog(requireActivity(), this)
        mAtmUpdateFirmwareViewModel.downloadFirmware(requireContext(), updateData.firmwareVersion.orEmpty())
    }

    override fun getTextAndProgressBar(progressBar: CircularProgressBar, percentageText: TextView, statusText: TextView) {
        progressBarView = progressBar
        percentageTextView = percentageText
        statusTextView = statusText
    }

    /** The server is told the terminal's new version after a firmware update, then updates are asked again. */
    fun showUpdateSuccessScreen() {
        downloadDialog?.cancel()
        showResult(getString(R.string.matm_update_success))
        if (updateData.isFirmwareUpdate) {
            mAtmUpdateFirmwareViewModel.updateFirmwareVersion(updateData.updateVersion.orEmpty())
        }
    }

    fun showUpdateFailureScreen(message: String) {
        downloadDialog?.cancel()
        showResult(message)
    }

    private fun showResult(message: String) {
        rootView.findViewById<TextView>(R.id.tv_update_status).text = message
        rootView.findViewById<TextView>(R.id.tv_about_update).text = ""
        rootView.findViewById<Button>(R.id.btn_update).visibility = View.GONE
        rootView.findViewById<Button>(R.id.btn_done).visibility = View.VISIBLE
    }

    private fun showBatteryLowDialog() {
        val dialog = Dialog(requireActivity())
        val view = layoutInflater.inflate(R.layout.dialog_matm_low_battery, null)
        dialog.setContentView(view)
        view.findViewById<View>(R.id.btn_ok).setOnClickListener(MAtmCheckUpdateClickListener(this, dialog, 0))
        view.findViewById<View>(R.id.iv_cross).setOnClickListener(MAtmCheckUpdateClickListener(this, dialog, 1))
        dialog.show()
    }

    override fun deviceState(posDeviceState: PosDeviceState) {
        if (posDeviceState == PosDeviceState.DISCONNECTED && downloadDialog?.isShowing == true) {
            showUpdateFailureScreen(getString(R.string.matm_installation_failed))
        }
    }

    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.MATM

    override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.FIRMWARE

    /** Back is refused while an update is being downloaded or installed. */
    override fun canGoBack(): Boolean = downloadDialog?.isShowing != true

    companion object {
        /** OK on the low-battery dialog leaves the update for later and goes home. */
        @JvmStatic
        fun onBatteryLowOkClicked(fragment: MAtmCheckUpdateFragment, dialog: Dialog, view: View) {
            dialog.dismiss()
            fragment.fragmentNavigation.goToHomeFragment(fragment.requireActivity())
        }

        @JvmStatic
        fun onBatteryLowCrossClicked(fragment: MAtmCheckUpdateFragment, dialog: Dialog, view: View) {
            dialog.dismiss()
        }
    }
}
