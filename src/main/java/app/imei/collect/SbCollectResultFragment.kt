/*
 * Shows the result screen of a device-collection flow. onCreateView inflates the layout, looks up
 * each required child view and wraps them in an EnquiryBinding held only while the view exists.
 * onViewCreated then copies values from the CollectData singleton and the session IMEI into that
 * binding. The single button logs an analytics event and finishes the host activity. The order of
 * calls matters: binding is assigned in onCreateView, read with !! in onViewCreated and onClick,
 * and cleared in onDestroyView.
 */
package app.imei.collect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.pridelor.merchant.R
import com.pridelor.promoter.verification.ui.activity.MerchantVerificationActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralbevex.onboarding.OnBoardingApp
import app.analytics2.ScreenTracker
import analytics.AppHelpers
import app.binding2.EnquiryBinding
import app.binding2.HeaderBinding
import session.SessionManager
import collectdata.CollectData

class SbCollectResultFragment : Fragment(), View.OnClickListener {
    /**
     * Non-null only between onCreateView and onDestroyView, so the !! reads fail outside that
     * span.
     */
    var binding: EnquiryBinding? = null
    override fun onClick(v: View?) {
        // Only btnNext is registered with this listener, in onViewCreated. Other ids are ignored.
        if (v?.id == R.id.btnNext) {
            val bundle =
                AppHelpers.createBundle(
                    "Click_S_box_FrgCollect_Result_home_Btn",
                    "eventType",
                    "Click_S_box_FrgCollect_Result_home_Btn",
                    "eventName",
                )
            // Spaces in the event name become underscores before it is passed to logEvent.
            val eventName = Regex(" ").replace("Click_S_box_FrgCollect_Result_home_Btn", "_")
            bundle.putString("version_name", "25.9.36")
            // Uses the application-wide context, so logging does not depend on the fragment still
            // being attached.
            FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
                .logEvent(eventName, bundle)
            // Ends the host activity rather than popping this fragment.
            requireActivity().finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_sb_collect_result, container, false)

        // Looks up a child view the layout must contain, failing with its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id),
                )

        val btnNext = requireChild<AppCompatButton>(R.id.btnNext)
        requireChild<ConstraintLayout>(R.id.clLblNameNtl)
        requireChild<ConstraintLayout>(R.id.clParent)
        requireChild<ConstraintLayout>(R.id.clValueSeven)
        // The header is an included layout, bound separately so its headerText and headerSubText
        // can be set.
        val common = HeaderBinding.bind(requireChild<View>(R.id.common))
        val cvSummary = requireChild<CardView>(R.id.cvSummary)
        val lblAddress = requireChild<TextView>(R.id.lblAddress)
        val lblDateActivation = requireChild<TextView>(R.id.lblDateActivation)
        val lblDeviceSimNumber = requireChild<TextView>(R.id.lblDeviceSimNumber)
        val lblIMEI = requireChild<TextView>(R.id.lblIMEI)
        val lblMobNumber = requireChild<TextView>(R.id.lblMobNumber)
        val lblName = requireChild<TextView>(R.id.lblName)
        val lblRangerNumber = requireChild<TextView>(R.id.lblRangerNumber)
        val lblRentalDue = requireChild<TextView>(R.id.lblRentalDue)
        val line = requireChild<View>(R.id.line)
        requireChild<NestedScrollView>(R.id.scrltop)
        val tvValueAddress = requireChild<TextView>(R.id.tvValueAddress)
        val tvValueDateCollection = requireChild<TextView>(R.id.tvValueDateCollection)
        val tvValueDeviceSimNumber = requireChild<TextView>(R.id.tvValueDeviceSimNumber)
        val tvValueMerIMEI = requireChild<TextView>(R.id.tvValueMerIMEI)
        val tvValueMerNumber = requireChild<TextView>(R.id.tvValueMerNumber)
        val tvValueName = requireChild<TextView>(R.id.tvValueName)
        val tvValueRangerNumber = requireChild<TextView>(R.id.tvValueRangerNumber)
        val tvValueRentalDue = requireChild<TextView>(R.id.tvValueRentalDue)

        binding =
            EnquiryBinding(
                view as ConstraintLayout,
                btnNext,
                common,
                cvSummary,
                lblAddress,
                lblDateActivation,
                lblDeviceSimNumber,
                lblIMEI,
                lblMobNumber,
                lblName,
                lblRangerNumber,
                lblRentalDue,
                line,
                tvValueAddress,
                tvValueDateCollection,
                tvValueDeviceSimNumber,
                tvValueMerIMEI,
                tvValueMerNumber,
                tvValueName,
                tvValueRangerNumber,
                tvValueRentalDue,
            )
        // The screen is tracked only when the fragment has an activity at this point.
        activity?.let {
            ScreenTracker.trackScreen(it, "View_Frg_S_Box_Collect_Result_Screen", this::class.java.simpleName)
        }
        // Class-level flag set each time this view is created; it stays set after the fragment is
        // gone.
        MerchantVerificationActivity.shouldFinishOnResume = true
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the old view hierarchy, which the fragment itself may
        // outlive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.btnNext.setOnClickListener(this)
        // Any CollectData field that is null, apart from the collection date, leaves the layout's
        // default text in place.
        val collectData = CollectData.getInstance()
        if (collectData.successMessage != null) {
            binding!!.common.headerText.text = collectData.successMessage
        }

        if (collectData.successDescription != null) {
            binding!!.common.headerSubText.text = collectData.successDescription
        }

        // Assigned without the null check its neighbours use.
        binding!!.tvValueDateCollection.text = collectData.deviceCollectionDate
        if (collectData.merchantNumber != null) {
            binding!!.tvValueMerNumber.text = collectData.merchantNumber
        }

        // The IMEI comes from the session, not from CollectData.
        binding!!.tvValueMerIMEI.text = SessionManager.getImei()
        if (collectData.currentSimNumber != null) {
            binding!!.tvValueDeviceSimNumber.text = collectData.currentSimNumber
        }

        collectData.deviceSimLabel?.let {
            // Removes every literal "null" substring, so a label such as "SIM null" is shown as
            // "SIM ".
            binding!!.lblDeviceSimNumber.text = it.replace("null", "")
        }

        if (collectData.rangerNumber != null) {
            binding!!.tvValueRangerNumber.text = collectData.rangerNumber
        }
    }


}
