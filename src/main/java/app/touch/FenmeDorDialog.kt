/*
 * Shows a non-cancellable cashback progress dialog in one of two layouts, chosen by a variant
 * number and filled from a cashback details object passed in the fragment arguments. onCreate
 * reads the arguments, onCreateView inflates the layout and builds the binding by looking up each
 * required child, onStart sizes the window, and onViewCreated fills the chosen layout and wires
 * clicks back to this fragment. onClick dismisses the dialog, logs an event whose name carries the
 * variant, and for the detail targets routes to the module named by the deeplink's authority. The
 * binding is shared state that is valid only between onCreateView and onDestroyView. The seek bar
 * in the second layout gets a touch listener that consumes every touch, so the bar only displays
 * progress.
 */
package app.touch

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import app.binding.FenmeDorBinding
import app.bootstrap.MerchantApplication
import app.core.AppContextHolder
import app.deeplink.ModuleRouter
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.fenmedor.model.CashBackDetailsDto
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.math.roundToInt

/**
 * Acts as its own click listener, so onClick tells its targets apart by view id, and views from
 * both layouts share one handler.
 */
@StabilityInferred(parameters = 0)
class FenmeDorDialog : DialogFragment(), View.OnClickListener{

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no views after they
     * are torn down.
     */
    private var _binding: FenmeDorBinding? = null
    /**
     * Throws if read outside the view's lifetime, for example by a click that arrives after
     * onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Stays 0 unless the arguments carry "PrimeVariant"; only the value 1 selects the first
     * layout, and any other value selects the second.
     */
    private var primeVariant: Int? = defaultVariant

        /**
         * Stays null when the argument is absent; every read below uses safe calls, so the dialog
         * still shows, with the text "null" in its fields.
         */
        private var cashbackDetails: CashBackDetailsDto? = null

        companion object {
            const val defaultVariant = 0
        }

