/*
 * Presents a full-screen consent dialog with three checkboxes and a submit button, and the
 * "popupType" argument picks one of two actions for submit. onCreate reads the argument,
 * onCreateView inflates the layout and builds the binding from required child views, and
 * onViewCreated adds the T&Cs link text, the click handlers and, for "close_create", other label
 * strings. When submit is pressed with all three boxes checked, "close_create" resets the
 * bank-detail form reached through itemClickListener and stores consent objects on it. Any other
 * type copies ID fields into the upgrade activity's profile and starts OnBoardingActivity.
 */
package profile.upgrade

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings

import app.binding.ConsentDialogBinding
import com.ralbevex.onboarding.analytics.FirebaseUtil
import app.pension.ui.LinkSpan
import app.prefs.PrefsHelper
import app.syrovex.bankdetail.SyroVexClickListener

import com.pridelor.merchant.R
import com.ralbevex.onboarding.ui.OnBoardingActivity
import com.ralbevex.syrovex.data.request.BalanceConsent
import com.ralbevex.syrovex.data.request.ClosingConsent
import com.ralbevex.syrovex.data.request.SyroVexConsent

/**
 * The class implements View.OnClickListener itself, so a single onClick handles both the submit
 * button and the back arrow, choosing by view ID.
 */
class ConsentDialogFragment : DialogFragment, View.OnClickListener {

    /**
     * It stays "" when no arguments are set, and any value other than "close_create" selects the
     * upgrade path.
     */
    private var popupType: String = ""
    /**
     * Each constructor sets at most one of callback and itemClickListener, so onClick checks
     * isInitialized before using either.
     */
    private lateinit var callback: ConsentDialogListener
    private lateinit var itemClickListener: SyroVexClickListener

    /**
     * The system uses this no-arg constructor when it re-creates the fragment, and that leaves
     * both listeners unset.
     */
    constructor() : super()

    /**
     * The "close_create" path needs this listener; without it, submit only dismisses the dialog.
     */
    constructor(itemClickListener: SyroVexClickListener) : this() {
        this.itemClickListener = itemClickListener
    }

    /**
     * The upgrade path needs this listener; without it, submit only dismisses the dialog.
     */
    constructor(callback: ConsentDialogListener) : this() {
        this.callback = callback
    }

    /**
     * It is non-null only between onCreateView and onDestroyView, and the !! uses below assume a
     * view exists.
     */
    private var binding: ConsentDialogBinding?=null



