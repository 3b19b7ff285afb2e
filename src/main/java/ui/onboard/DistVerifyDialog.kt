/*
 * Shows a dialog for a distributor mobile number, prefilled from the decrypted distNumber
 * preference. onCreateView builds the binding only when all five required child views exist. It
 * wires both buttons to onClick, attaches DialogKeyListener so Back asks for confirmation, and
 * observes DistVerifyViewModel's two LiveData streams for the view's lifetime. A submit that
 * passes AppUtil.validateMobilePrefix and has exactly 10 characters calls openLoginScreen, which
 * dismisses the dialog and puts RetailerSummaryFragment into frag_container_login; cancel only
 * dismisses.
 */
package ui.onboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.handlers.LiveDataDispatcher
import app.binding.SoundboxLanguageSelectBinding
import app.ui3.MessageObserver
import app.viewmodel7.DistVerifyViewModel
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import onboarding.RetailerSummaryFragment

class DistVerifyDialog : DialogFragment(), View.OnClickListener {

    /**
     * binding and rootView are set in onCreateView, and binding is cleared in onDestroyView, so
     * the binding!! uses in onClick throw if they run after that.
     */
    var rootView: RelativeLayout? = null
    var binding: SoundboxLanguageSelectBinding? = null
    lateinit var distInputLayout: TextInputLayout
    lateinit var viewModel: DistVerifyViewModel

    /**
     * dismiss() runs before the transaction. The fragment manager is reached through safe calls,
     * so with no attached activity the replace and commit are skipped while the dialog is still
     * dismissed.
     */
    fun openLoginScreen() {
        dismiss()
        val retSumm = RetailerSummaryFragment()
        retSumm.arguments
        val fragmentTransaction =
            activity?.supportFragmentManager?.beginTransaction()
        fragmentTransaction?.replace(R.id.frag_container_login, retSumm)
        fragmentTransaction?.commit()
    }

