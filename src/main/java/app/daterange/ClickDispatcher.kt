/*
 * Routes a view click to one of several screen-specific actions chosen by kind, so one listener
 * class serves many unrelated screens. Each branch casts target to the type its kind expects, so
 * the pair given to the constructor must match or the click throws ClassCastException. A kind with
 * no branch does nothing. Several branches flip a flash flag on the target and update a label and
 * icon to match, while others dismiss a dialog, go back or finish the owning screen.
 * SelectionAdapter creates it with kind 0 for whole-row taps.
 */
package app.daterange

import android.app.Activity
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import app.garroro.GarroRoFragment
import app.onboarding2.VerifyDetailsResultFragment
import app.popup.ServiceDownDialog
import app.prefs.PrefsHelper
import app.torrarex.adapter.InsuranceCardAdapter
import app.soundbox.dialog.ChoiceDialogClickListener
import app.soundbox.dialog.TxChargesFragment
import app.training2.TrainingVideoFragment
import app.util4.CommonUtils2
import app.util4.DialogUtils2
import ui.base.BaseFragment
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.soundbox.activation.ui.activity.SoundBoxScanImeiActivity
import com.pridelor.merchant.ui.bbpsTxns.BbpsTxnDetailsActivity
import com.ralbevex.onboarding.ui.BaseOnBoardingFragment
import com.ralbevex.syrovex.ui.SyroVexActivity
import com.ralbevex.syrovex.ui.SyroVexResultFragment
import crypto.CryptoUtils
import java.util.Locale

/**
 * target is the object the chosen branch acts on and kind picks the branch; both are fixed at
 * construction, so one instance always performs the same action.
 */
