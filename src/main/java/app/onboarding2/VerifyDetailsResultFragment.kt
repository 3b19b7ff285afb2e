/*
 * Shows the result of a details verification inside VerifyDetailsActivity. onCreate reads the
 * message and state from the arguments. onCreateView inflates the layout, finds six required
 * children and wraps them in a ProfileHeaderBinding, throwing with the name of the first missing
 * one. onViewCreated then fills the message and chooses the status text, colour and icon from the
 * state, and the home button asks the activity to go home.
 */
package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.binding.ProfileHeaderBinding
import com.pridelor.merchant.R
import com.pridelor.promoter.activity.VerifyDetailsActivity

class VerifyDetailsResultFragment : Fragment() {

    /**
     * Non-null only from onCreateView until onDestroyView; onViewCreated dereferences it with !!.
     */
    var binding: ProfileHeaderBinding? = null

    /**
     * Starts as "" but becomes null when the arguments exist without this key, because getString
     * then returns null.
     */
    var updateState: String?  = ""
    var updateMessage: String?  = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { bundle ->
            updateMessage = bundle.getString("updateMessage")
            updateState = bundle.getString("updateState")
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_verify_details_result, container, false)
        // Id of the first required child that is missing, for the error message
        var missingId = R.id.btn_home
        // missingId is updated before each lookup, so if imgResult is absent the loop falls
        // through with missingId equal to R.id.imgResult and the exception names that view.
        val btnHome = ViewBindings.findChildViewById<Button>(view, R.id.btn_home)
        if (btnHome != null) {
            missingId = R.id.clImages
            val clImages = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clImages)
            if (clImages != null) {
                missingId = R.id.imgResult
                val imgResult = ViewBindings.findChildViewById<ImageView>(view, R.id.imgResult)
                if (imgResult != null) {
                    missingId = R.id.imgResultBg
                    val imgResultBg = ViewBindings.findChildViewById<ImageView>(view, R.id.imgResultBg)
                    if (imgResultBg != null) {
                        missingId = R.id.tvResultStatus
                        val tvResultStatus = ViewBindings.findChildViewById<TextView>(view, R.id.tvResultStatus)
                        if (tvResultStatus != null) {
                            missingId = R.id.tvResultText
                            val tvResultText = ViewBindings.findChildViewById<TextView>(view, R.id.tvResultText)
                            if (tvResultText != null) {
                                // The root of the layout must be a ConstraintLayout, or this cast
                                // throws ClassCastException.
                                binding = ProfileHeaderBinding(
                                    view as ConstraintLayout, btnHome, clImages,
                                    imgResult, imgResultBg, tvResultStatus, tvResultText
                                )
                                // Uses as?, so under any other host activity the click does
                                // nothing.
                                btnHome.setOnClickListener {
                                    (activity as? VerifyDetailsActivity)?.goToHome()
                                }
                                return binding!!.constraintLayout
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full "package:type/entry" form that appears in the exception
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the references to the view so they are not held after the view is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is a hard cast, so hosting the fragment in any other activity throws
        // ClassCastException here.
        val activityNew = activity as VerifyDetailsActivity
        activityNew.binding.tvLabel.visibility = View.INVISIBLE
        (binding!!.tvHeader2 as TextView).text = updateMessage
        // Only the exact string "APPROVED" shows the green completed status. Any other value,
        // including null or "", shows the yellow in-progress status and the pending icon.
        if (updateState == "APPROVED") {
            (binding!!.ivHelpArrow as TextView).text = resources.getString(R.string.verification_completed)
            (binding!!.ivHelpArrow as TextView).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.green
                )
            )
            binding!!.ivGreySb.setBackgroundResource(R.drawable.ic_details_success)
        }
        else{
            (binding!!.ivHelpArrow as TextView).text = resources.getString(R.string.verification_in_progress)
            (binding!!.ivHelpArrow as TextView).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.yellow_text
                )
            )
            binding!!.ivGreySb.setBackgroundResource(R.drawable.ic_pending_result_black)
        }
    }
}
