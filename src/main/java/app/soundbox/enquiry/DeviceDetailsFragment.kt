/*
 * Shows the IMEI and SIM number passed in by the previous screen and briefly fades in a tick image
 * next to each. On submit, it links the device and activates the SIM. The request combines those
 * values with the selected language and the status text and reference id held on
 * SoundBoxStatusActivity. The call goes out with fresh session ids, the decrypted session token
 * and the customer type, and its outcome is routed into ResultViewModel. The fragment reacts to
 * the outcome by observing resultData and errorData. onCreateView must run before onClick because
 * it fills the binding, the view model and the argument fields that onClick reads.
 */
package app.soundbox.enquiry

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

import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings

import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.feature.soundbox.activation.models.LinkDeviceRequestDto
import com.pridelor.merchant.feature.soundbox.status.ui.SoundBoxStatusActivity
import com.google.firebase.analytics.FirebaseAnalytics

import analytics.AppHelpers
import api3.MerchantApiService
import app.profile.merchant.CallbackAdapter
import app.auth.session.ServerUrls
import app.core.AppContextHolder
import crypto.CryptoUtils
import app.network.response2.ViewCallbackHandler
import listener.ConfirmListener
import listener.OkClickListener
import app.prefs.PrefsHelper
import app.functional.Function1Bridge
import app.holder.HttpResponseDataProperty2
import soundbox.LanguageHolder
import soundbox.SoundBoxFragment
import app.util4.CommonUtils2
import recharge.viewmodel.ResultViewModel
import app.binding2.ResultBinding

/**
 * Fragment responsible for activating a soundbox device.
 * Collects vendorId, deviceImei, and simNumber, links the device,
 * and handles success/error via ViewModel observers.
 */
