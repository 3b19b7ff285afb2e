/*
 * Handles clicks for SurakshaIssuanceFragment, with each instance fixed to one action code that
 * the when block dispatches on. The listener reads and writes the host's fields and binding views
 * directly and keeps no state of its own. Action 2 is the main path. When Suraksha is checked, it
 * validates the nominee details, and the guardian details for a minor nominee, then submits a
 * NomineeStoreDto on ThreadPools.singleExecutor. When Suraksha is not checked, it replaces the
 * container with DebitCardOtpFragment. The other codes open date pickers, show the price breakup,
 * toggle the opt-in, consent and details section, or open the plan summary.
 */
package app.debitcard.ui2

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import app.cardapi.NomineeStoreSubmit
import webutils.WebUtils
import parcel.NomineeStoreDto

class ActionClickListener(
    @JvmField val host: SurakshaIssuanceFragment,
    @JvmField val action: Int
) : View.OnClickListener {
    /**
     * Most branches dereference host.binding with !!, so a click that arrives after the binding is
     * cleared throws NullPointerException.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val binding = host.binding!!
                // The button's current text, trimmed, becomes the picker's starting value.
                host.showDatePicker(binding.guardianDobButton as Button?, (binding.guardianDobButton as Button?)?.text.toString().trim { it <= ' ' })
            }
            1 -> {
                val breakupDialog = SurakshaBreakupDialog()
                // When opted in, the dialog gets the Suraksha price, the card charge and a
                // prefixed total. Otherwise Suraksha shows "0" and the total is just the card
                // charge, so a charge of "150" gives a total of "150".
                if (host.isSurakshaOpted) {
                    breakupDialog.surakshaCharge = host.priceText
                    breakupDialog.debitCardCharge = host.chargeText
                    breakupDialog.totalAmount =
                        host.getString(com.pridelor.merchant.R.string.message_recharge_amount) + host.totalAmount
                } else {
                    breakupDialog.surakshaCharge = "0"
                    breakupDialog.debitCardCharge = host.chargeText
                    breakupDialog.totalAmount = host.chargeText
                }
                breakupDialog.show(host.childFragmentManager, "surakshaPriceBreakupDialog")
            }
            2 -> {
                if (host.isSurakshaChecked) {
                    // The progress shown here is dismissed on every failing check below, but it is
                    // left showing after a successful submit.
                    DialogUtil.showProgress(host.activity)
                    // If the button is absent, the safe call yields null and toString turns it
                    // into the text "null", which then fails the parse.
                    val nomineeDobText = (host.binding!!.nomineeDobButton as Button?)?.text.toString()
                    host.nomineeDob = nomineeDobText
                    // The nominee date of birth must parse strictly as yyyy-MM-dd
                    val isValidDob = try {
                        // With leniency off, a date such as 2001-02-30 throws ParseException
                        // instead of rolling over to March.
                        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        format.isLenient = false
                        format.parse(nomineeDobText) != null
                    } catch (e: ParseException) {
                        false
                    }
                    if (isValidDob) {
                        host.nomineeName = (host.binding!!.nomineeNameInput as EditText?)?.text.toString().trim { it <= ' ' }
                        host.nomineeRelation = host.nomineeRelationText
                        // The request id is read with "" passed as the default value.
                        val ackValue = AppUtils2.getPreference("suraksharequestid", "")
                        val mobile = host.mobileNo
                        // Guardian values are read even for an adult nominee. They are then empty
                        // strings rather than null, because of trim, toString and orEmpty.
                        host.guardianName = (host.binding!!.guardianNameInput as EditText?)?.text.toString().trim { it <= ' ' }
                        host.guardianRelation = host.guardianRelationText.orEmpty()
                        host.guardianDob = (host.binding!!.guardianDobButton as Button?)?.text.toString()
                        // For a minor nominee, submission stops if any guardian field is empty, if
                        // the relation is the placeholder, or if isPendingStore is set.
                        // DatePickerListener sets isPendingStore when the guardian's own birth
                        // date tests as a minor. The early return also skips the nominee checks.
                        if (host.isMinor) {
                            if ((host.guardianName?.isEmpty() == true) ||
                                (host.guardianDob?.isEmpty() == true) ||
                                (host.guardianRelation?.isEmpty() == true) ||
                                host.guardianRelation.equals(
                                    "Select a relation",
                                    ignoreCase = true
                                ) || host.isPendingStore
                            ) {
                                host.showToast("Please fill guardian details")
                                DialogUtil.dismissProgress()
                                return
                            }
                        }
                        // The placeholder is compared ignoring case, so "select a relation" also
                        // counts as no relation chosen.
                        if ((host.nomineeName?.isEmpty() == true) ||
                            (host.nomineeRelation?.isEmpty() == true) ||
                            host.nomineeRelation.equals("Select a relation", ignoreCase = true) ||
                            (host.nomineeDob?.isEmpty() == true)
                        ) {
                            host.showToast("Please fill nominee details")
                            DialogUtil.dismissProgress()
                        } else {
                            // Arguments go in the order nominee fields, consent and opt-in flags,
                            // request id, mobile, session, then the guardian fields.
                            val d = NomineeStoreDto(
                                host.nomineeName!!,
                                host.nomineeDob!!,
                                host.nomineeRelation!!,
                                host.siConsentGiven,
                                host.isSurakshaOpted,
                                ackValue,
                                mobile!!,
                                host.sessionId!!,
                                host.guardianName!!,
                                host.guardianRelation!!,
                                host.guardianDob!!
                            )
                            // The returned Future is not kept, so the click handler does not wait
                            // for the submit.
                            ThreadPools.singleExecutor.submit(NomineeStoreSubmit(d))
                        }
                    } else {
                        host.showToast("Enter a valid nominee date of birth")
                        DialogUtil.dismissProgress()
                    }
                } else {
                    // Without Suraksha, no nominee data is collected. The OTP step receives only
                    // the session id, mobile number and T&C value.
                    val ac: Bundle = Bundle()
                    val otp_fragment: Fragment = DebitCardOtpFragment()
                    val fm: FragmentManager = host.requireActivity().supportFragmentManager
                    val fragmentTransaction: FragmentTransaction = fm.beginTransaction()
                    ac.putString("feSessionId", host.sessionId)
                    ac.putString("Mobile_No", host.mobileNo)
                    ac.putString("checkBoxTandC", host.checkBoxTandC)
                    otp_fragment.setArguments(ac)
                    // The transaction is not added to the back stack, so Back does not undo this
                    // replace.
                    fragmentTransaction.replace(
                        R.id.frag_container,
                        otp_fragment, "BC Agent Visit Register"
                    )
                    fragmentTransaction.commit()
                }
            }
            3 -> {
                // Opting in is delegated to handleSurakshaChecked. Opting out clears both
                // isSurakshaOpted and isSurakshaChecked, hides the details and info views,
                // disables the arrow and restores the card-only amount.
                if (!host.isSurakshaOpted) {
                    host.handleSurakshaChecked()
                } else {
                    (host.binding!!.surakshaCheckBox as CheckBox?)?.isChecked = false
                    (host.binding!!.expandArrowButton as ImageButton?)?.isEnabled = false
                    host.isSurakshaOpted = false
                    host.isSurakshaChecked = false
                    (host.binding!!.surakshaDetailsLayout as ConstraintLayout?)?.visibility = View.GONE
                    host.binding!!.surakshaInfoView.visibility = View.GONE
                    (host.binding!!.expandArrowButton as ImageButton?)?.setImageResource(R.drawable.down_arrow)
                    (host.binding!!.surakshaCheckBox as CheckBox?)?.isChecked = false
                    host.binding!!.amountTextView?.text = host.chargeText
                }
            }
            4 -> {
                val binding = host.binding!!
                // Flips siConsentGiven and mirrors it on the checkbox. The flag is sent in
                // NomineeStoreDto at submit.
                if (!host.siConsentGiven) {
                    host.siConsentGiven = true
                    (binding.siConsentCheckBox as CheckBox?)?.isChecked = true
                } else {
                    host.siConsentGiven = false
                    (binding.siConsentCheckBox as CheckBox?)?.isChecked = false
                }
            }
            5 -> {
                val binding = host.binding!!
                // The arrow shows up while the details are visible and down while they are hidden.
                if ((binding.surakshaDetailsLayout as ConstraintLayout?)?.visibility == View.VISIBLE) {
                    (binding.surakshaDetailsLayout as ConstraintLayout?)?.visibility = View.GONE
                    (binding.expandArrowButton as ImageButton?)?.setImageResource(R.drawable.down_arrow)
                } else {
                    (binding.surakshaDetailsLayout as ConstraintLayout?)?.visibility = View.VISIBLE
                    (binding.expandArrowButton as ImageButton?)?.setImageResource(R.drawable.up_arrow)
                }
            }
            6 -> {
                val binding = host.binding!!
                host.showDatePicker(binding.nomineeDobButton as Button?, (binding.nomineeDobButton as Button?)?.text.toString().trim { it <= ' ' })
            }
            else -> {
                // Any code not matched above opens planSummary and sets isNewIssue. planSummary
                // must be non-null here, or the !! throws.
                WebUtils.openWebViewCompat(
                    host.requireActivity(),
                    host.planSummary!!
                )
                host.isNewIssue = true
            }
        }
    }
}
