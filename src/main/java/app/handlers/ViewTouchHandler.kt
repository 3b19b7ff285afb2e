/*
 * Routes touch events from several unrelated screens through one listener class, choosing the
 * behaviour by the kind given at construction. Kind 0 shows the Aadhaar number while held. Kinds 1
 * and 3 react to a tap on a text field's right-hand compound drawable, starting a scanner or
 * clearing the field. Kind 2 only reports user interaction to an Activity. Kinds 4 to 7 and the
 * default delegate to TextUtils.textVisibilityToggle with a field and its button. A true return
 * consumes the event so the view's own touch handling does not run; false lets it proceed.
 */
package app.handlers

import android.app.Activity
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.ralbevex.onboarding.utils.TextUtils
import com.ralbevex.syrovex.ui.SyroVexPanDetailsFragment
import com.ralbevex.syrovex.ui.SyroVexPersonalDetailsFragment
import app.onboarding2.UpgradeMerchantProfileFragment
import app.debitcard.ui2.WelcomeKitFragment
import app.history.UtilityTranxHistoryFragment
import app.binding2.CheckboxFormBinding

/**
 * One touch listener shared by several screens; kind picks the branch, and target must be the type
 * cast in that branch or a ClassCastException is thrown. Any kind above 7 is handled as
 * SyroVexPersonalDetailsFragment.
 */
class ViewTouchHandler(val target: Any, val kind: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                // Shows the Aadhaar number only while the eye button is held down
                val fragment = target as AadhaarAuthFragment
                // Only ACTION_DOWN and ACTION_UP change state; moves and other actions leave the
                // current visibility as it is, but they are still consumed by the true return
                // below.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        fragment.editTextAadhaarNumber.transformationMethod = null
                        fragment.imageButtonViewAadhaarNumber.setImageResource(R.drawable.ic_visibility)
                    }
                    MotionEvent.ACTION_UP -> {
                        fragment.imageButtonViewAadhaarNumber.setImageResource(R.drawable.ic_visibility_off)
                        fragment.editTextAadhaarNumber.transformationMethod = PasswordTransformationMethod.getInstance()
                        // After masking is restored, the cursor moves to the end of the text; for
                        // example, 12 characters entered puts it at position 12.
                        fragment.editTextAadhaarNumber.setSelection(fragment.editTextAadhaarNumber.length())
                    }
                }
                return true
            }
            1 -> {
                val fragment = target as WelcomeKitFragment
                var handled = false
                if (event.action == MotionEvent.ACTION_UP) {
                    val editText = v as EditText
                    // Index 2 of compoundDrawables is the right drawable (order left, top, right,
                    // bottom). A tap counts when rawX is within the drawable's width of the
                    // field's right edge. With right at 600 and a 48-pixel drawable, rawX 552 and
                    // above starts the scanner.
                    val drawable = editText.compoundDrawables[2]
                    // Tap on the right-hand drawable starts the scanner
                    if (drawable != null && event.rawX >= editText.right - drawable.bounds.width()) {
                        fragment.scannerView?.startCamera()
                        fragment.scannerView?.setResultHandler(fragment)
                        fragment.relativeLayout?.visibility = View.VISIBLE
                        fragment.constraintLayout?.visibility = View.GONE
                        // binding!! throws if the fragment's binding has been cleared.
                        val scanLayout = fragment.binding!!.btnStopScan
                        scanLayout.visibility = View.VISIBLE
                        handled = true
                    }
                }
                // Returns true only for an UP on the drawable, so other touches still reach the
                // EditText for focus and typing.
                return handled
            }
            // Target must be an Activity for this kind: any touch on the PIN dialog counts as user
            // interaction.
            2 -> {
                (target as Activity).onUserInteraction()
                return true
            }
            3 -> {
                val fragment = target as UtilityTranxHistoryFragment
                if (event.action == MotionEvent.ACTION_UP) {
                    val compoundDrawables = (fragment.headerBinding.etInstantLedgerHeader as SecureInputView).compoundDrawables
                    if (compoundDrawables != null) {
                        // getOrNull returns null instead of throwing if the array holds fewer than
                        // three drawables.
                        val clearIcon = compoundDrawables.getOrNull(2)
                        // Tap on the right-hand drawable clears the input
                        if (clearIcon != null) {
                            val x = event.x
                            val right = (fragment.headerBinding.etInstantLedgerHeader as SecureInputView).right
                            if (x >= right - (fragment.headerBinding.etInstantLedgerHeader as SecureInputView).left - clearIcon.bounds.width()) {
                                (fragment.headerBinding.etInstantLedgerHeader as SecureInputView).setText("")
                            }
                        }
                    }
                }
                // Always returns false, so the field keeps its normal touch behaviour even when
                // the clear action fires.
                return false
            }
            4 -> {
                // Kinds 4 and 6 run identical code on CheckboxFormBinding.
                val binding = target as CheckboxFormBinding
                return TextUtils.textVisibilityToggle(event, binding.mobileInput, binding.scanButton)
            }
            5 -> {
                val fragment = target as UpgradeMerchantProfileFragment
                val secureInput = fragment.customLayout.contentView as SecureInputView
                return TextUtils.textVisibilityToggle(
                    event,
                    secureInput,
                    fragment.customLayout.cardView as ImageButton
                )
            }
            6 -> {
                val binding = target as CheckboxFormBinding
                return TextUtils.textVisibilityToggle(event, binding.mobileInput, binding.scanButton)
            }
            7 -> {
                val fragment = target as SyroVexPanDetailsFragment
                val panInput = fragment.binding.etPan as SecureInputView
                return TextUtils.textVisibilityToggle(
                    event,
                    panInput,
                    fragment.binding.ibPan as ImageButton
                )
            }
            else -> {
                val fragment = target as SyroVexPersonalDetailsFragment
                // performClick runs for every event passed in, not only the final release, before
                // the visibility toggle runs.
                v.performClick()
                val secureInput = fragment.binding!!.iconView as SecureInputView
                return TextUtils.textVisibilityToggle(
                    event,
                    secureInput,
                    fragment.binding!!.actionButton as ImageButton
                )
            }
        }
    }
}