@StabilityInferred(parameters = 0)
class DeviceDetailsFragment : SoundBoxFragment(), OkClickListener, ConfirmListener, View.OnClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView, so the !! uses on it are valid only
     * while the view exists.
     */
    var binding: ResultBinding? = null

    var viewModel: ResultViewModel? = null
    /**
     * This field and the next two are filled in onCreateView from the arguments, falling back to
     * "" when a key or the whole arguments bundle is missing, so they are never null after that
     * point.
     */
    var vendorId: String? = null
    var deviceImei: String? = null
    var simNumber: String? = null
    /**
     * These image fields point at the same views that requireChild checks, looked up a second time
     * by id in onCreateView.
     */
    var imgSuccess: ImageView? = null
    var imgSuccesSim: ImageView? = null

    // Close the current screen and finish activity
    override fun cancelClicked() {
        requireActivity().finish()
    }

    override fun okClicked() {

    }

    /**
     * Handle button clicks. Initiates the link device call when submit button is clicked.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_submit -> {

                val bundle =
                    AppHelpers.createBundle("Click_S_box_FrgDeviceDtl_continue_Btn", "eventType", "Click_S_box_FrgDeviceDtl_continue_Btn", "eventName")
                // Spaces and hyphens become underscores; this constant contains neither, so
                // eventName is identical to the input string.
                val eventName = Regex("[ -]").replace("Click_S_box_FrgDeviceDtl_continue_Btn", "_")
                bundle.putString("version_name", "25.9.36")
                androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)

                // Takes the first language flagged as selected; if none is selected, the title,
                // subtitle and code in the request are all null.
                val selectedLang = LanguageHolder.languages.firstOrNull { it.isSelected }
                val langCode = selectedLang?.id

                // The arguments are positional, so their order must match the LinkDeviceRequestDto
                // constructor: IMEI, language title, subtitle, code, status text, SIM, reference
                // id, vendor id.
                val request = LinkDeviceRequestDto(
                    deviceImei,
                    selectedLang?.title,
                    selectedLang?.subTitle,
                    langCode,
                    SoundBoxStatusActivity.statusText,
                    simNumber,
                    SoundBoxStatusActivity.referenceId,
                    vendorId
                )
                val context = requireContext()
                showProgress(context)
                // Nothing is sent when the view model has not been created yet.
                viewModel?.let { model ->
                    val linkCallback = CallbackAdapter(model, 5)
                    val dataRepository = model.repository
                    val networkRequest = NetworkRequest.Builder.RequestHelper()
                        .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
                        .build()
                    val apiService = NetworkManager.getInstance()
                        .createMerchantRequest(MerchantApiService::class.java, networkRequest, true, true)
                    // Each call generates its own value, so the two headers are produced
                    // independently.
                    val firstHeader = CommonUtils2.generateFeSessionId()
                    val secondHeader = CommonUtils2.generateFeSessionId()

                    // Stored values are encrypted; a value that cannot be decrypted is sent as empty
                    val storedToken = PrefsHelper.prefs?.getString("session_token", "")
                    var sessionToken = ""
                    try {
                        sessionToken = CryptoUtils.decrypt(storedToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                    } catch (e: Exception) {
                    }
                    val storedCustType = PrefsHelper.prefs?.getString("custType", "")
                    var custType = ""
                    try {
                        custType = CryptoUtils.decrypt(storedCustType, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                    } catch (e: Exception) {
                    }

                    // Link the device and report success or failure back to the view model
                    val disposable = apiService.linkDeviceAndActivateSim("RAPP", firstHeader, secondHeader, sessionToken, custType, "1956", request)
                        .compose(RxUtils.compose())
                        .map(Function1Bridge(HttpResponseDataProperty2, 8))
                        .subscribe(
                            Function1Bridge(ViewCallbackHandler(linkCallback, 9), 2),
                            Function1Bridge(ViewCallbackHandler(linkCallback, 10), 3)
                        )
                    // Storing the subscription in the repository's disposables ties its lifetime
                    // to the repository rather than to this click handler.
                    dataRepository.disposables.add(disposable)
                }
            }
        }
    }

    /**
     * Inflate the layout for this fragment and initialize views and observers.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here, because the fragment framework attaches the returned
        // view itself.
        val rootView = inflater.inflate(R.layout.fragment_soundbox_device_details, container, false)

        // Every listed child must exist in the layout
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        val submitButton = requireChild<Button>(R.id.btn_submit)
        // These five views are only checked for presence and are not passed into ResultBinding.
        requireChild<CardView>(R.id.card_limit)
        requireChild<ConstraintLayout>(R.id.cl_container)
        requireChild<ConstraintLayout>(R.id.cl_cust_details)
        requireChild<ImageView>(R.id.imgSuccess)
        requireChild<ImageView>(R.id.imgSuccessSim)
        val enterYourLabel = requireChild<TextView>(R.id.tv_enter_your_label)
        val imeiLabel = requireChild<TextView>(R.id.tvImeiNo)
        val imeiValue = requireChild<TextView>(R.id.tvImeiNoValue)
        val label = requireChild<TextView>(R.id.tv_label)
        val qrLabel = requireChild<TextView>(R.id.tvQr)
        val qrValue = requireChild<TextView>(R.id.tvQrValue)
        val simLabel = requireChild<TextView>(R.id.tvSimNo)
        val simValue = requireChild<TextView>(R.id.tvSimNoValue)

        // Assumes the layout's root element is a ConstraintLayout; any other root type throws
        // ClassCastException.
        val layout = rootView as ConstraintLayout
        binding = ResultBinding(
            layout, submitButton, enterYourLabel, imeiLabel, imeiValue,
            label, qrLabel, qrValue, simLabel, simValue, 0
        )
        binding!!.submitButton.setOnClickListener(this)
        // The screen view is logged only while the fragment is attached to an activity.
        activity?.let {
            FirebaseAnalytics.getInstance(AppContextHolder.applicationContext())
                .setCurrentScreen(it, null, "View_Frg_S_BoxActivate_Device_Dtl_Screen")
        }

        applyTheme("WHITE")

        vendorId = arguments?.getString("vendorId", "") ?: ""
        deviceImei = arguments?.getString("deviceImei", "") ?: ""
        simNumber = arguments?.getString("simNumber", "") ?: ""

        // Scoped to this fragment, so the same instance survives configuration changes for as long
        // as the fragment does.
        viewModel = ViewModelProvider(this).get(ResultViewModel::class.java)

        imgSuccess = layout.findViewById(R.id.imgSuccess)
        imgSuccesSim = layout.findViewById(R.id.imgSuccessSim)

        // Since the fields are never null here, both blocks always run; for an empty IMEI the text
        // becomes "" and the image still fades in. amountText holds the IMEI and hintText holds
        // the SIM number.
        deviceImei?.let {
            binding!!.amountText.text = it
            fadeInImage(imgSuccess)
        }
        simNumber?.let {
            binding!!.hintText.text = it
            fadeInImage(imgSuccesSim)
        }

        // Observe successful responses
        viewModel?.resultData?.observe(viewLifecycleOwner, ActivationObserver(this, 0))

        // Observe error responses
        viewModel?.errorData?.observe(viewLifecycleOwner, ActivationObserver(this, 1))

        return layout
    }

    /**
     * Hides the success images and clears the binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val successImage = imgSuccess
        // A zero delay still defers the hide until after the current message on this thread
        // finishes. The image reference is captured in a local before posting.
        Looper.myLooper()?.let { Handler(it) }?.postDelayed({
            successImage?.clearAnimation()
            successImage?.visibility = View.INVISIBLE
        }, 0)

        // Hide the sim image as well
        val simImage = imgSuccesSim
        Looper.myLooper()?.let { Handler(it) }?.postDelayed({
            simImage?.clearAnimation()
            simImage?.visibility = View.INVISIBLE
        }, 0)

        // From here on, any access to binding!!, including from pending observers, throws.
        binding = null
    }

    /**
     * Fades in a given image view and hides it again after a delay.
     */
    fun fadeInImage(img: ImageView?) {
        // Shows the image, runs anim_alpha on it, then after 3000 ms clears the animation and
        // hides it again.
        img?.visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(context, R.anim.anim_alpha)
        img?.startAnimation(animation)
        // Delay fading out
        Looper.myLooper()?.let { Handler(it) }?.postDelayed({
            img?.clearAnimation()
            img?.visibility = View.INVISIBLE
        }, 3000)
    }
}
