/*
 * Updates a fragment's views, or shared onboarding state, when a compound button changes. Kind
 * chooses which fragment type the held Fragment is cast to, and mode chooses the behaviour within
 * that type. Kinds 0 to 2 swap a fingerprint icon. Kinds 3, 4 and the fallback branch store a
 * consent or PAN choice and show or hide related views, kind 5 passes the state to the fragment,
 * and kind 6 sets a MyProfileFragment editing flag. Any kind and mode pair that is not handled
 * does nothing.
 */
package app.ui3

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.insurance.FingerVerificationFragment as FingerVerificationFragmentInsurance
import app.onboarding.EsignRegisterFragment
import app.onboarding.KuaOnboardFragment
import app.profile.ui.MyProfileFragment
import com.pridelor.merchant.R
import onboarding.OnboardingFragment
import onboarding.RetailerEsignRegisterFragment
import onboarding.RetailerOnboardKuaFragment

/**
 * The casts run on every callback, not at construction, so a fragment of the wrong type fails with
 * a ClassCastException only when the button first changes.
 */
class ToggleListener(val fragment: Fragment, val mode: Int, val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Kinds 0, 1 and 2 differ only in fragment type. Each acts only in mode 1 and looks up the
        // fingerprint ImageView again on every change, so the fragment's rootView must already
        // contain it.
        when (kind) {
            0 -> {
                if (mode == 1) {
                    val updateProfile = fragment as UpdateProfileFragment
                    // Checked shows the glow drawable and unchecked the thumb-scan drawable, so
                    // the icon always mirrors the button.
                    if (isChecked) {
                        updateProfile.rootView.findViewById<ImageView>(R.id.imgView_finger_print)
                            .setImageResource(R.drawable.ic_glow)
                    } else {
                        updateProfile.rootView.findViewById<ImageView>(R.id.imgView_finger_print)
                            .setImageResource(R.drawable.ic_thumb_scan)
                    }
                }
            }

            1 -> {
                if (mode == 1) {
                    val verification = fragment as FingerVerificationFragment
                    if (isChecked) {
                        verification.rootView.findViewById<ImageView>(R.id.imgView_finger_print)
                            .setImageResource(R.drawable.ic_glow)
                    } else {
                        verification.rootView.findViewById<ImageView>(R.id.imgView_finger_print)
                            .setImageResource(R.drawable.ic_thumb_scan)
                    }
                }
            }

            2 -> {
                if (mode == 1) {
                    val generic = fragment as FingerprintGenericFragment
                    if (isChecked) {
                        generic.rootView.findViewById<ImageView>(R.id.imgView_finger_print)
                            .setImageResource(R.drawable.ic_glow)
                    } else {
                        generic.rootView.findViewById<ImageView>(R.id.imgView_finger_print)
                            .setImageResource(R.drawable.ic_thumb_scan)
                    }
                }
            }

            // Both modes store consent on aadhaarBlock. Mode 1 shows the authenticate button only
            // while consent is checked, and mode 2 swaps the esign fingerprint icon instead.
            3 -> if (mode == 1) {
                val esign = fragment as EsignRegisterFragment
                esign.aadhaarBlock.consentAccepted = isChecked
                esign.rootView.findViewById<View>(R.id.btn_onboard_esign_authenticate)
                    .setVisibility(
                        if (isChecked) View.VISIBLE else View.GONE
                    )
            } else if (mode == 2) {
                val esign = fragment as EsignRegisterFragment
                esign.aadhaarBlock.consentAccepted = isChecked
                if (isChecked) {
                    esign.rootView.findViewById<ImageView>(R.id.imgV_onboard_esign_finger_print)
                        .setImageResource(R.drawable.ic_glow)
                } else {
                    esign.rootView.findViewById<ImageView>(R.id.imgV_onboard_esign_finger_print)
                        .setImageResource(R.drawable.ic_thumb_scan)
                }
            }

            4 -> if (mode == 2) {
                val kuaOnboardFragment = fragment as KuaOnboardFragment
                // The biometric flag is set before any view changes. Checking also resets the
                // image to thumb-scan, so any glow left from earlier is replaced each time the
                // icon reappears.
                kuaOnboardFragment.aadhaarBlock!!.biometricSelected = isChecked
                if (isChecked) {
                    kuaOnboardFragment.rootView!!.findViewById<View>(R.id.imgv_frag_onboard_kuapan_finger_print)
                        .setVisibility(View.VISIBLE)
                    kuaOnboardFragment.rootView!!.findViewById<ImageView>(R.id.imgv_frag_onboard_kuapan_finger_print)
                        .setImageResource(R.drawable.ic_thumb_scan)
                } else {
                    kuaOnboardFragment.rootView!!.findViewById<View>(R.id.imgv_frag_onboard_kuapan_finger_print)
                        .setVisibility(View.GONE)
                }
            } else if (mode == 1) {
                // Mode 1 toggles PAN entry: checked shows the PAN number row and hides the
                // acknowledgement row, and unchecked does the reverse. Every property here is
                // non-null asserted and throws if not yet set.
                val kuaOnboardFragment = fragment as KuaOnboardFragment
                if (isChecked) kuaOnboardFragment.panNumberRow!!.setVisibility(View.VISIBLE) else kuaOnboardFragment.panNumberRow!!.setVisibility(
                    View.GONE
                )
                kuaOnboardFragment.panAckRow!!.setVisibility(
                    if (isChecked) View.GONE else View.VISIBLE
                )
                // Unchecking forces the acknowledgement answer to yes and shows its number and
                // date rows. Checking hides those rows and empties both fields, so no
                // acknowledgement entry survives the switch.
                if (!isChecked) {
                    kuaOnboardFragment.panAckRadioGroup!!.check(R.id.radio_frag_onboard_kuapan_yes)
                    kuaOnboardFragment.panAckNumberRow!!.setVisibility(View.VISIBLE)
                    kuaOnboardFragment.panAckDateRow!!.setVisibility(View.VISIBLE)
                } else {
                    kuaOnboardFragment.panAckNumberRow!!.setVisibility(View.GONE)
                    kuaOnboardFragment.panAckDateRow!!.setVisibility(View.GONE)
                    kuaOnboardFragment.panAckLayout!!.getEditText()!!.setText("")
                    kuaOnboardFragment.panAckDateLayout!!.getEditText()!!.setText("")
                }
            }

            5 -> if (mode == 1) {
                val verificationInsurance = fragment as FingerVerificationFragmentInsurance
                // Kind 5 leaves the icon choice to the insurance fragment's own method.
                verificationInsurance.setFingerprintIcon(isChecked)
            }

            6 -> {
                // Modes 1 to 5 each map to one editing flag on the profile fragment; other modes
                // change nothing.
                when (mode) {
                    1 -> (fragment as MyProfileFragment).isEditingShopAddress =
                        isChecked

                    2 -> (fragment as MyProfileFragment).isEditingNob = isChecked
                    3 -> (fragment as MyProfileFragment).isEditingTotalIncome =
                        isChecked

                    4 -> (fragment as MyProfileFragment).isEditingGst = isChecked
                    5 -> (fragment as MyProfileFragment).isEditingPan = isChecked
                }
            }

            7 -> {
                // Kind 7 and the else branch write to the shared OnboardingFragment.sharedState,
                // not to the fragment. Kind 7 mode 2 updates consent without touching any view.
                val retailerContent = OnboardingFragment.sharedState
                when (mode) {
                    1 -> {
                        retailerContent.esignConsent = isChecked
                        val f1 = fragment as RetailerEsignRegisterFragment
                        // Consent is written to shared state before the cast, so it is stored even
                        // if the cast then throws. The authenticate button is visible only while
                        // consent is checked.
                        f1.binding.btnOnboardEsignAuthenticate.setVisibility(if (isChecked) View.VISIBLE else View.GONE)
                    }

                    2 -> retailerContent.esignConsent = isChecked
                }
            }

            else -> {
                // This branch is reached by every kind outside 0 to 7, so any unlisted kind casts
                // to RetailerOnboardKuaFragment in modes 1 and 2.
                val retailerContent = OnboardingFragment.sharedState
                when (mode) {
                    2 -> {
                        // Biometric consent goes to shared state, and the fingerprint image shows
                        // only while it is checked. The binding is non-null asserted, so the
                        // fragment's view must still exist.
                        retailerContent.biometricConsent = isChecked
                        val kuaFragment =
                            fragment as RetailerOnboardKuaFragment
                        if (isChecked) {
                            kuaFragment.binding!!.imgFingerPrint.setVisibility(View.VISIBLE)
                        } else {
                            kuaFragment.binding!!.imgFingerPrint.setVisibility(View.GONE)
                        }
                    }

                    1 -> {
                        val f1 = fragment as RetailerOnboardKuaFragment
                        // Unchecked shows the acknowledgement layout and sets panAckSelected to
                        // true. Checked shows the PAN number layout and sets it to false, so
                        // panAckSelected always ends as the inverse of isChecked.
                        if (!isChecked) {
                            f1.binding!!.panNumberLayout.setVisibility(View.GONE)
                            f1.binding!!.panAckLayout.setVisibility(View.VISIBLE)
                            retailerContent.panAckSelected = true
                        } else {
                            f1.binding!!.panNumberLayout.setVisibility(View.VISIBLE)
                            f1.binding!!.panAckLayout.setVisibility(View.GONE)
                            retailerContent.panAckSelected = false
                        }
                    }
                }
            }
        }
    }
}
