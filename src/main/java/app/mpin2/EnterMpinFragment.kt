/*
 * Shows the mPIN entry screen inside MpinActivity, checks the entered mPIN's length, and then
 * passes the entered value on according to the "whichFlow" argument. onCreateView builds the
 * binding from the inflated layout. onViewCreated wires the click and keyboard listeners and sets
 * extraView's visibility from a decrypted preference, and onClick does the routing. The binding
 * exists only between onCreateView and onDestroyView, and every handler reads it with !!, so they
 * all depend on that window. Depending on the flow, the mPIN goes back to the caller as a result
 * or forward to the next activity as an "enterMpin" extra, and then the host activity finishes.
 */
package app.mpin2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.bootstrap.MerchantApplication
import base.BaseUpdateFragment
import app.binding.MultiLayoutBinding
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.mpin.ui.MpinActivity
import com.pridelor.merchant.feature.profile.upgradeprofile.ui.UpgradeProfileActivity
import com.pridelor.merchant.feature.profile.viewprofile.ui.ViewProfileActivity
import com.pridelor.merchant.feature.qrcode.ui.ShowAllQRCodeActivity
import com.pridelor.merchant.ui.common.CommonFragmentHandlerActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import crypto.CryptoUtils
import app.prefs.PrefsHelper
import app.util4.CommonUtils2

/**
 * Listens for its own clicks. onClick picks either the submit path or the forgot-mPIN path from
 * the id of the clicked view.
 */
