/*
 * Receives the result of the device-data fetch that BiometricEventHandler submits for its first
 * vendor. The JSON reply is parsed with Gson and branched on meta.status. On status 0 with a
 * non-empty pass, it decrypts the pass and hands the plaintext to showMessageDialog. A decryption
 * exception or a non-zero status passes null to the same dialog. Status 0 without a pass shows a
 * not-registered toast, and a transport failure shows a generic toast.
 */
package app.syrovex.bankdetail

import android.widget.Toast
import com.pridelor.merchant.R
import com.google.gson.Gson
import com.ralbevex.onboarding.biometricnetwork.AESCBCEncryption
import com.ralbevex.onboarding.biometricnetwork.FetchDeviceDataResponseDTO
import com.ralbevex.onboarding.biometricnetwork.SendDataListner
import com.ralbevex.syrovex.ui.SyroVexAadhaarBiometricFragment
import logging.LogUtils

class BmdResponseListener(private val fragment: SyroVexAadhaarBiometricFragment) : SendDataListner {

    /**
     * No detail comes with the failure, so only the generic message can be shown.
     */
    override fun bmdFailure() {
        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
    }

    override fun bmdResponse(response: String) {
        val dto = Gson().fromJson(response, FetchDeviceDataResponseDTO::class.java)
        // Only 0 counts as success. Any other value, for example 1, goes to the else branch.
        when (dto.meta.status) {
            0 -> {
                // data is checked before pass, because an absent data object would otherwise fail
                // on the cast.
                if (dto.data != null && (dto.data as FetchDeviceDataResponseDTO.DataDTO).pass.isNotEmpty()) {
                    val timestamp = (dto.data as FetchDeviceDataResponseDTO.DataDTO).timestamp
                    val encryptedPass = (dto.data as FetchDeviceDataResponseDTO.DataDTO).pass
                    // Both keys come from the timestamp and the device serial number, in opposite order
                    val key1 = AESCBCEncryption.generatekey(timestamp, fragment.referenceId)
                    val key2 = AESCBCEncryption.generatekey(fragment.referenceId, timestamp)
                    try {
                        // key1 and key2 are passed in that order and must match the order in which
                        // they were derived. Any exception here falls back to the same
                        // null-password dialog used for a non-zero status.
                        val decPassword = AESCBCEncryption.decrypt(encryptedPass, key1, key2)
                        SyroVexAadhaarBiometricFragment.showMessageDialog(fragment, decPassword)
                    } catch (e: Exception) {
                        LogUtils.logError("SyroVexAadhaarBiometricFragment", "initBiometricScanner: ", e)
                        SyroVexAadhaarBiometricFragment.showMessageDialog(fragment, null)
                    }
                } else {
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.device_not_registered), Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                SyroVexAadhaarBiometricFragment.showMessageDialog(fragment, null)
            }
        }
    }
}
