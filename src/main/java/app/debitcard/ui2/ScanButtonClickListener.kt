/*
 * Routes a scan-button click to a biometric-device fingerprint scan or to face authentication,
 * each only once the declaration checkbox is ticked. The fingerprint path also needs fine-location
 * permission, location services on and both LocationChecks checks; otherwise it starts location
 * setup or shows a message. Scan statuses return through an observer into the fragment's status
 * text.
 */
package app.debitcard.ui2

import android.view.View
import android.widget.Toast
import biometric.device.BiometricDeviceController
import app.faceauth.FaceAuthManager
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.PermissionUtils
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks

/**
 * Handles the scan buttons of [DebitAuthenticationFragment]:
 * button 0 starts a fingerprint scan on the biometric device, any other value starts face authentication.
 */
class ScanButtonClickListener(
    private val fragment: DebitAuthenticationFragment,
    private val button: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (button) {
            // Missing permission or disabled location services lead to initiateLocation(true)
            // instead of scanning.
            0 -> if (PermissionUtils.hasPermission(fragment.requireActivity(), "android.permission.ACCESS_FINE_LOCATION") && AppUtils2.isLocationEnabled(fragment.requireActivity())) {
                // Both LocationChecks checks must pass before scanning; otherwise only the latlon_not_match
                // message is shown.
                if (LocationChecks.i() && LocationChecks.j()) {
                    if (fragment.checkbox_finger_declaration.isChecked) {
                        fragment.errorView.text = ""
                        // The error view also serves as a status line, made visible with the
                        // device_reconnect text before the scan starts.
                        fragment.errorView.visibility = View.VISIBLE
                        fragment.errorView.text = fragment.getString(R.string.device_reconnect)
                        // The observer is tied to viewLifecycleOwner, so updates stop once the
                        // fragment's view is destroyed; each emitted status goes to setTextStatus.
                        BiometricDeviceController.getInstance().startScan(fragment.requireContext()).observe(fragment.viewLifecycleOwner) {
                            fragment.errorView.visibility = View.VISIBLE
                            fragment.setTextStatus(it)
                        }
                    } else {
                        Toast.makeText(fragment.context, fragment.getString(R.string.apb_check_declaration), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    AppUtils2.showMessage(fragment.context, fragment.getString(R.string.latlon_not_match))
                }
            } else {
                fragment.initiateLocation(true)
            }
            else -> if (fragment.checkbox_finger_declaration.isChecked) {
                // The face path checks the same declaration checkbox as the fingerprint path but
                // skips every location check.
                FaceAuthManager.getInstance()
                        .startFaceAuth(fragment.requireActivity(), false, false, fragment)
            } else {
                Toast.makeText(fragment.context, fragment.getString(R.string.apb_check_declaration), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