    /**
     * Submit needs two checks: validateMobilePrefix on distInputLayout, then exactly 10 characters
     * in the binding's tvLabel. A number that passes the prefix check with 10 characters opens the
     * summary screen. With 9 characters, or on any prefix failure, the dist_invalid_number toast
     * shows and the dialog stays open.
     */
    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.btn_dialog_onboard_dist_submit) {
            if (AppUtil.validateMobilePrefix(
                    distInputLayout,
                    getString(R.string.dist_invalid_number)
                )
            ) {
                val distValue = binding!!.tvLabel as SecureInputView
                if (distValue.length() == 10) {
                    // Dismisses any progress dialog before leaving for the summary screen.
                    DialogUtil.dismissProgress()
                    openLoginScreen()
                    return
                } else {
                    AppUtil.showErrorToast(getString(R.string.dist_invalid_number))
                    return
                }
            } else {
                AppUtil.showErrorToast(getString(R.string.dist_invalid_number))
                return
            }
        } else if (id == R.id.btn_dialog_onboard_dist_cancel) {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Each required child is looked up in turn. The first one missing throws
        // NullPointerException naming its resource, so no partial binding is ever built.
        val root = inflater.inflate(R.layout.dialog_verify_dist, container, false)
        val id = R.id.btn_dialog_onboard_dist_cancel
        val cancelButton = ViewBindings.findChildViewById<Button>(root, id)
        if (cancelButton != null) {
            val id2 = R.id.btn_dialog_onboard_dist_submit
            val button2 = ViewBindings.findChildViewById<Button>(root, id2)
            if (button2 != null) {
                val id3 = R.id.et_dialog_onboarddist_no
                val editText = ViewBindings.findChildViewById<SecureInputView>(root, id3)
                if (editText != null) {
                    val id4 = R.id.input_layout_dialog_onboarddist_no
                    val textInputLayout = ViewBindings.findChildViewById<TextInputLayout>(root, id4)
                    if (textInputLayout != null) {
                        val textView = ViewBindings.findChildViewById<TextView>(root, R.id.tvPromptMessage)
                        if (textView != null) {
                            binding = SoundboxLanguageSelectBinding((root as RelativeLayout), cancelButton, button2, textView, editText, textInputLayout, 2)
                            rootView = binding!!.asRelativeLayout()
                            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
                            // Touches outside do not close the dialog, and Back is taken by
                            // DialogKeyListener below, which leaves the two buttons as the
                            // dialog's own exits.
                            dialog?.setCanceledOnTouchOutside(false)
                            val typeface = AppUtil.getRegularFont(context)
                            val inputView = rootView!!.findViewById<View>(R.id.input_layout_dialog_onboarddist_no)
                            distInputLayout = inputView as TextInputLayout
                            AppUtil.applyLayoutTypeface(distInputLayout, typeface)
                            (binding!!.tvEnterYourLabel as TextView).setTypeface(typeface)
                            // The stored value is decrypted with AppUtils2.secretKey and iv. Any
                            // exception there is logged with a generic message and leaves
                            // enteredDist null for the prefill.
                            val retailerNumber = AppUtils2.preferences.getString("distNumber", "")
                            var enteredDist: String?
                            try {
                                enteredDist = AppUtils2.decrypt(
                                    retailerNumber,
                                    AppUtils2.secretKey,
                                    AppUtils2.iv
                                )
                            } catch (e: Exception) {
                                ApbLogger.log("Exception", "Error has occurred!")
                                enteredDist = null
                            }

                            (binding!!.tvLabel as SecureInputView).setText(enteredDist)
                            // Both buttons share onClick; the cancel id dismisses the dialog.
                            val button = rootView?.findViewById<View>(R.id.btn_dialog_onboard_dist_submit) as Button
                            button.setTypeface(typeface)
                            button.setOnClickListener(this)

                            val button2 = rootView?.findViewById<View>(R.id.btn_dialog_onboard_dist_cancel) as Button
                            button2.setTypeface(typeface)
                            button2.setOnClickListener(this)
                            // The view model is scoped to this dialog. Its observers use
                            // viewLifecycleOwner, so they detach when the view is destroyed.
                            viewModel = ViewModelProvider(this).get(DistVerifyViewModel::class.java)
                            viewModel.responseLiveData.observe(viewLifecycleOwner, LiveDataDispatcher(this, 14))
                            viewModel.messageLiveData.observe(viewLifecycleOwner, MessageObserver(6))
                            // requireArguments() throws IllegalStateException when the dialog is
                            // created without arguments, so callers must supply a Bundle.
                            requireArguments().getString("circleName")
                            requireArguments().getString("feSessionId")
                            // Set after the view is built; DialogKeyListener uses this dialog's
                            // childFragmentManager to show the Back confirmation.
                            this.dialog?.setOnKeyListener(DialogKeyListener(this))
                            return rootView

                        } else {
                            val resName = root.resources.getResourceName(R.id.tvPromptMessage)
                            throw NullPointerException("Missing required view with ID: $resName")
                        }

                    } else {
                        val resName = root.resources.getResourceName(R.id.input_layout_dialog_onboarddist_no)
                        throw NullPointerException("Missing required view with ID: $resName")

                    }

                } else {
                    val resName = root.resources.getResourceName(R.id.et_dialog_onboarddist_no)
                    throw NullPointerException("Missing required view with ID: $resName")
                }

            } else {
                val resName = root.resources.getResourceName(R.id.btn_dialog_onboard_dist_submit)
                throw NullPointerException("Missing required view with ID: $resName")
            }
        } else {
            val resName = root.resources.getResourceName(R.id.btn_dialog_onboard_dist_cancel)
            throw NullPointerException("Missing required view with ID: $resName")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.bus.unregister(this)
        // binding is nulled after super.onDestroyView() so the dialog does not keep the destroyed
        // views.
        binding = null
    }
}
