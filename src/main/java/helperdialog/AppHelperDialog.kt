package helperdialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.pridelor.merchant.R

/** Opened when the onboarding mobile-verification step is answered "no": the mobile must be verified. */
class AppHelperDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.please_verify_mobile)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