class EnterMpinFragment : BaseUpdateFragment(), View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside that span and the !!
     * reads below throw if they run after the view is gone.
     */
    var binding: MultiLayoutBinding? = null
    /**
     * Sets the toolbar title every time the screen resumes, which replaces a title set by another
     * screen in the same activity. The cast throws if the host is not MpinActivity.
     */
    override fun onResume() {
        super.onResume()
        val mpinActivity = activity as MpinActivity
        val title = getString(R.string.enter_mpin)
        mpinActivity.binding.tvToolbarTitle.text = title
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.fragment_enter_mpin, container, false)
        // missingId always holds the id of the lookup about to run, so if that lookup returns null
        // the exception below names it. For example, a layout without tv_forgot_mpin fails with
        // that id's resource name.
        var missingId = R.id.btn_submit
        val submitButton = ViewBindings.findChildViewById<Button>(view, R.id.btn_submit)
        if (submitButton != null) {
            missingId = R.id.et_mpin
            val mpinInput = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_mpin)
            if (mpinInput != null) {
                missingId = R.id.mpin_label
                val mpinLabel = ViewBindings.findChildViewById<TextView>(view, R.id.mpin_label)
                if (mpinLabel != null) {
                    missingId = R.id.til_enter_mpin
                    val tilEnterMpin =
                        ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_enter_mpin)
                    if (tilEnterMpin != null) {
                        missingId = R.id.tv_enter_your_label
                        val enterYourLabel =
                            ViewBindings.findChildViewById<TextView>(view, R.id.tv_enter_your_label)
                        if (enterYourLabel != null) {
                            missingId = R.id.tv_forgot_mpin
                            val forgotMpin =
                                ViewBindings.findChildViewById<TextView>(view, R.id.tv_forgot_mpin)
                            if (forgotMpin != null) {
                                missingId = R.id.tv_to_proceed_label
                                val toProceedLabel =
                                    ViewBindings.findChildViewById<TextView>(view, R.id.tv_to_proceed_label)
                                if (toProceedLabel != null) {
                                    // Built only when all seven lookups succeed. The cast assumes
                                    // the layout's top view is a ConstraintLayout.
                                    val newBinding = MultiLayoutBinding(
                                        view as ConstraintLayout,
                                        submitButton,
                                        mpinInput,
                                        mpinLabel,
                                        tilEnterMpin,
                                        enterYourLabel,
                                        forgotMpin,
                                        toProceedLabel,
                                        6
                                    )
                                    binding = newBinding
                                    val root = newBinding.root
                                    val eventBundle = Bundle()
                                    // The regex turns spaces and hyphens into underscores. This
                                    // name has neither, so the logged event name stays unchanged.
                                    val eventName =
                                        "View_Mpin_FrgEnterMpin_Screen".replace("[ -]".toRegex(), "_")
                                    eventBundle.putString("version_name", "25.9.36")
                                    // Logs a screen-view analytics event each time the view is
                                    // created, before the root is returned.
                                    FirebaseAnalytics.getInstance(MerchantApplication.getAppContext())
                                        .logEvent(eventName, eventBundle)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the id into its full
        // resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the binding does not outlive the view. Handler calls made
        // after this point hit a null binding.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clicks on both contentView and extraView go to onClick, which acts only on the ids
        // btn_submit and tv_forgot_mpin.
        binding!!.contentView.setOnClickListener(this)
        (binding!!.extraView as View).setOnClickListener(this)
        (binding!!.labelB as SecureInputView).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(binding!!.contentView)
                true
            } else {
                false
            }
        }
        // The stored category is encrypted and is decrypted with the key and IV held in
        // PrefsHelper. A missing preference reads as an empty string.
        val strMerchantCategory = PrefsHelper.prefs?.getString("merchant_category", "")
        var strMerchantType = ""
        try {
            strMerchantType = CryptoUtils.decrypt(
                strMerchantCategory,
                PrefsHelper.secretKey,
                PrefsHelper.ivSpec
            )
        } catch (e: Exception) {
            // an unreadable value leaves the category empty
        }
        // extraView is hidden only when the decrypted category equals 30057, ignoring case, and
        // INVISIBLE keeps its space in the layout. An empty or undecryptable category leaves it
        // visible.
        if (strMerchantType.equals("30057", ignoreCase = true)) {
            (binding!!.extraView as View).visibility = View.INVISIBLE
        } else {
            (binding!!.extraView as View).visibility = View.VISIBLE
        }
    }

    /**
     * Routes a click by the view's id. A null view or any other id does nothing.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.btn_submit) {
            // labelD is cast to the TextInputLayout that validateFixedLength checks against a
            // length of 4. A false result ends the submit, and nothing is returned or started.
            val edMpin = binding!!.labelD as TextInputLayout
            if (!CommonUtils2.validateFixedLength(
                    edMpin,
                    "Please enter mpin",
                    "Please enter valid 4 digit mPIN",
                    4
                )
            ) {
                return
            }
            // whichFlow comes from the fragment arguments and may be null. Kotlin's nullable
            // equals returns false for null, so a missing argument falls through to the final
            // profile branch.
            val whichFlow = arguments?.getString("whichFlow")
            if (whichFlow.equals("soaMpin", ignoreCase = true) ||
                whichFlow.equals("transactionMpin", ignoreCase = true)
            ) {
                // For the soaMpin and transactionMpin flows, the mPIN is not checked here. Instead
                // it goes back to whoever started MpinActivity in a RESULT_OK intent, with the
                // text as "soaValue" and the flow name echoed back, and the activity then
                // finishes.
                val mpinActivity = activity as MpinActivity
                val mpinText = (binding!!.labelB as SecureInputView).text.toString()
                val bundle = Intent()
                bundle.putExtra("soaValue", mpinText)
                bundle.putExtra("whichFlow", whichFlow)
                mpinActivity.setResult(Activity.RESULT_OK, bundle)
                mpinActivity.finish()
            } else if (whichFlow.equals("upgrade", ignoreCase = true)) {
                // Logs the upgrade submit event before leaving. The name has no spaces or hyphens,
                // so the replace leaves it as it is.
                val eventBundle = Bundle()
                val eventName =
                    "C_HOME_QUICK_ACTION_UPGRADE_MPIN_SUBMIT".replace("[ -]".toRegex(), "_")
                eventBundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(MerchantApplication.getAppContext())
                    .logEvent(eventName, eventBundle)
                val upgradeProfileIntent =
                    Intent(activity, UpgradeProfileActivity::class.java)
                upgradeProfileIntent.putExtra(
                    "enterMpin",
                    (binding!!.labelB as SecureInputView).text.toString()
                )
                // callingPackage is non-null only when the activity was started for a result. A
                // plain start therefore gives null and the next screen opens, while a result
                // caller outside the list below gets no new screen.
                val hostActivity = requireActivity()
                val callingPackage = hostActivity.callingPackage
                val validPkgs = arrayOf(
                    "com.example.retailer",
                    "com.example.paylib",
                    "com.example.bank",
                    "com.example.merchant",
                    "com.example.promoter",
                    "com.example.merchant.debug",
                    "com.example.promoter.debug",
                    "com.example.work",
                    "com.example.activation"
                )
                // start the next screen only without a caller or for a trusted caller
                if (callingPackage == null || validPkgs.contains(callingPackage)) {
                    hostActivity.startActivity(upgradeProfileIntent)
                }
                // Finishes the host activity in either case, so with an unlisted caller the flow
                // simply ends.
                activity?.finish()
            } else if (whichFlow.equals("showAllQR", ignoreCase = true)) {
                val showAllQRCodeIntent =
                    Intent(activity, ShowAllQRCodeActivity::class.java)
                showAllQRCodeIntent.putExtra(
                    "enterMpin",
                    (binding!!.labelB as SecureInputView).text.toString()
                )
                val hostActivity = requireActivity()
                val callingPackage = hostActivity.callingPackage
                val validPkgs2 = arrayOf(
                    "com.example.retailer",
                    "com.example.paylib",
                    "com.example.bank",
                    "com.example.merchant",
                    "com.example.promoter",
                    "com.example.merchant.debug",
                    "com.example.promoter.debug",
                    "com.example.work",
                    "com.example.activation"
                )
                // Uses the same caller check as the upgrade flow. The list is repeated in each
                // branch, so a change to one list does not reach the others.
                if (callingPackage == null || validPkgs2.contains(callingPackage)) {
                    hostActivity.startActivity(showAllQRCodeIntent)
                }
                activity?.finish()
            } else if (whichFlow.equals("manage staff", ignoreCase = true)) {
                val manageStaffIntent =
                    Intent(activity, CommonFragmentHandlerActivity::class.java)
                // Passes the flow name as "bundleKey" to CommonFragmentHandlerActivity, along with
                // the mPIN.
                manageStaffIntent.putExtra("bundleKey", "manage staff")
                manageStaffIntent.putExtra(
                    "enterMpin",
                    (binding!!.labelB as SecureInputView).text.toString()
                )
                val hostActivity = requireActivity()
                val callingPackage = hostActivity.callingPackage
                val validPkgs3 = arrayOf(
                    "com.example.retailer",
                    "com.example.paylib",
                    "com.example.bank",
                    "com.example.merchant",
                    "com.example.promoter",
                    "com.example.merchant.debug",
                    "com.example.promoter.debug",
                    "com.example.work",
                    "com.example.activation"
                )
                if (callingPackage == null || validPkgs3.contains(callingPackage)) {
                    hostActivity.startActivity(manageStaffIntent)
                }
                activity?.finish()
            } else {
                // Any other flow value, including a missing one, opens the profile screen with the
                // mPIN as "enterMpin".
                val profileIntent = Intent(activity, ViewProfileActivity::class.java)
                profileIntent.putExtra("enterMpin", (binding!!.labelB as SecureInputView).text.toString())
                val hostActivity = requireActivity()
                val callingPackage = hostActivity.callingPackage
                val validPkgs4 = arrayOf(
                    "com.example.retailer",
                    "com.example.paylib",
                    "com.example.bank",
                    "com.example.merchant",
                    "com.example.promoter",
                    "com.example.merchant.debug",
                    "com.example.promoter.debug",
                    "com.example.work",
                    "com.example.activation"
                )
                // Same caller check and finish as in the branches above.
                if (callingPackage == null || validPkgs4.contains(callingPackage)) {
                    hostActivity.startActivity(profileIntent)
                }
                activity?.finish()
            }
        } else if (v?.id == R.id.tv_forgot_mpin) {
            (activity as MpinActivity).replaceFragment(RegenerateMpinFragment(), true)
            // Sets the toolbar title after the fragment swap. This fragment's onResume sets the
            // enter-mPIN title again whenever it resumes.
            val mpinActivity = activity as MpinActivity
            val title = getString(R.string.forgot_mpin_title)
            mpinActivity.binding.tvToolbarTitle.text = title
        }
    }
}
