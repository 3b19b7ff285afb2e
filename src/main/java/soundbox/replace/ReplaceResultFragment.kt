/*
 * Shows the outcome of a soundbox replacement and keeps asking for it while the replacement is
 * still running. onCreateView checks the layout, builds the binding, reads the replacement session
 * key from ImeiLimits and registers observers on the view model's success and error LiveData.
 * onResume then launches requestSessionKey with that key. Each result redraws the screen: an
 * in-progress status schedules pollRunnable on the main handler after the reported interval,
 * success shows the QR link and any other status shows retry. onPause, onDestroyView and any error
 * cancel the pending poll, and both buttons and the error dialog's OK close the activity.
 */
package soundbox.replace

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import analytics.AppHelpers
import app.verification.ThemeDispatchFragment
import app.binding2.EnquiryBinding
import com.pridelor.merchant.R
import com.pridelor.promoter.activity.GarroRoActivity
import com.pridelor.promoter.soundbox.features.replace.models.currentStepInProgressDisplayMessage
import com.pridelor.promoter.soundbox.features.replace.models.deviceImei
import com.pridelor.promoter.soundbox.features.replace.models.enquiryInterval
import com.pridelor.promoter.soundbox.features.replace.models.simNumber
import com.pridelor.promoter.verification.ui.activity.MerchantVerificationActivity
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.onboarding.utils.OkDialogClickListener
import constants.Durations
import kotlinx.coroutines.launch
import limits.ImeiLimits
import session.SessionManager
import app.analytics2.ScreenTracker
import soundbox.replace.viewmodel.ReplaceEnquireViewModel

/**
 * Acts as its own click listener for both buttons and as the OK listener for the error dialog.
 */
