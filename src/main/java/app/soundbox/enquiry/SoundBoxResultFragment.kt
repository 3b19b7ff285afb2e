/*
 * Shows the sound box activation result and sends the user on to QR linking or back to the sound
 * box module. onCreateView inflates the layout, checks that each listed child view exists, builds
 * the binding and observes StatusViewModel's statusData and messageData. It also prepares a
 * main-thread Handler with a StatusRunnable. onResume runs that task directly, while onPause and
 * onDestroyView remove any posted copy from the handler. Both buttons log an analytics event whose
 * name depends on the soundbox_sa preference, then route to a module and finish the activity.
 */
package app.soundbox.enquiry

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.binding2.EnquiryBinding
import app.core.AppContextHolder
import app.deeplink.ModuleRouter
import app.prefs.PrefsHelper
import analytics.AppHelpers
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.soundbox.status.ui.SoundBoxStatusActivity
import com.google.firebase.analytics.FirebaseAnalytics
import listener.ConfirmListener
import listener.OkClickListener
import recharge.viewmodel.StatusViewModel
import soundbox.SoundBoxFragment

@StabilityInferred(parameters = 0)
internal class SoundBoxResultFragment : SoundBoxFragment(), OkClickListener,
    ConfirmListener,
    View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the
     * destroyed view tree.
     */
    private var _binding: EnquiryBinding? = null
    /**
     * Throws NullPointerException if read outside that window, for example by a callback that
     * arrives after onDestroyView.
     */
    val binding: EnquiryBinding get() = _binding!!

    var viewModel: StatusViewModel? = null
    /**
     * Read through the SoundBoxStatusActivity class each time onCreateView runs, so it holds the
     * value from when the view was created.
     */
    var statusKey: String? = null

    /**
     * Both are created in onCreateView and then used by onResume, onPause and onDestroyView
     * through safe calls.
     */
    var handler: Handler? = null
    var pollTask: Runnable? = null

    val statusInProgress = "IN_PROGRESS"
    val statusSuccess = "SUCCESS"
    var resultImage: ImageView? = null

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.btn_linq_qr -> {
                // PrefsHelper.prefs must already be set, or the !! throws. The soundbox_sa flag
                // (default false) only picks which event name is logged; the routing below is the
                // same for both.
                if (PrefsHelper.prefs!!.getBoolean("soundbox_sa", false)) {
                    val bundle = AppHelpers.createBundle(
                        "SB_Life_Time_free_activ_success_link_qr", "eventType",
                        "SB_Life_Time_free_activ_success_link_qr", "eventName"
                    )
                    // Each space or hyphen becomes an underscore, so "a b-c" gives "a_b_c". This
                    // literal has neither, so the name stays as written.
                    val eventName = Regex("[ -]").replace("SB_Life_Time_free_activ_success_link_qr", "_")
                    bundle.putString("version_name", "25.9.36")
                    androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                } else {
                    val bundle = AppHelpers.createBundle(
                        "Click_S_box_FrgActiResult_link_qr_Btn", "eventType",
                        "Click_S_box_FrgActiResult_link_qr_Btn", "eventName"
                    )
                    val eventName = Regex("[ -]").replace("Click_S_box_FrgActiResult_link_qr_Btn", "_")
                    bundle.putString("version_name", "25.9.36")
                    androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                }
                // Routing uses requireActivity, which throws if the fragment is detached. The
                // activity is finished afterwards, so going back does not return to this result
                // screen.
                ModuleRouter.routeModule("link_qr", requireActivity(), null)
                requireActivity().finish()
            }

            // Same analytics pattern as the QR button, but this one routes to the soundbox module
            // instead of link_qr.
            R.id.btn_retry -> {
                if (PrefsHelper.prefs!!.getBoolean("soundbox_sa", false)) {
                    val bundle = AppHelpers.createBundle(
                        "SB_Life_Time_free_activ_try_again", "eventType",
                        "SB_Life_Time_free_activ_try_again", "eventName"
                    )
                    val eventName = Regex("[ -]").replace("SB_Life_Time_free_activ_try_again", "_")
                    bundle.putString("version_name", "25.9.36")
                    androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                } else {
                    val bundle = AppHelpers.createBundle(
                        "Click_S_box_FrgActiResult_try_again_Btn", "eventType",
                        "Click_S_box_FrgActiResult_try_again_Btn", "eventName"
                    )
                    val eventName = Regex("[ -]").replace("Click_S_box_FrgActiResult_try_again_Btn", "_")
                    bundle.putString("version_name", "25.9.36")
                    androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                }

                ModuleRouter.routeModule("soundbox", requireActivity(), null)
                requireActivity().finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container (false), because onCreateView returns the root and the
        // framework attaches it.
        val rootView = inflater.inflate(R.layout.fragment_soundbox_result, container, false)

        // Every listed view must exist in the layout; the first missing one aborts with its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        val btnLinqQr = requireChild<Button>(R.id.btn_linq_qr)
        val btnRetry = requireChild<Button>(R.id.btn_retry)
        // These three containers, imgSoundboxResult and nestedScrollView are only checked for
        // presence. The binding constructor below does not take them.
        requireChild<ConstraintLayout>(R.id.cl_cust_details)
        requireChild<ConstraintLayout>(R.id.clImages)
        requireChild<ConstraintLayout>(R.id.cl_soundbox_details)
        val imgPendinResultBg = requireChild<ImageView>(R.id.imgPendinResultBg)
        val imgSoundboxPendingResult = requireChild<ImageView>(R.id.imgSoundboxPendingResult)
        requireChild<ImageView>(R.id.imgSoundboxResult)
        requireChild<NestedScrollView>(R.id.nestedScrollView)
        val tvImeiHead = requireChild<TextView>(R.id.tvImeiHead)
        val tvImeiValue = requireChild<TextView>(R.id.tvImeiValue)
        val tvMobileHead = requireChild<TextView>(R.id.tvMobileHead)
        val tvMobileValue = requireChild<TextView>(R.id.tvMobileValue)
        val tvOneTimePriceHead = requireChild<TextView>(R.id.tvOneTimePriceHead)
        val tvOneTimePriceValue = requireChild<TextView>(R.id.tvOneTimePriceValue)
        val tvRentalHead = requireChild<TextView>(R.id.tvRentalHead)
        val tvRentalValue = requireChild<TextView>(R.id.tvRentalValue)
        val tvResultStatus = requireChild<TextView>(R.id.tvResultStatus)
        val tvResultSubText = requireChild<TextView>(R.id.tvResultSubText)
        val tvResultText = requireChild<TextView>(R.id.tvResultText)
        val tvSimHead = requireChild<TextView>(R.id.tvSimHead)
        val tvSimValue = requireChild<TextView>(R.id.tvSimValue)
        val tvTypeHead = requireChild<TextView>(R.id.tvTypeHead)
        val tvTypeValue = requireChild<TextView>(R.id.tvTypeValue)

        // The layout root must be a ConstraintLayout, or the cast throws before any observer is
        // registered.
        _binding = EnquiryBinding(
            rootView as ConstraintLayout,
            btnLinqQr, btnRetry, imgPendinResultBg, imgSoundboxPendingResult, tvImeiHead,
            tvImeiValue, tvMobileHead, tvMobileValue, tvOneTimePriceHead, tvOneTimePriceValue,
            tvRentalHead, tvRentalValue, tvResultStatus, tvResultSubText, tvResultText,
            tvSimHead, tvSimValue, tvTypeHead, tvTypeValue, 1
        )
        (activity)?.let {
            // The screen name is reported only while the fragment is attached to an activity. The
            // analytics instance comes from AppContextHolder's app context, not from the fragment.
            FirebaseAnalytics.getInstance(AppContextHolder.appContext())
                .setCurrentScreen(it, null, "View_Frg_S_BoxActivate_Result_Screen")
        }
        applyTheme("WHITE")
        // ViewModelProvider(this) scopes the ViewModel to the fragment, so it outlives view
        // recreation, and its same LiveData objects are observed again each time.
        viewModel = ViewModelProvider(this).get(StatusViewModel::class.java)
        statusKey = SoundBoxStatusActivity.statusText
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, matching
        // the binding's lifetime. The two handlers differ only in their second argument: 0 for
        // statusData, 1 for messageData.
        viewModel?.statusData?.observe(
            viewLifecycleOwner, EnquiryResultHandler(this, 0)
        )

        viewModel?.messageData?.observe(
            viewLifecycleOwner, EnquiryResultHandler(this, 1)
        )
        // Task posted on the main thread; removed again in onPause and onDestroyView
        handler = Handler(Looper.getMainLooper())
        // Only created here, not posted; onResume is what first runs it.
        pollTask = StatusRunnable(this, 0)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Looked up directly because imgSoundboxResult is not passed into the binding in
        // onCreateView.
        resultImage = view.findViewById(R.id.imgSoundboxResult)
        binding.btnLinqQr.setOnClickListener(this)
        binding.btnRetry.setOnClickListener(this)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removal comes before the binding is cleared, so no posted run stays queued for a
        // destroyed view.
        pollTask?.let { handler?.removeCallbacks(it) }
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Drops any pending post while the screen is not visible; onResume runs the task again.
        pollTask?.let { handler?.removeCallbacks(it) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen re-queries the status. The enquiry runs
        // in viewModelScope, which keeps the call alive past onPause until the ViewModel is cleared.
        pollTask?.run()
    }

    /**
     * Both dialog callbacks close the hosting activity, whichever button the user picks.
     */
    override fun okClicked() {
        requireActivity().finish()
    }

     override fun cancelClicked() {
        requireActivity().finish()
    }
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1120 together with RESULT_OK acts; other results stop after the super
        // call.
        if (requestCode == 1120 && resultCode == AppCompatActivity.RESULT_OK) {
            Log.d("<init>", "onActivityResult: " + data?.extras.toString())
            // The QR button is hidden before this screen routes back to the soundbox module and
            // finishes.
            binding.btnLinqQr.visibility = View.GONE
            ModuleRouter.routeModule("soundbox", requireActivity(), null)
            requireActivity().finish()
        }
    }

}
