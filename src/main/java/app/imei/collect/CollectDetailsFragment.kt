/*
 * Shows the details of one device collection and moves the flow on to the reason step.
 * onCreateView inflates the layout, looks up each required child view in a fixed order and builds
 * the binding, throwing if any view is absent. onViewCreated then fills the binding's text views
 * from the CollectData singleton and the current session id. A click on a view with the btnNext id
 * logs an analytics event and asks the hosting SoundBoxCollectActivity to load
 * CollectReasonFragment.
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
import app.binding.TransactionSearchBinding
import collectdata.CollectData
import com.pridelor.merchant.R
import com.pridelor.promoter.soundbox.features.collect.ui.activity.SoundBoxCollectActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralbevex.onboarding.OnBoardingApp
import app.binding2.HeaderBinding
import session.SessionManager
import app.analytics2.ScreenTracker

class CollectDetailsFragment : Fragment(), View.OnClickListener {

    /**
     * Non-null from the end of onCreateView until onDestroyView clears it; onViewCreated and click
     * handling may use it only in that window.
     */
    private var binding: TransactionSearchBinding? = null
    /**
     * Only a view with the btnNext id is handled; any other id, or a null view, does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnNext -> {
                val bundle = Bundle()
                // The event name contains no spaces, so the replace leaves it unchanged.
                val eventName = "Click_S_box_FrgCollect_Details_Nxt_Btn".replace(" ", "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext()).logEvent(eventName, bundle)
                // Hard cast: the fragment must be attached to a SoundBoxCollectActivity when the
                // click arrives, or this throws.
                val activity = activity as SoundBoxCollectActivity
                activity.loadFragment(
                    null,
                    CollectReasonFragment(),
                    javaClass.simpleName,
                    true
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_sb_collect_details, container, false)
        // id is reassigned before each lookup rather than after it, which keeps it pointing at the
        // failed lookup when the block returns early.
        var id = R.id.btnNext
        // leaves with the id of the first view that is missing
        run missingView@{
            val btnNext = ViewBindings.findChildViewById<AppCompatButton>(view, id) ?: return@missingView
            id = R.id.clLblNameNtl
            val clLblNameNtl = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@missingView
            id = R.id.clParent
            val clParent = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@missingView
            id = R.id.clValueSeven
            val clValueSeven = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@missingView
            id = R.id.common
            val common = ViewBindings.findChildViewById<View>(view, id) ?: return@missingView
            // The common view gets its own HeaderBinding, which is passed to the outer binding in
            // place of the raw view.
            val commonBinding = HeaderBinding.bind(common)
            id = R.id.cvSummary
            val cvSummary = ViewBindings.findChildViewById<CardView>(view, id) ?: return@missingView
            id = R.id.lblAddress
            val lblAddress = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingView
            id = R.id.lblDateActivation
            val lblDateActivation = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingView
            id = R.id.lblDeviceSimNumber
            val lblDeviceSimNumber = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingView
            id = R.id.lblIMEI
            val lblIMEI = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingView
            id = R.id.lblMobNumber
            val lblMobNumber = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingView
            id = R.id.lblName
            val lblName = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingView
            id = R.id.lblRentalDue
            val lblRentalDue = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingView
            id = R.id.scrltop
            val scrltop = ViewBindings.findChildViewById<NestedScrollView>(view, id) ?: return@missingView
            id = R.id.tvValueAddress
            val tvValueAddress = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingView
            id = R.id.tvValueDateActivation
            val tvValueDateActivation = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingView
            id = R.id.tvValueDeviceSimNumber
            val tvValueDeviceSimNumber = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingView
            id = R.id.tvValueMerIMEI
            val tvValueMerIMEI = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingView
            id = R.id.tvValueMerNumber
            val tvValueMerNumber = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingView
            id = R.id.tvValueName
            val tvValueName = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingView
            id = R.id.tvValueRentalDue
            val tvValueRentalDue = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingView
            // Arguments must follow the TransactionSearchBinding constructor order, and the
            // layout's top view must be a ConstraintLayout or the cast throws ClassCastException.
            binding = TransactionSearchBinding(
                view as ConstraintLayout, btnNext, clLblNameNtl, clParent, clValueSeven, commonBinding, cvSummary,
                lblAddress, lblDateActivation, lblDeviceSimNumber, lblIMEI, lblMobNumber, lblName, lblRentalDue,
                scrltop, tvValueAddress, tvValueDateActivation, tvValueDeviceSimNumber, tvValueMerIMEI,
                tvValueMerNumber, tvValueName, tvValueRentalDue
            )
            // Screen tracking is skipped when the fragment has no activity, but the view is still
            // returned.
            val ctx = activity
            ctx?.run {
                ScreenTracker.trackScreen(ctx, "View_Frg_S_Box_Collect_details_Screen", this@CollectDetailsFragment.javaClass.simpleName)
            }
            return binding!!.root
        }
        // The resource name reports the missing view by its full id name rather than a raw
        // integer; this line is reached only after an early return.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here and a later
        // onCreateView builds a new one.
        binding = null
    }

    /**
     * binding is non-null here because onCreateView either assigns it or throws. Each CollectData
     * value that is null leaves its text view showing the layout's text, while the session id is
     * always written.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val collectData = CollectData.getInstance()
        binding!!.run {
            // onClick acts on this view's click only if its id is btnNext.
            etInstantLedgerHeader.setOnClickListener(this@CollectDetailsFragment)
            collectData.deviceActivationDate?.run {
                tvEmptyView.text = this
            }
            collectData.currentDeviceImei?.run {
                tvModify.text = this
            }
            (tvSearch as TextView).text = SessionManager.getSessionId()

            collectData.merchantName?.run {
                (tvSummary as TextView).setText(this)
            }
            collectData.rentalDue?.run {
                (tvToDate as TextView).text = "${resources.getString(R.string.rupee_symbol)}$this"
            }
            collectData.merchantAddress?.run {
                // Every occurrence of the substring null is removed, so "A1 null" becomes "A1 "
                // with the trailing space kept.
                tvCategory.text = this.replace("null","")
            }

            collectData.currentSimNumber?.run {
                tvFromDate.text = this
            }
        }

    }

}
