/*
 * Handles the results of employer-save work, with kind choosing the path. Kind 0 handles a
 * completed save, kind 2 handles a plain result, and kind 1 and every other kind show an error
 * message. Each path dismisses the progress dialog first. The error paths then show an error
 * dialog, and the default path also clears the state and city fields before doing so.
 */
package app.employer.profile

import android.os.Bundle
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.garnerex.retailer.core.customview.RegularEditText
import com.pridelor.merchant.R

class EmpResultCallback(
    private val fragment: EmployerCompanyDetailsFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * For kinds 0 and 2, a null result throws on !!. For the other kinds, the cast to String
     * throws on null or on any non-String value, and the call then resolves to the String overload
     * below rather than coming back here.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                onEmployerSaved(p1!!)
            }

            1 -> {
                invoke(p1 as String)
            }

            2 -> {
                onResultReceived(p1!!)
            }

            else -> {
                invoke(p1 as String)
            }
        }
    }

    fun invoke(it: String) {
        when (kind) {
            1 -> {
                DialogUtil.dismissProgress()
                var data = it
                // An empty message is replaced by the something_went_wrong text, so the error
                // dialog is never blank.
                if (data.isEmpty()) {
                    data = fragment.getString(R.string.something_went_wrong)
                }
                showError(data)
            }

            else -> {
                DialogUtil.dismissProgress()
                (fragment.binding.rowFirst as RegularEditText).setText("")
                (fragment.binding.labelFirst as RegularEditText).setText("")
                showError(it)
            }
        }
    }

    private fun onEmployerSaved(response: Any) {
        DialogUtil.dismissProgress()
        ApbLogger.log("tag", " Successfully employer saved data ")
        val bundle = Bundle()
        val nextFragment = SelvaVioFragment()
        bundle.putInt("min", 0)
        bundle.putInt("max", 0)
    }

    private fun onResultReceived(response: Any) {
        DialogUtil.dismissProgress()
    }

    // Falls back to the generic server error when no message is given
    private fun showError(message: String?) {
        DialogUtil.dismissProgress()
        AppUtil.showErrorDialog(
            fragment.context,
            message ?: fragment.getString(R.string.server_error)
        )
    }
}
