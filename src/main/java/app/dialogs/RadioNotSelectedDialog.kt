package app.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.pridelor.merchant.R

/** Shown by the onboarding mobile-verification step when its "yes" radio is not chosen. */
class RadioNotSelectedDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.please_verify_mobile)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
