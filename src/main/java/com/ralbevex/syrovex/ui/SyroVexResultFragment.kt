/*
 * Builds the result screen from the status code and optional PAN error message that onCreate reads
 * from the arguments. onCreateView builds the binding by hand and attaches the one click handler.
 * onViewCreated hides the activity's labelC, stops the activity's timeout timer and fills in the
 * icon and texts for the pending or success group of codes. The same statusCode later decides
 * whether the click goes back or forward. _binding can be used only between onCreateView and
 * onDestroyView.
 */
package com.ralbevex.syrovex.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.binding.SoundboxLanguageSelectBinding
import com.pridelor.merchant.R
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.viewmodel.TimeOutViewModel
import com.ralbevex.syrovex.utils.SyroVexErrorCode

/**
 * Shows the final re-KYC outcome picked by the "SYROVEX_STATUS_CODE" argument. The host activity
 * must be SyroVexActivity, or the cast in onViewCreated throws.
 */
class SyroVexResultFragment : SyroVexBaseFragment() {

    /**
     * Read once in onCreate and compared with literal codes and SyroVexErrorCode.toString()
     * values, so a null value matches no group.
     */
    private var statusCode: String? = null
    /**
     * Extra text from the panError argument, shown only when it is neither null nor blank.
     */
    var panErrorMessage:String? =null

    private var _binding: SoundboxLanguageSelectBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val syroVexBinding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments() throws IllegalStateException when the fragment has no arguments
        // bundle, while an absent key just gives null.
        statusCode = requireArguments().getString("SYROVEX_STATUS_CODE")
        panErrorMessage=requireArguments().getString("panError")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_re_kyc_result, container, false)
        // A missing view stops inflation at once, and the error names the missing ID's resource,
        // so no null view reaches the binding.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val icResult = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_result)
            ?: missingView(R.id.ic_result)
        val tvAdditionalError = ViewBindings.findChildViewById<TextView>(view, R.id.tv_additionalError)
            ?: missingView(R.id.tv_additionalError)
        val tvHome = ViewBindings.findChildViewById<TextView>(view, R.id.tv_home)
            ?: missingView(R.id.tv_home)
        val tvMsg = ViewBindings.findChildViewById<TextView>(view, R.id.tv_msg)
            ?: missingView(R.id.tv_msg)
        val tvStatus = ViewBindings.findChildViewById<TextView>(view, R.id.tv_status)
            ?: missingView(R.id.tv_status)
        // The root must be a ConstraintLayout or the cast throws. The other views go in by
        // position, and later code reads the binding's fields and casts them back to ImageView or
        // TextView.
        _binding = SoundboxLanguageSelectBinding(
            view as ConstraintLayout,
            icResult,
            tvAdditionalError,
            tvHome as View,
            tvMsg,
            tvStatus,
            18
        )
        FirebaseUtil.logEvent("View_${flowName}_Syrovex_FrgResult_Screen")
        // SYROVEX001 goes back to the previous screen; every other code, including null, moves on to
        // the email and soundbox step.
        syroVexBinding.rvLanguage.setOnClickListener {
            if (statusCode == SyroVexErrorCode.SYROVEX001.toString()) {
                findNavController().popBackStack()
            } else {
                // Forwards the request ID and UUID from this fragment's own arguments, and a
                // missing value is passed on as an empty string.
                findNavController().navigate(
                    R.id.action_syroVexResultFragment_to_reKycemailAndSoundBoxFragment,
                    bundleOf(
                        SyroVexConstants.SYROVEX_REQUEST_ID to (requireArguments().getString(
                            SyroVexConstants.SYROVEX_REQUEST_ID
                        ) ?: ""),
                        SyroVexConstants.SYROVEX_UUID to (requireArguments().getString(SyroVexConstants.SYROVEX_UUID)
                            ?: "")
                    )
                )
            }
        }
        return syroVexBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released here because the fragment can outlive its view while it sits on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navHostActivity = activity as SyroVexActivity
        // Hidden on every view creation, and nothing in this fragment makes it visible again.
        navHostActivity.binding.labelC.visibility = View.GONE
        // The activity's timeout view model is created on first use
        val timeOutViewModel = try {
            navHostActivity.timeOutViewModel
        } catch (e: UninitializedPropertyAccessException) {
            // ViewModelProvider is scoped to the activity, so it returns one shared instance, and
            // storing it on the activity lets later reads skip this path.
            ViewModelProvider(navHostActivity).get(TimeOutViewModel::class.java)
                .also { navHostActivity.timeOutViewModel = it }
        }
        // Runs for every status code, before the branches below.
        timeOutViewModel.stopTimer(false)

        // Pending group. A code outside both groups leaves the inflated icon, texts and visibility
        // as they are.
        if (statusCode == "ONB013" || statusCode == SyroVexErrorCode.SYROVEX033.toString() || statusCode == SyroVexErrorCode.SYROVEX029.toString()) {
            FirebaseUtil.logEvent("View_${flowName}_Syrovex_FrgResult_Pending_Screen")
            (syroVexBinding.btnSubmit as ImageView).setImageResource(R.drawable.ic_onbrd_pending)
            (syroVexBinding.tvPreferredLanguage as TextView).text = getString(R.string.pending)
            (syroVexBinding.tvLabel as TextView).text = getString(R.string.onboard_pending)
            syroVexBinding.rvLanguage.visibility = View.VISIBLE
            // When shown, the message gets one leading space.
            if (!panErrorMessage.isNullOrBlank()){
                (syroVexBinding.tvEnterYourLabel as TextView).text=" $panErrorMessage"
            }
        } else if (statusCode == "ONB011" || statusCode == SyroVexErrorCode.SYROVEX034.toString() || statusCode == SyroVexErrorCode.SYROVEX031.toString()) {
            // Success group, the same as the pending branch but with a different event, icon and
            // strings.
            FirebaseUtil.logEvent("View_${flowName}_Syrovex_FrgResult_Success_Screen")
            (syroVexBinding.btnSubmit as ImageView).setImageResource(R.drawable.ic_onbrd_success)
            (syroVexBinding.tvPreferredLanguage as TextView).text = getString(R.string.congratulations)
            (syroVexBinding.tvLabel as TextView).text = getString(R.string.syrovex_success)
            syroVexBinding.rvLanguage.visibility = View.VISIBLE
            if (!panErrorMessage.isNullOrBlank()){
                (syroVexBinding.tvEnterYourLabel as TextView).text=" $panErrorMessage"
            }
        }
    }
}