        /**
         * Runs before onCreateView and onViewCreated, which both rely on the fields read here.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val arguments = arguments
            if (arguments != null) {
                if (arguments.containsKey("cashbackDetails")) {
                    // The cast allows null, so a key holding null leaves the field null, while an
                    // object of another type throws ClassCastException.
                    cashbackDetails = arguments.getSerializable("cashbackDetails") as CashBackDetailsDto?
                }
                if (arguments.containsKey("PrimeVariant")) {
                    primeVariant = arguments.getInt("PrimeVariant")
                }
            }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val dialog = dialog

            val window = dialog?.window
            // A transparent window background lets only the inflated layout's own shape show
            // around the content.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val view = inflater.inflate(R.layout.layout_cashback_fomo_dialog, container, false)
            // Fails with the resource name of the first required child view that is absent.
            fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Each lookup fails fast through missingView, so a layout lacking any of these ids
            // throws before the binding is built.
            val btnCheckCashback = ViewBindings.findChildViewById<TextView>(view, R.id.btnCheckCashback)
                ?: missingView(R.id.btnCheckCashback)
            val btnCheckCashbackV2 = ViewBindings.findChildViewById<TextView>(view, R.id.btnCheckCashbackV2)
                ?: missingView(R.id.btnCheckCashbackV2)
            // Checked only for presence; this view is not passed into the binding.
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clDaysTogo)
                ?: missingView(R.id.clDaysTogo)
            val clDaysTogoV2 = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clDaysTogoV2)
                ?: missingView(R.id.clDaysTogoV2)
            val clDialogV1 = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clDialogV1)
                ?: missingView(R.id.clDialogV1)
            val clDialogV2 = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clDialogV2)
                ?: missingView(R.id.clDialogV2)
            val cvCashbackDetails = ViewBindings.findChildViewById<CardView>(view, R.id.cvCashbackDetails)
                ?: missingView(R.id.cvCashbackDetails)
            val imgCoin = ViewBindings.findChildViewById<ImageView>(view, R.id.imgCoin)
                ?: missingView(R.id.imgCoin)
            val imgTxnIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.imgTxnIcon)
                ?: missingView(R.id.imgTxnIcon)
            val ivAlarm = ViewBindings.findChildViewById<ImageView>(view, R.id.ivAlarm)
                ?: missingView(R.id.ivAlarm)
            val ivAlarmV2 = ViewBindings.findChildViewById<ImageView>(view, R.id.ivAlarmV2)
                ?: missingView(R.id.ivAlarmV2)
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
                ?: missingView(R.id.progress_bar)
            val progressBarV2 = ViewBindings.findChildViewById<AppCompatSeekBar>(view, R.id.progressBarV2)
                ?: missingView(R.id.progressBarV2)
            val tvClose = ViewBindings.findChildViewById<TextView>(view, R.id.tvClose)
                ?: missingView(R.id.tvClose)
            val tvDays = ViewBindings.findChildViewById<TextView>(view, R.id.tvDays)
                ?: missingView(R.id.tvDays)
            val tvDaysToGo = ViewBindings.findChildViewById<TextView>(view, R.id.tvDaysToGo)
                ?: missingView(R.id.tvDaysToGo)
            val tvDaysToGoV2 = ViewBindings.findChildViewById<TextView>(view, R.id.tvDaysToGoV2)
                ?: missingView(R.id.tvDaysToGoV2)
            val tvDaysV2 = ViewBindings.findChildViewById<TextView>(view, R.id.tvDaysV2)
                ?: missingView(R.id.tvDaysV2)
            val tvDesc = ViewBindings.findChildViewById<TextView>(view, R.id.tv_desc)
                ?: missingView(R.id.tv_desc)
            val tvDescV2 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_descV2)
                ?: missingView(R.id.tv_descV2)
            val tvLeftTxn = ViewBindings.findChildViewById<TextView>(view, R.id.tvLeftTxn)
                ?: missingView(R.id.tvLeftTxn)
            val tvTxnCount = ViewBindings.findChildViewById<TextView>(view, R.id.tvTxnCount)
                ?: missingView(R.id.tvTxnCount)
            val tvTxnLeftCount = ViewBindings.findChildViewById<TextView>(view, R.id.tvTxnLeftCount)
                ?: missingView(R.id.tvTxnLeftCount)
            val tvTxnLeftTxt = ViewBindings.findChildViewById<TextView>(view, R.id.tvTxnLeftTxt)
                ?: missingView(R.id.tvTxnLeftTxt)
            val tvYellowBg = ViewBindings.findChildViewById<TextView>(view, R.id.tv_yellow_bg)
                ?: missingView(R.id.tv_yellow_bg)

            // The views are passed by position, so their order must match the binding
            // constructor's parameters. The root cast throws if the layout's root is not a
            // ConstraintLayout.
            _binding = FenmeDorBinding(
                view as ConstraintLayout,
                btnCheckCashback, btnCheckCashbackV2, clDaysTogoV2, clDialogV1, clDialogV2,
                cvCashbackDetails, imgCoin, imgTxnIcon, ivAlarm, ivAlarmV2, progressBar,
                progressBarV2, tvClose, tvDays, tvDaysToGo, tvDaysToGoV2,
                tvDaysV2, tvDesc, tvDescV2, tvLeftTxn, tvTxnCount,
                tvTxnLeftCount, tvTxnLeftTxt, tvYellowBg
            )
        val v = binding.root
        // Back presses and outside taps no longer dismiss the dialog; in this class only onClick
        // calls dismiss.
        isCancelable = false
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // A 1080-pixel-wide screen gives a 972-pixel dialog, and the height follows the content.
        val width = (resources.displayMetrics.widthPixels * 0.9).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when the details or any nested part is missing, which leaves the percentage at 0.
        val threshold = cashbackDetails?.cashback?.threshold;
        val txnCnt = cashbackDetails?.transaction?.count
        var percentage = 0.0;
        // The zero check avoids division by zero. With threshold 8 and count 3 the result is 37.5,
        // which roundToInt turns into 38. A count above the threshold gives more than 100.
        if(threshold != null && txnCnt != null && threshold.toInt() != 0){
            percentage  = ((txnCnt.toInt().toDouble()/threshold.toInt())*100);
        }
        val progressBarValue =  percentage.roundToInt();
        // Both layouts live in one inflated view; this branch shows one of them and hides the
        // other.
        if(primeVariant == 1){
            (binding.clDialogV1 as ConstraintLayout).visibility = View.VISIBLE
            (binding.clDialogV2 as ConstraintLayout).visibility = View.GONE
            Glide.with(this).load(R.drawable.alarm).into((binding.ivAlarm as ImageView))
            binding.tvDesc.text = cashbackDetails?.text?.benefitText
            // A null daysLeft becomes the text "null", because toString is called on the nullable
            // value.
            binding.tvDays.text = cashbackDetails?.daysLeft.toString()
            // The leading space separates this text from the day count; a null text shows as "
            // null".
            binding.tvDaysToGo.text = " " + cashbackDetails?.text?.daysToGoText
            binding.tvTxnCount.text = cashbackDetails?.transaction?.left.toString()
            binding.tvLeftTxn.text = cashbackDetails?.text?.txnLeftText
            // Each space becomes a line break and " >" is appended, so "Check Now" becomes
            // "Check\nNow >"; a null text yields "null >".
            binding.btnCheckCashback.text = cashbackDetails?.text?.bannerCTAText?.replace(" ", "\n")  + " >"

            (binding.progressBar as ProgressBar).progress = progressBarValue


            // The button and the card both lead to the same detail handling in onClick.
            binding.btnCheckCashback.setOnClickListener(this)
            binding.cvCashbackDetails.setOnClickListener(this)
        }else{

            //If primeVariant is not one, use default UI.
            (binding.clDialogV1 as ConstraintLayout).visibility = View.GONE
            (binding.clDialogV2 as ConstraintLayout).visibility = View.VISIBLE
            // Fills the second layout like the first, except that the call-to-action text keeps
            // its spaces and gets no trailing arrow.
            Glide.with(this).load(R.drawable.alarm).into((binding.ivAlarmV2 as ImageView))
            binding.tvDescV2.text = cashbackDetails?.text?.benefitText
            binding.tvDaysV2.text = cashbackDetails?.daysLeft.toString()
            binding.tvDaysToGoV2.text = " " + cashbackDetails?.text?.daysToGoText
            (binding.tvTxnLeftCount as TextView).text = cashbackDetails?.transaction?.left.toString()
            (binding.tvTxnLeftTxt as TextView).text = " " + cashbackDetails?.text?.txnLeftText
            binding.btnCheckCashbackV2.text = cashbackDetails?.text?.bannerCTAText

            (binding.progressBarV2 as AppCompatSeekBar).setProgress(progressBarValue)
            (binding.progressBarV2 as AppCompatSeekBar).setOnTouchListener(SeekBarTouchListener())

            // The seek bar set just above shows the same rounded percentage, and its listener
            // keeps touches from moving it.
            binding.btnCheckCashbackV2.setOnClickListener(this)
            binding.cvCashbackDetails.setOnClickListener(this)
        }
        // Close is wired in both variants, apart from the detail targets.
        binding.tvClose.setOnClickListener(this)
    }

    /**
     * An id that matches neither branch, including a null view, does nothing.
     */
    override fun onClick(v: View?) {
        if(v?.id == R.id.btnCheckCashback || v?.id == R.id.cvCashbackDetails || v?.id == R.id.btnCheckCashbackV2){
            // The dialog is dismissed before the event is logged and before routing, and the
            // activity is read after the dismiss.
            this.dismiss()
            // Variant 1 gives "C_POPUP_CASHBACK_BANNER_v1_DETAILS", which has no spaces or hyphens
            // and passes the replace unchanged; a variant of -1 gives "v-1", which is logged as
            // "v_1".
            val eventName = "C_POPUP_CASHBACK_BANNER_v${primeVariant}_DETAILS"
            val logEvent = eventName.replace("[ -]".toRegex(), "_")
            val properties = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(eventName, "eventName")
            properties.putString("version_name", "25.9.36")
            val service = MerchantApplication.helper
            // The logged event name is the sanitised logEvent; the unsanitised eventName goes only
            // into the properties call above.
            FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(logEvent, properties)
            val context = activity
            // Routing needs both an activity and a deeplink; without either, the click only
            // dismisses the dialog and logs the event.
            if(context != null && cashbackDetails != null && cashbackDetails?.text?.bannerCTADeeplink != null){
                val deeplink = cashbackDetails?.text?.bannerCTADeeplink
                val uri = Uri.parse(deeplink)
                val moduleName = uri.authority
                if (moduleName != null ) {
                    ModuleRouter.routeModule(moduleName, context, null)
                }
            }
        }else if(v?.id == R.id.tvClose){
            this.dismiss()
            // Built the same way as the detail event but ends in CLOSE, for example
            // "C_POPUP_CASHBACK_BANNER_v0_CLOSE" for the default variant.
            val eventName = "C_POPUP_CASHBACK_BANNER_v${primeVariant}_CLOSE"
            val logEvent = eventName.replace("[ -]".toRegex(), "_")
            val properties = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(eventName, "eventName")
            properties.putString("version_name", "25.9.36")
            val service = MerchantApplication.helper
            androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(logEvent, properties)
        }
    }
}

