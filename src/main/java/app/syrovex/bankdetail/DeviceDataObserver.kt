/*
 * Takes device data delivered as an untyped event, decrypts its pass, and starts the vendor scan
 * with that password. When the scan call returns, it starts the fragment's glow animation. The
 * keys come from the same derivation that BmdResponseListener uses: the timestamp and
 * fragment.referenceId, so referenceId must already be set. A missing, empty or undecryptable pass
 * shows the same register-device toast.
 */
package app.syrovex.bankdetail

import android.widget.Toast
import progress.hideProgress
import com.pridelor.merchant.R
import com.ralbevex.onboarding.biometricnetwork.AESCBCEncryption
import com.ralbevex.onboarding.biometricnetwork.FetchDeviceDataResponseDTO
import com.ralbevex.syrovex.ui.SyroVexAadhaarBiometricFragment
import biometric.device.BiometricDeviceController
import logging.LogUtils
import java.util.logging.Level
import java.util.logging.Logger

class DeviceDataObserver(private val fragment: SyroVexAadhaarBiometricFragment) :
    Function1<Any?, Unit> {

    override fun invoke(event: Any?) {
        // The cast throws when the event is null or is not a DataDTO.
        val data = event as FetchDeviceDataResponseDTO.DataDTO
        fragment.hideProgress()
        Logger.getLogger("SyroVexAadhaarBiometricFragment").log(Level.INFO, "devicedata", data.toString())
        // A null pass and an empty pass both skip decryption and lead to the same toast as a
        // decryption failure.
        if (data.pass != null && data.pass.isNotEmpty()) {
            val timestamp = data.timestamp
            // Both keys come from the timestamp and the device serial number, in opposite order
            val key1 = AESCBCEncryption.generatekey(timestamp, fragment.referenceId)
            val key2 = AESCBCEncryption.generatekey(fragment.referenceId, timestamp)
            try {
                val decPassword = AESCBCEncryption.decrypt(
                    data.pass, key1, key2
                )
                // The scan and the glow animation start only after decryption succeeds. An
                // exception from either call is caught below and also shows the register-device
                // toast.
                BiometricDeviceController.defaultConfig.getInstance()
                    .launchVendorScan(fragment.requireContext(), true, fragment, decPassword)
                SyroVexAadhaarBiometricFragment.startGlowAnimation(fragment)
            } catch (e: Exception) {
                LogUtils.logError("SyroVexAadhaarBiometricFragment", "observeFetchDeviceData: ", e)
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.register_device),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.register_device),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