class ClickDispatcher(
    val target: Any?,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Toggling the check box fires its OnCheckedChangeListener, which SelectionAdapter
                // sets to ItemCheckedListener, so a row tap updates the item and the selection
                // count just as a direct tap on the box does.
                val binding = (target as CheckBoxViewHolder).binding
                (binding.contentView as CheckBox).toggle()
            }

            1 -> {
                val fragment = target as BaseFragment
                throw NullPointerException()
            }

            2 -> {
                val fragment = target as GarroRoFragment
                // isScanning serves as the torch state, true meaning on, and the label always
                // offers the opposite action; for example, with isScanning false a click turns the
                // torch on, shows the turn-off text and icon, and sets the flag to true.
                if (fragment.isScanning) {
                    fragment.barcodeScanner?.let { it.barcodeView.setTorch(false) }
                    // The fragment's binding must be non-null when this is clicked, or the !!
                    // throws NullPointerException.
                    val binding = fragment.binding!!
                    (binding.tvEnterYourLabel as AppCompatTextView).text = fragment.getString(R.string.turn_on_flash)
                    (binding.tvEnterYourLabel as AppCompatTextView).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_flash_on, 0, 0, 0
                    )
                    fragment.isScanning = false
                } else {
                    fragment.barcodeScanner?.let { it.barcodeView.setTorch(true) }
                    val binding = fragment.binding!!
                    (binding.tvEnterYourLabel as AppCompatTextView).text = fragment.getString(R.string.turn_off_flash)
                    (binding.tvEnterYourLabel as AppCompatTextView).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_flash_off, 0, 0, 0
                    )
                    fragment.isScanning = true
                }
            }

            3 -> {
                val dialog = target as AlertDialog
                dialog.dismiss()
            }

            4 -> {
                val dialog = target as ServiceDownDialog
                dialog.onBackPressed()
            }

            5 -> {
                val adapter = target as InsuranceCardAdapter
                // The clicked view's tag holds the URL to open; v must be non-null, and the
                // adapter's context must be an Activity or the cast throws.
                val tag = v!!.tag.toString()
                CommonUtils2.openUrl(adapter.context as Activity, tag)
            }

            6 -> {
                val picker = target as DatePickerDialog?
                BaseOnBoardingFragment.mIsMerchant == true
                // Replaces each space or hyphen with an underscore; this literal has neither, so
                // the name passes through unchanged.
                val eventName = Regex("[ -]").replace("Click_UPG_FrgUpgMerProf_pan_dob_EText", "_")
                val params = Bundle()
                params.putString("version_name", "25.9.36")
                androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, params)
                // picker is cast as nullable, so a null target skips showing the dialog after the
                // event name and params have been passed on.
                picker?.show()
            }

            7 -> {
                val activity = target as SoundBoxScanImeiActivity
                // Same torch toggle as kind 2, with isActive as the flag; the label text is
                // lowercased with Locale.ROOT so the result doesn't depend on the device locale.
                if (activity.isActive) {
                    activity.scannerView?.setFlash(false)
                    val binding = activity.binding
                    (binding.labelB as AppCompatTextView).text = activity.getString(R.string.turn_on_flash).lowercase(Locale.ROOT)
                    (binding.labelB as AppCompatTextView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_flash_on, 0, 0, 0)
                    activity.isActive = false
                } else {
                    activity.scannerView?.setFlash(true)
                    val binding = activity.binding
                    (binding.labelB as AppCompatTextView).text = activity.getString(R.string.turn_off_flash).lowercase(Locale.ROOT)
                    (binding.labelB as AppCompatTextView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_flash_off, 0, 0, 0)
                    activity.isActive = true
                }
            }

            8 -> {
                val fragment = target as TrainingVideoFragment
                fragment.activity?.onBackPressed()
            }

            9 -> {
                val fragment = target as TxChargesFragment
                val binding = fragment.binding!!
                // The switch track tint is refreshed from the switch state first, even when v is
                // null.
                fragment.tintSwitchTrack(binding.switchTransNLimits, binding.switchTransNLimits.isChecked)
                if (v != null) {
                    val switch = fragment.binding!!.switchTransNLimits
                    // A checked switch starts initiatePayment with NONE; an unchecked one asks for
                    // confirmation in a Yes/No dialog whose buttons go to
                    // ChoiceDialogClickListener with 0 for Yes and 1 for No.
                    if (switch?.isChecked == true) {
                        val viewModel = fragment.mUpdateCCStatusViewModel
                        viewModel.initiatePayment("NONE")
                    } else {
                        val context = fragment.context
                        if (context != null) {
                            val defaultMessage = "You don't want to accept payments more than ₹2000 made using Rupay Credit Card"
                            // The consent text is read from preferences, falling back to the
                            // built-in message when the key is absent, and then decrypted with
                            // PrefsHelper's key and IV.
                            val storedMessage = PrefsHelper.prefs?.getString("credit_card_payment_consent", defaultMessage)
                            val message = try {
                                CryptoUtils.decrypt(
                                    storedMessage,
                                    PrefsHelper.secretKey,
                                    PrefsHelper.ivSpec,
                                )
                            } catch (e: Exception) {
                                // If decryption throws for any reason, the built-in message is
                                // shown instead.
                                defaultMessage
                            }
                            DialogUtils2.showYesNoDialog(
                                message,
                                "Yes",
                                context,
                                ChoiceDialogClickListener(fragment, 0),
                                "No",
                                ChoiceDialogClickListener(fragment, 1),
                            )
                        }
                    }
                }
            }

            10 -> {
                val activity = target as BbpsTxnDetailsActivity
                // Only a non-null clicked view finishes the activity.
                if (v != null) {
                    activity.finish()
                }
            }

            11 -> {
                val fragment = target as VerifyDetailsResultFragment
                fragment.activity?.finish()
            }

            13 -> {
                val activity = target as SyroVexActivity
                activity.onBackPressed()
            }

            14 -> {
                val fragment = target as SyroVexResultFragment
                fragment.activity?.finish()
            }

            // Kinds 12, 15, 16, 17 and any other kind are library click handlers (the Material date
            // picker's, the push SDK's, a search bar's), in ClickDispatcherLibraryParts.kt, left
            // out of the build.
        }
    }
}