/*
* Cashback Fomo Transaction Progress bar is not Draggable.
* Used this class to disable the progress bar drag.
* */
internal class SeekBarTouchListener : View.OnTouchListener {

    /**
     * Both hold the progress captured on ACTION_DOWN, so they are equal after every press.
     */
    private var currentProgress = 0
    private var originalProgress = 0

    /**
     * The view must be an AppCompatSeekBar; any other view, or null, makes the cast throw.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            val seekBar = v as AppCompatSeekBar
            val action = event?.action

            if (action == MotionEvent.ACTION_DOWN) {
                // Captured on each press, so later events restore the value the code last set.
                currentProgress = seekBar.progress
                originalProgress = currentProgress
            } else if (action == MotionEvent.ACTION_MOVE) {

                // Writes the captured value back on every move, which cancels any change during a
                // drag.
                seekBar.progress = currentProgress
            } else if (action == MotionEvent.ACTION_UP) {
                /**
                 * In case user drags the SeekBar, put back to original progress
                 * but in case user taps the SeekBar, honor the change
                 */
                if (seekBar.progress < originalProgress) {
                    seekBar.progress = currentProgress
                } else {
                    seekBar.progress = seekBar.progress
                }
            }
        // Returning true consumes every event, so the seek bar's own touch handling never runs and
        // a touch cannot change the progress.
        return true
    }
}
