/*
 * Shows a non-cancelable dialog in one of two modes, chosen by whether the popupType argument
 * equals "consentDialog": a consent prompt over a list of popups, or a single feature with an
 * image. onCreate reads the popup list and type from the arguments, and onCreateView inflates the
 * layout and gathers its views into a binding. onViewCreated then fills text, image and visibility
 * for the mode and sends button clicks to onClick. Each click logs an analytics event and calls
 * sendConsent with true or false, which builds a ConsentRequest from every popup and hands it to
 * the opening screen held in callback. The callback's kind is saved with the instance state so
 * that a recreated dialog can find that screen again.
 */
package app.popup

import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import analytics.AppHelpers
import app.binding.MultiLayoutBinding2
import app.core.AppContextHolder
import app.core.ResponseHandler
import glide.SvgRequestListener
import app.login.otp.VerifyOtpFragment
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ConsentRequest
import com.pridelor.merchant.core.models.PopUp
import com.pridelor.merchant.core.models.PopUpReq
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.valtarix.SplashActivity
import java.text.SimpleDateFormat

//feature popup
class PopupFragment() : DialogFragment(), View.OnClickListener {

    /**
     * The callback's target and kind decide which screen sendConsent dismisses the popup through
     * and which view model receives the request.
     */
    constructor(callback: ResponseHandler) : this() {
        this.callback = callback
    }

    /**
     * Set from the "popupType" argument in onCreate, and read by onCreateView, onStart,
     * onViewCreated and sendConsent. A missing argument becomes the string "null" through
     * toString, which counts as the feature mode.
     */
    private lateinit var popupType: String
    private lateinit var callback: ResponseHandler
    /**
     * Read from the "popupList" argument. When it is null the description stays empty and
     * sendConsent sends a request without setting req.
     */
    private var popUpList: ArrayList<PopUp>? = null
    /**
     * Holds the views only between onCreateView and onDestroyView, which clears it.
     */
    private var binding: MultiLayoutBinding2? = null



    /**
     * Every listed popup gets its own PopUpReq with the same consent flag, so one click answers
     * all of them at once.
     */
    fun sendConsent(consent: Boolean) {
        val requestBody = ConsentRequest()

        popUpList?.let {
            val reqList = ArrayList<PopUpReq>()
            for (feature in it) {
                val req = PopUpReq()
                req.isConsentGiven  = consent
                req.popupDescription = feature.popupDescription
                req.popupId = feature.popupId
                req.popupName = feature.popupName
                req.popupType = feature.popupType
                // createdDate is parsed as epoch milliseconds and formatted in the device's time
                // zone; for example "86400000" gives 1970-01-02 under UTC. A non-numeric value
                // makes toLong throw NumberFormatException.
                req.createdDate = feature.createdDate?.let { SimpleDateFormat("yyyy-MM-dd").format(it.toLong()) }
                // Consent popups carry their skip count, while feature popups instead set
                // v3ConsentToBeSaved to false.
                if (popupType == "consentDialog") {
                    req.skippedCount = feature.countToSkip
                }else{
                    req.v3ConsentToBeSaved = false
                }
                reqList.add(req)
            }
            requestBody.req = reqList
        }

        // The callback carries the screen that opened the popup: 0 is the OTP screen, anything else the splash screen
        if (popupType == "consentDialog") {
            when (callback.kind) {
                // The OTP screen dismisses its popup, shows progress only while it is still
                // attached to an activity, and submits consent with its pendingValue. The splash
                // screen dismisses and submits without one.
                0 -> {
                    val verifyOtpFragment = callback.target as VerifyOtpFragment
                    verifyOtpFragment.consentPopupFragment.dismiss()
                    verifyOtpFragment.activity?.let { verifyOtpFragment.showProgress(it) }
                    verifyOtpFragment.mVerifyTokenViewModel.submitConsent(verifyOtpFragment.pendingValue, requestBody)
                }
                else -> {
                    val splashActivity = callback.target as SplashActivity
                    splashActivity.dismissConsentPopup()
                    splashActivity.fetchMerchantViewModel.submitConsent(requestBody)
                }
            }
        } else {
            // Feature popups go to featureDialogViewModel.requestConsent, and no progress is
            // shown.
            when (callback.kind) {
                0 -> {
                    val verifyOtpFragment = callback.target as VerifyOtpFragment
                    verifyOtpFragment.consentPopupFragment.dismiss()
                    verifyOtpFragment.featureDialogViewModel.requestConsent(requestBody)
                }
                else -> {
                    val splashActivity = callback.target as SplashActivity
                    splashActivity.dismissConsentPopup()
                    splashActivity.featureDialogViewModel.requestConsent(requestBody)
                }
            }
        }

    }

