/*
 * Runs one of three UI steps chosen by the action code: going back, starting a biometric device
 * scan whose results feed RegistrationCallback, or switching from the web view to the QR scanner.
 */
package app.biometric

import android.view.View
import android.widget.Toast
import biometric.device.BiometricDeviceController
import biometric.config.VendorConfig
import com.pridelor.merchant.R

class ScanTask(private val fragment: ElvaNixWebFragment, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            1 -> {
                if (VendorConfig.isConnected) {
                    BiometricDeviceController.getInstance().startScan(fragment.requireContext())
                        .observe(fragment) { model -> RegistrationCallback(fragment,0).invoke(model) }
                } else {
                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.device_reconnect), Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                fragment.qrScanning = true
               fragment.qrScanner?.startCamera()
                fragment.qrScanner?.setResultHandler(fragment)

                // The layouts swap even when qrScanner is null, so the scanner layout can appear
                // without a running camera.
                fragment.webViewLayout.visibility = View.GONE
                fragment.qrScannerLayout.visibility = View.VISIBLE
            }
        }
    }
}