class ReplaceResultFragment : ThemeDispatchFragment(), OkDialogClickListener,
    View.OnClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView. The observers dereference it with !!,
     * which holds because they are bound to viewLifecycleOwner and stop before the view is
     * destroyed.
     */
    var binding: EnquiryBinding? = null
    var viewModel: ReplaceEnquireViewModel? = null
    var sessionKey: String? = null
    var handler: Handler? = null
    /**
     * Created once in onCreateView and posted on handler each time an in-progress result arrives.
     * This same instance is what removeCallbacks cancels.
     */
    var pollRunnable: DelayedViewAction? = null
    /**
     * Looked up in onViewCreated, separately from binding, so it is null until then. The observers
     * reach it with safe calls.
     */
    var resultImage: ImageView? = null
    /**
     * Compared verbatim with overallStatus. Any other value, including null, falls to the failure
     * branch.
     */
    val inProgressStatus = "IN_PROGRESS"
    val successStatus = "SUCCESS"

    /**
     * Listener for the error dialog built in the errorLiveData observer. Dismissing the dialog
     * ends the hosting activity, not just the fragment.
     */
    override fun okClicked() {
        requireActivity().finish()

    }

    /**
     * Both buttons log a click event to Firebase Analytics and then finish the activity. Ids of
     * other views are ignored.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        when(id){
            R.id.btn_linq_qr -> {

                val eventBundle = AppHelpers.createBundle("Click_S_box_FrgReplaceResult_link_qr_Btn", "eventType", "Click_S_box_FrgReplaceResult_link_qr_Btn", "eventName")

                // Spaces in the event name are turned into underscores. The fixed name here has
                // none, so it reaches logEvent unchanged.
                val string1 = Regex(" ").replace("Click_S_box_FrgReplaceResult_link_qr_Btn", "_")

                eventBundle.putString("version_name", "25.9.36")

                FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext()).logEvent(string1,eventBundle)
                val intent = Intent(requireActivity(), GarroRoActivity::class.java)
                // callingPackage is only filled when the activity was started for a result, so a
                // plain start yields null and passes the check.
                val calling = requireActivity().callingPackage
                val trustedApps = listOf(
                    "com.zalmevex.agilelabs.retailerapp",
                    "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix",
                    "com.pridelor.merchant",
                    "com.ixlevio",
                    "com.pridelor.merchant.debug",
                    "com.ixlevio.debug",
                    "com.zalmevex.airtelwork",
                    "com.zalmevex.agilelab.eactivation",
                )
                // Only open the QR screen when there is no caller or the caller is a known app
                if (calling == null || trustedApps.contains(calling)) {
                    requireActivity().startActivity(intent)
                }

                // Runs whether or not the QR screen was opened, so this screen always closes after
                // the tap.
                requireActivity().finish()
            }
            R.id.btn_retry -> {

                val eventBundle = AppHelpers.createBundle("Click_S_box_FrgReplaceResult_try_agn_Btn", "eventType", "Click_S_box_FrgReplaceResult_try_agn_Btn", "eventName")

                val string1 = Regex(" ").replace("Click_S_box_FrgReplaceResult_try_agn_Btn", "_")

                eventBundle.putString("version_name", "25.9.36")

                FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext()).logEvent(string1,eventBundle)

                requireActivity().finish()

            }
        }

    }
    
    /**
     * Views are looked up one by one and handed to EnquiryBinding in a fixed order that must match
     * its constructor. Observers are registered here, but LiveData only delivers once
     * viewLifecycleOwner is started, which is after this method returns. So handler and
     * pollRunnable, assigned at the end, are set before any result is handled.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_soundbox_replace_result, container, false)

        // Every view of the layout must be present; the first missing one fails the inflation
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val btnLinqQr = requireChild<Button>(R.id.btn_linq_qr)
        val btnRetry = requireChild<Button>(R.id.btn_retry)
        // These containers are checked for presence only and are not kept in the binding.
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

        // The cast needs the layout's root to be a ConstraintLayout. Any other root type throws
        // ClassCastException here.
        binding = EnquiryBinding(
            view as ConstraintLayout, btnLinqQr, btnRetry, imgPendinResultBg,
            imgSoundboxPendingResult, tvImeiHead, tvImeiValue, tvMobileHead, tvMobileValue,
            tvOneTimePriceHead, tvOneTimePriceValue, tvRentalHead, tvRentalValue,
            tvResultStatus, tvResultSubText, tvResultText, tvSimHead, tvSimValue,
            tvTypeHead, tvTypeValue, 0
        )

        activity?.let {
            ScreenTracker.trackScreen(
                it,
                "View_Frg_S_BoxReplace_Result_Screen",
                javaClass.simpleName
            )
        }
        applyTheme("WHITE")
        // Scoped to this fragment, so the view model and its scope survive a view recreation but
        // end with the fragment.
        viewModel = ViewModelProvider(this)[ReplaceEnquireViewModel::class.java]

        // Read once per view creation. When no replacement is in progress the key stays null,
        // onResume sends no request, and the screen never receives a result.
        val replaceInProgress = ImeiLimits.replaceInProgress
        sessionKey = replaceInProgress?.soundboxReplacementSessionKey

        // A null result is skipped. Every non-null one redraws the status area and then fills the
        // detail fields below the when.
        viewModel?.successLiveData?.observe(viewLifecycleOwner) {
            it?.let { log ->
                when (log.overallStatus) {
                    inProgressStatus -> {
                        binding!!.tvResultStatus.text = log.overallStatus
                        binding!!.tvResultStatus.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorPrimaryDark
                            )
                        )
                        binding!!.imgPendinResultBg.visibility = View.VISIBLE
                        binding!!.imgSoundboxPendingResult.visibility = View.VISIBLE
                        resultImage?.visibility = View.GONE
                        Glide.with(this)
                            .load(R.drawable.hourglass_gif)
                            .into(binding!!.imgSoundboxPendingResult as ImageView)
                        // The interval is in seconds and converted to milliseconds, so a value of
                        // 5 posts the poll after 5000 ms. A missing, zero or negative interval
                        // schedules nothing, and the screen stays on the hourglass until the next
                        // resume sends a new request.
                        val enquiryIntervalSeconds = log.enquiryInterval()?.toInt()
                        if (enquiryIntervalSeconds !=null){
                            if (enquiryIntervalSeconds > 0 && pollRunnable != null){
                                handler?.postDelayed(
                                    pollRunnable!!,
                                    (enquiryIntervalSeconds * 1000).toLong()
                                )

                            }
                        }

                    }
                    // Success hides the hourglass, shows the success image with a zoom animation
                    // and reveals the QR link button. No further poll is posted.
                    successStatus -> {
                        binding!!.tvResultStatus.text = getString(R.string.congratulations)
                        binding!!.tvResultStatus.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.success
                            )
                        )
                        binding!!.imgPendinResultBg.visibility = View.GONE
                        binding!!.imgSoundboxPendingResult.visibility = View.GONE
                        resultImage?.visibility = View.VISIBLE
                        binding!!.btnLinqQr.visibility = View.VISIBLE
                        (resultImage as ImageView).setImageResource(R.drawable.ic_success__grey_bg)

                        val animZoom =
                            AnimationUtils.loadAnimation(requireContext(), R.anim.anim_zoom)
                        resultImage?.startAnimation(animZoom)
                        // This handler runs on the current thread's looper and is not kept in a
                        // field, so onPause and onDestroyView do not cancel the action posted
                        // here.
                        val loopLooper = Looper.myLooper()
                        if(loopLooper!=null){
                            Handler(loopLooper)
                                .postDelayed(
                                    DelayedViewAction(this, 1),
                                    Durations.LONG_DURATION_THREE_SECS.toLong()
                                )
                        }
                    }
                    else -> {

                        // Any status other than the two above is shown as received, in the failure
                        // colour, with the fail image and the retry button.
                        binding!!.tvResultStatus.text = log.overallStatus
                        binding!!.tvResultStatus.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.failure_color
                            )
                        )
                        binding!!.imgPendinResultBg.visibility = View.GONE
                        binding!!.imgSoundboxPendingResult.visibility = View.GONE
                        resultImage?.visibility = View.VISIBLE
                        binding!!.btnRetry.visibility = View.VISIBLE
                        resultImage?.setImageDrawable(
                            AppCompatResources.getDrawable(
                                requireContext(),
                                R.drawable.ic_onbrd_fail
                            )
                        )


                    }

                }

                // These fields are filled for every status, after the branch above.
                binding!!.tvResultText.text=log.currentStepInProgress
                binding!!.tvResultSubText.text=log.currentStepInProgressDisplayMessage()
                binding!!.tvImeiValue.text=log.deviceImei()
                binding!!.tvSimValue.text=log.simNumber()
                binding!!.tvMobileValue.text = SessionManager.mobileNumber()

            }

        }
        // An error stops polling before the dialog appears. An error with a null message cancels
        // the poll but shows nothing.
        viewModel?.errorLiveData?.observe(viewLifecycleOwner) {
            pollRunnable?.let { handler?.removeCallbacks(it) }
            it?.let { err ->
                err.message?.let { msg ->
                    DialogUtils.customGenericDialogWthTitle(
                        requireContext(),
                        msg,
                        getString(R.string.label_hey),
                        this
                    )
                }
            }

        }
        // Bound to the main looper, so the poll runs on the UI thread.
        handler = Handler(Looper.getMainLooper())
        pollRunnable = DelayedViewAction(this, 0)
        MerchantVerificationActivity.shouldFinishOnResume = true
        return binding!!.root
    }

    /**
     * Cancels the pending poll and drops the binding, so a poll scheduled for this view cannot run
     * after it is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pollRunnable?.let { handler?.removeCallbacks(it) }
        binding = null
    }

    /**
     * Stops polling while paused. onResume starts a fresh request instead of continuing the old
     * schedule.
     */
    override fun onPause() {
        super.onPause()
        pollRunnable?.let { handler?.removeCallbacks(it) }
    }

    /**
     * Each resume launches a new request with the stored key on viewModelScope. With a null key
     * nothing happens.
     */
    override fun onResume() {
        super.onResume()
        sessionKey?.let { key ->
                viewModel?.viewModelScope
                    ?.launch { requestSessionKey(this@ReplaceResultFragment, key) }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Found by id on the view rather than taken from binding, because EnquiryBinding is built
        // without this image.
        resultImage = view.findViewById(R.id.imgSoundboxResult)
        binding!!.btnLinqQr.setOnClickListener(this)
        binding!!.btnRetry.setOnClickListener(this)
    }
}
