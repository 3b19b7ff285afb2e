/*
 * Click handler for the bio-auth fragment that starts authentication only after consent. Action 0
 * launches face authentication through FaceAuthManager. Any other action starts a biometric device
 * scan and observes its result. When the declaration checkbox is unchecked, both paths show the
 * same consent error dialog instead.
 */
package app.beneficiary2

import android.view.View
import app.debitcard.ui2.FunctionObserver
import app.faceauth.FaceAuthManager
import biometric.device.BiometricDeviceController
import com.zalmevex.apblib.util.AppUtil

class ConsentClickListener(private val fragment: AftBioAuthFragment?, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        if (action == 0) {
            if (fragment!!.declarationCheckBox.isChecked) {
                FaceAuthManager.getInstance().startFaceAuth(fragment.requireActivity(), false, false, fragment)
            } else {
                AppUtil.showErrorDialog(
                    fragment.requireContext(), "Please provide consent for proceeding forward."
                )
            }
            return
        }
        if (fragment!!.declarationCheckBox.isChecked) {
            // The scan result is observed with viewLifecycleOwner, so it is delivered only while
            // the fragment's view is alive.
            BiometricDeviceController.getInstance()
                .startScan(fragment.requireContext())
                .observe(
                    fragment.viewLifecycleOwner,
                    FunctionObserver(
                        BiometricCallbackLambda(
                            fragment,
                            4
                        ), 6
                    )
                )
            return
        }

        AppUtil.showErrorDialog(fragment.requireContext(), "Please provide consent for proceeding forward.")
    }
}