    /**
     * All four buttons follow one pattern: log a click event, then answer. The okay button and the
     * feature enable area give consent, and both skip buttons refuse it.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_okay_pop -> {
                val bundle  = AppHelpers.createBundle("Click_Consent_Popup_Frag_Ok_btn", "eventType", "Click_Consent_Popup_Frag_Ok_btn", "eventName")
                val eventName = androidx.compose.foundation.shape.StringHelpers.o("[ -]", "Click_Consent_Popup_Frag_Ok_btn", "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(eventName, bundle)
                sendConsent(true)
            }

            R.id.btn_skip -> {
                val bundle  = AppHelpers.createBundle("Click_Consent_Popup_Frag_skip_btn", "eventType", "Click_Consent_Popup_Frag_skip_btn", "eventName")
                val eventName = androidx.compose.foundation.shape.StringHelpers.o("[ -]", "Click_Consent_Popup_Frag_skip_btn", "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(eventName, bundle)
                sendConsent(false)
            }

            R.id.rl_okay_pop_feature -> {
                val bundle  = AppHelpers.createBundle("Click_Consent_Popup_Frag_enable_rl", "eventType", "Click_Consent_Popup_Frag_enable_rl", "eventName")
                val eventName = androidx.compose.foundation.shape.StringHelpers.o("[ -]", "Click_Consent_Popup_Frag_enable_rl", "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(eventName, bundle)
              sendConsent(true)
            }

            R.id.btn_skip_feature -> {
                val bundle  = AppHelpers.createBundle("Click_Consent_Popup_Frag_feature_btn", "eventType", "Click_Consent_Popup_Frag_feature_btn", "eventName")
                val eventName = androidx.compose.foundation.shape.StringHelpers.o("[ -]", "Click_Consent_Popup_Frag_feature_btn", "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(eventName, bundle)
                sendConsent(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again by the system (a rotation, a process restore), the popup calls back the screen
        // that shows it again, whose popup it becomes.
        if (savedInstanceState != null) {
            // Kind 0 looks up the OTP screen as the fragment in frame_container of the parent
            // fragment manager. Any other kind casts the host activity and is rebuilt as kind 1.
            // Either way the screen's consentPopupFragment is pointed at this new instance.
            callback = if (savedInstanceState.getInt("callbackKind") == 0)
                ResponseHandler((parentFragmentManager.findFragmentById(R.id.frame_container) as VerifyOtpFragment).also { it.consentPopupFragment = this }, 0)
            else ResponseHandler((requireActivity() as SplashActivity).also { it.consentPopupFragment = this }, 1)
        }
        // Arguments are read on every creation, recreated or not, because the framework restores
        // them with the fragment.
        if (arguments != null) {
            val args = arguments
            popUpList =
                args?.getSerializable("popupList") as ArrayList<PopUp>?

            popupType = args?.getString("popupType").toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Only the feature mode gets the rounded white window background; the consent mode keeps
        // the dialog's default.
        if(popupType!="consentDialog") {
            dialog?.window
                ?.setBackgroundDrawableResource(R.drawable.white_round_bg)
        }

        val view = inflater.inflate(R.layout.layout_popup, container, false)

        // Looks up a child view the layout must contain, naming its resource when it is absent
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Every view is looked up before the binding is built, so a layout missing any of them
        // fails here and names the resource.
        val bottomLay = findRequired<ConstraintLayout>(R.id.bottomLay)
        val bottomLayFeature = findRequired<ConstraintLayout>(R.id.bottomLayFeature)
        val btnEnablePopFeature = findRequired<TextView>(R.id.btn_enable_pop_feature)
        val btnOkayPop = findRequired<TextView>(R.id.btn_okay_pop)
        val btnSkip = findRequired<TextView>(R.id.btn_skip)
        val btnSkipFeature = findRequired<TextView>(R.id.btn_skip_feature)
        val ivPop = findRequired<ImageView>(R.id.iv_pop)
        val rlOkayPopFeature = findRequired<RelativeLayout>(R.id.rl_okay_pop_feature)
        val scrollViewConsent = findRequired<ScrollView>(R.id.scrollView_consent)
        val scrollViewFeature = findRequired<ScrollView>(R.id.scrollView_feature)
        val tvDescPop = findRequired<TextView>(R.id.tv_desc_pop)
        val tvDescPopFeature = findRequired<TextView>(R.id.tv_desc_pop_feature)
        val tvTitlePop = findRequired<TextView>(R.id.tv_title_pop)
        val tvYellowBg = findRequired<TextView>(R.id.tv_yellow_bg)

        binding = MultiLayoutBinding2(
            view as ConstraintLayout, bottomLay, bottomLayFeature, btnEnablePopFeature, btnOkayPop,
            btnSkip, btnSkipFeature, ivPop, rlOkayPopFeature, scrollViewConsent, scrollViewFeature,
            tvDescPop, tvDescPopFeature, tvTitlePop, tvYellowBg
        )
        val rootLayout = binding!!.rootLayout

        val bundle  = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d("View_Consent_Popup_Frag_Screen", "eventName")
        val eventName = androidx.compose.foundation.shape.StringHelpers.o("[ -]", "View_Consent_Popup_Frag_Screen", "_")
        bundle.putString("version_name", "25.9.36")
        FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(eventName, bundle)


        // Back presses and outside touches cannot close the popup, so it closes through the
        // opening screen when a button calls sendConsent.
        isCancelable = false
        return rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding is null until the next onCreateView builds it again.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The target itself is not saved; onCreate uses this kind to look it up again.
        outState.putInt("callbackKind", callback.kind)
    }

    override fun onStart() {
        super.onStart()

        // Sizing happens in onStart, once the dialog's window exists. Feature mode takes 85% of
        // the screen width, so a screen 1080 px wide gives 918 px. Consent mode spans the full
        // width, and both modes wrap their height.
        if(popupType!="consentDialog") {
            val width = (resources.displayMetrics.widthPixels * 0.85).toInt()
            val height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog?.window?.setLayout(width, height)
        }else {
            val width = WindowManager.LayoutParams.MATCH_PARENT
            val height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog?.window?.setLayout(width, height)
        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //check popup name with size.. if more than 1 size then print title name in bold
        //and then the description below it with space

        val description = StringBuilder()
            popUpList?.let {
            // Two popups A and B give "<b>A</b><br/>descA<br/><br/><b>B</b><br/>descB<br/><br/>".
            // A single popup gives just its description, and an empty list leaves the text empty.
            if(it.size > 1){
                for (i in it.indices) {
                    description.append("<b>" + it[i].popupName + "</b>" + "<br/>")
                    description.append(it[i].popupDescription + "<br/>" + "<br/>")
                }
            }else if(it.size == 1){
                description.append(it[0].popupDescription)
            }
        }

        // Consent mode shows the HTML description and the consent views and hides the feature
        // views. It routes subtitleText and actionText clicks to onClick.
        if (popupType == "consentDialog") {
            (binding!!.hintText as TextView).setText(Html.fromHtml("$description"))
            binding!!.primaryButton.visibility = View.VISIBLE
            (binding!!.contentView as View).visibility = View.GONE
            binding!!.iconView.visibility = View.GONE
            binding!!.footerView.visibility = View.VISIBLE
            binding!!.secondaryInput.visibility = View.GONE
            binding!!.cardView.visibility = View.VISIBLE
            binding!!.subtitleText.setOnClickListener(this)
            binding!!.actionText.setOnClickListener(this)

            // With exactly one popup, the footer shows its name, and the skip action appears only
            // for a SKIPPABLE type. With several popups their names are already in the
            // description, so the footer is hidden. INVISIBLE keeps each hidden view's space in
            // the layout.
            if(popUpList?.size == 1){
                binding!!.footerView.visibility = View.VISIBLE
                (binding!!.footerView as TextView).text = popUpList?.get(0)?.popupName
                if(popUpList?.get(0)?.popupType == "SKIPPABLE") binding!!.actionText.visibility = View.VISIBLE
                else binding!!.actionText.visibility = View.INVISIBLE
            }else{
                binding!!.footerView.visibility = View.INVISIBLE
                binding!!.actionText.visibility = View.INVISIBLE
            }

        } else {
            // Feature mode uses only the first popup; an empty list makes get(0) throw
            // IndexOutOfBoundsException.
            val imagePath: String? = popUpList?.get(0)?.featureImage?.imageUrl

            // When the URL is null no image is loaded, and the icon view keeps whatever the layout
            // gives it.
            if (imagePath != null) {
                // Loading needs an attached activity; while detached, the image is skipped.
                activity?.let { activity ->
                    val placeholder = context?.resources?.let {
                        ResourcesCompat.getDrawable(it, R.drawable.empty_state, null)
                    }
                    val errorDrawable = context?.resources?.let {
                        ResourcesCompat.getDrawable(it, R.drawable.empty_state, null)
                    }

                    // SVG URLs are decoded to PictureDrawable through SvgRequestListener using the
                    // application context. Other URLs load as ordinary drawables tied to the
                    // activity. Both skip the memory and disk caches, so every showing fetches the
                    // image again.
                    if (imagePath.endsWith(".svg")) {
                        Glide
                            .with(activity.applicationContext)
                            .`as`(PictureDrawable::class.java)
                            .placeholder(placeholder)
                            .error(errorDrawable)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .listener(SvgRequestListener())
                            .load(imagePath)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(binding!!.iconView as ImageView)
                    } else {
                        Glide.with(activity)
                            .asDrawable()
                            .placeholder(placeholder)
                            .error(errorDrawable)
                            .load(imagePath)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(binding!!.iconView as ImageView)
                    }
                }
            }


            (binding!!.scrollView as TextView).text = Html.fromHtml(
                popUpList?.get(0)?.popupDescription
            )


            // Feature mode shows the image and description views and hides the consent views. It
            // routes container and detailText clicks to onClick.
            binding!!.primaryButton.visibility = View.GONE
            (binding!!.contentView as View).visibility = View.VISIBLE
            binding!!.iconView.visibility = View.VISIBLE
            binding!!.footerView.visibility = View.VISIBLE
            binding!!.cardView.visibility = View.GONE
            binding!!.secondaryInput.visibility = View.VISIBLE
            (binding!!.container as View).setOnClickListener(this)
            binding!!.detailText.setOnClickListener(this)

        }

    }



}