    /**
     * Makes the dialog created by DialogFragment use the full-screen style.
     */
    override fun getTheme(): Int {
        return R.style.FullScreenDialog
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.btn_submit -> {
                // All three boxes must be checked. Otherwise a toast asks for every consent and
                // nothing else happens.
                if (binding!!.cbConsent1.isChecked && binding!!.cbConsent2.isChecked && binding!!.cbConsent3.isChecked) {
              if (popupType=="close_create")
              {
                  if (!::itemClickListener.isInitialized) {
                      dismiss()
                      return
                  }
                  val listener = itemClickListener
                  // The all-checked guard above means these three reads are always true here, so
                  // each consent object below is created with true.
                  val closingChecked = binding!!.cbConsent1.isChecked
                  val syroVexChecked = binding!!.cbConsent2.isChecked
                  val balanceChecked = binding!!.cbConsent3.isChecked
                  val bankDetailFragment = listener.fragment
                  // Dismisses the dialog that the bank-detail fragment holds as
                  // consentDialogFragment. It then clears that fragment's form: the spinner goes
                  // back to position 0, and the account number, mobile number and IFSC fields are
                  // emptied.
                  bankDetailFragment.consentDialogFragment.dismiss()
                  bankDetailFragment.captchaRequired = true
                  bankDetailFragment.binding!!.spinnerBankType.setSelection(0)
                  bankDetailFragment.binding!!.etBankAccountNumber.setText("")
                  bankDetailFragment.binding!!.etRegMobNo.setText("")
                  bankDetailFragment.binding!!.etBankIfsc.setText("")
                  // Each consent pairs the checkbox state with an empty string as its second
                  // argument.
                  bankDetailFragment.closingConsent = ClosingConsent(closingChecked, "")
                  bankDetailFragment.syroVexConsent = SyroVexConsent(syroVexChecked, "")
                  bankDetailFragment.balanceConsent = BalanceConsent(balanceChecked, "")
              }else{
                  if (!::callback.isInitialized) {
                      dismiss()
                      return
                  }
                  val upgradeActivity = callback.activity
                  val profile = upgradeActivity.merchantProfile
                  // With no profile loaded, the ID fields are skipped, but the onboarding screen
                  // still starts with a null merchantProfile extra.
                  if (profile != null) {
                      // The typed codeInput text is used only when the activity has no masked
                      // value and none was prefilled; otherwise the activity's maskedAadhaar is
                      // kept. For example, a maskedAadhaar of "" with isAadhaarPrefilled false
                      // takes the typed text.
                      if (upgradeActivity.maskedAadhaar.isNullOrEmpty() && !upgradeActivity.isAadhaarPrefilled) {
                          profile.maskedAadhaar = upgradeActivity.binding.codeInput.text.toString()
                      } else {
                          profile.maskedAadhaar = upgradeActivity.maskedAadhaar
                      }
                      profile.pan = upgradeActivity.binding.otpInput.text.toString()
                  }
                  val intent = Intent(upgradeActivity, OnBoardingActivity::class.java)
                  val bundle = Bundle()
                  bundle.putString("whichFlow", "upgrade_profile_settlement")
                  bundle.putBoolean("isMerchant", true)
                  bundle.putString("appVersion", "25.9.36")
                  bundle.putString("referenceNo", PrefsHelper.getUpdatedRefNo())
                  bundle.putString("merchantNum", PrefsHelper.getNumber())
                  // This extra is added after the edits above, so it carries the updated
                  // maskedAadhaar and pan.
                  bundle.putSerializable("merchantProfile", upgradeActivity.merchantProfile)
                  // Stored values are read through getDecryptedPref. A missing session token
                  // becomes "", and missing coordinates become "0.00".
                  bundle.putString("sessionToken", PrefsHelper.getDecryptedPref("session_token", ""))
                  bundle.putString("latitude", PrefsHelper.getDecryptedPref("latitude", "0.00"))
                  bundle.putString("longitude", PrefsHelper.getDecryptedPref("longitude", "0.00"))
                  intent.putExtras(bundle)
                  // The screen is started from the upgrade activity with request code 107, so the
                  // result goes to that activity's onActivityResult and not to this fragment.
                  upgradeActivity.startActivityForResult(intent, 107)
              }
                }else{
                    Toast.makeText(activity,getString(R.string.select_all_consents),
                        Toast.LENGTH_SHORT).show()
                }

            }

            // The back arrow closes the dialog without checking any box state.
            R.id.imv_back_consent->{
                dismiss()
            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getString returns null when the key is absent, and toString() on that null gives the
            // text "null". That value selects the upgrade path, just as "" does.
            popupType =  arguments?.getString("popupType").toString()
        }

    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // View Screen logs
        val journey="View_Profile_FrgConsentDialog_Screen"
        // Spaces and hyphens become underscores. The current journey has neither, so the event
        // name is logged unchanged.
        val modifyjourney: String = journey.replace("[ -]".toRegex(), "_")
        val params = Bundle()
        params.putString("version_name","25.9.36")
        FirebaseUtil.logEvent(modifyjourney,params)

        // The view is inflated against container without being attached, because DialogFragment
        // adds the returned view itself.
        val view = inflater.inflate(
            R.layout.fragment_consent_dialog,
            container, false
        )
        // Each required child is looked up by ID, and a missing one stops with a
        // NullPointerException that names the resource.
        val btnSubmit = ViewBindings.findChildViewById<Button>(view, R.id.btn_submit)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_submit))
        val cbConsent1 = ViewBindings.findChildViewById<CheckBox>(view, R.id.cb_consent1)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cb_consent1))
        val cbConsent2 = ViewBindings.findChildViewById<CheckBox>(view, R.id.cb_consent2)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cb_consent2))
        val cbConsent3 = ViewBindings.findChildViewById<CheckBox>(view, R.id.cb_consent3)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cb_consent3))
        val imvBackConsent = ViewBindings.findChildViewById<ImageView>(view, R.id.imv_back_consent)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imv_back_consent))
        val layoutConsent1 = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.layoutConsent1)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.layoutConsent1))
        val layoutConsent2 = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.layoutConsent2)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.layoutConsent2))
        val layoutConsent3 = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.layoutConsent3)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.layoutConsent3))
        val toolbar = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        val tvAccountFreez = ViewBindings.findChildViewById<TextView>(view, R.id.tvAccountFreez)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvAccountFreez))
        val tvBankAcctLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_bank_acct_label)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_bank_acct_label))
        val tvBankAcctLabel2 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_bank_acct_label2)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_bank_acct_label2))
        val tvBankAcctLabel3 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_bank_acct_label3)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_bank_acct_label3))
        val tvOpeningConsent = ViewBindings.findChildViewById<TextView>(view, R.id.tvOpeningConsent)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvOpeningConsent))
        val tvTcLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_tc_label)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_tc_label))
        val tvToolbarTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_toolbar_title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_toolbar_title))

        // The cast needs the layout's root to be a ConstraintLayout, and the argument order must
        // match the ConsentDialogBinding constructor.
        val consentBinding = ConsentDialogBinding(
            view as ConstraintLayout,
            btnSubmit, cbConsent1, cbConsent2, cbConsent3, imvBackConsent, layoutConsent1,
            layoutConsent2, layoutConsent3, toolbar, tvAccountFreez, tvBankAcctLabel,
            tvBankAcctLabel2, tvBankAcctLabel3, tvOpeningConsent, tvTcLabel, tvToolbarTitle
        )
        binding = consentBinding
        return consentBinding.root


    }

    /**
     * Builds "agreement to other T&Cs" and makes only the trailing T&Cs clickable through LinkSpan
     * and coloured red. For example, the base text is 19 characters and T&Cs adds 4, so the link
     * span covers positions 19 to 23.
     */
    private fun setupSpannableString(tvTcLabelConsent: TextView?) {

        val text = "agreement to other "

        val termsString = "T&Cs"

        val spannableStringBuilder = SpannableStringBuilder(text)

        spannableStringBuilder.append(termsString)

        val termsStringStartPos = spannableStringBuilder.length - termsString.length
        val termsStringEndPos = spannableStringBuilder.length

        spannableStringBuilder.setSpan(
            LinkSpan(this, 7),
            termsStringStartPos,
            termsStringEndPos,
            0
        )
        // length - 4 equals the length of T&Cs, so the colour span covers exactly the same range
        // as the link span.
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(Color.RED),
            spannableStringBuilder.length - 4,
            spannableStringBuilder.length,
            0
        )

        // LinkMovementMethod is needed for taps to reach the LinkSpan, and a null TextView skips
        // both calls.
        tvTcLabelConsent?.movementMethod = LinkMovementMethod.getInstance()
        tvTcLabelConsent?.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the view references so the binding does not outlive the view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView has set binding, so the !! holds here.
        binding!!.let {
            with(it) {
                setupSpannableString(tvTcLabel)
                btnSubmit.setOnClickListener(this@ConsentDialogFragment)
                imvBackConsent.setOnClickListener(this@ConsentDialogFragment)
                // Only "close_create" replaces the bank account labels with these strings, and
                // other types keep the layout's own text.
                if (popupType=="close_create")
                {
                    tvBankAcctLabel.text=getString(R.string.bank_acct_label)
                    tvBankAcctLabel2.text=getString(R.string.bank_acct_label_two)
                    tvBankAcctLabel3.text=getString(R.string.bank_acct_label_third)
                }
            }
        }
    }

}
