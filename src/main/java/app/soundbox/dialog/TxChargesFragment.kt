/*
 * Shows the merchant's transaction limits and charges, and lets the user open a higher-limits
 * upgrade or another routed module. onCreateView inflates the binding, logs a screen event, gets
 * three fragment-scoped view models and attaches a LimitChargesObserver to each of their result
 * and error LiveData. onViewCreated then wires the clicks, fills the credit card charge text from
 * encrypted preferences and sends two requests, for transactions and for the UPI merchant. Each
 * request's success and error go through a CallbackAdapter into its view model, where those
 * observers receive them. The binding is valid only between onCreateView and onDestroyView.
 */
package app.soundbox.dialog

import app.core.AppContextHolder
import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.zalmevex.apblib.view.AnimationUpdateDispatcher
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.request.Payload
import com.pridelor.merchant.core.network.util.RxUtils
import com.google.firebase.analytics.FirebaseAnalytics
import app.binding2.FragmentTxChargesBinding
import api3.MerchantApiService
import base.BaseUpdateFragment
import app.holder.HttpResponseDataProperty2
import app.network4.ApbJsonObject
import app.payments.CcStatusViewModel
import app.payments.PaymentViewModel
import app.payments.TxChargesViewModel
import app.prefs.PrefsHelper
import crypto.CryptoUtils
import app.util4.CommonUtils2
import app.util4.Tooltip
import app.deeplink.ModuleRouter
import app.daterange.ClickDispatcher
import app.touch.TouchListener
import app.network.response2.ViewCallbackHandler
import app.callbacks4.CallbackConsumer
import app.functional.Function1Bridge
import app.profile.merchant.CallbackAdapter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TxChargesFragment : BaseUpdateFragment(),
    View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentTxChargesBinding? = null

    lateinit var mTxChargesViewModel: TxChargesViewModel
    lateinit var mFetchCCStatusViewModel: CcStatusViewModel
    lateinit var mUpdateCCStatusViewModel: PaymentViewModel
    /**
     * Rebuilt on each info click; while infoText is null, that click only logs its event.
     */
    var infoPopup: Tooltip? = null
    var infoText: String? = null

    companion object {
        const val INITIAL_PROGRESS = 0

        // Animates the seek bar from 0 to the used share (in percent) of the limit
        @JvmStatic
        fun animateProgressFromLimits(limits: List<String>, seekBar: AppCompatSeekBar) {

            // limits[0] is the numerator and limits[1] the denominator, so the list needs at least
            // two entries. Both must also parse with toInt, or a NumberFormatException is thrown
            // before any animation starts.
            val obtained = limits[0]
            val currentProgress = INITIAL_PROGRESS
            var progressEnd = 0

            // Unless both values are positive, progressEnd stays 0 and the animation runs from 0
            // to 0, which also avoids dividing by zero.
            if (obtained.toInt() > 0 && limits[1].toInt() > 0) {

                val obtainedValue = obtained.toDouble()
                val df = DecimalFormat("#.##")
                // CEILING rounds up at two decimals; for example, a value of 12.341 would format
                // as "12.35".
                df.roundingMode = RoundingMode.CEILING
                val roundOff =  df.format(obtainedValue).toDouble()
                val totalValue = limits[1].toDouble()
                val dft = DecimalFormat("#.##")
                dft.roundingMode = RoundingMode.CEILING
                val rndOf =  dft.format(totalValue).toDouble()
                // Worked example: 250 used of 1000 gives 0.25 * 100 = 25. toInt truncates, so 999
                // of 100000 gives 0.999, which becomes 0, and usage above the total gives more
                // than 100.
                progressEnd = (roundOff / rndOf * 100).toInt()
                // Any positive usage shows at least 1 percent, so it is never drawn as empty.
                if (progressEnd == 0) progressEnd = 1
            }

            val animation = ValueAnimator.ofInt(currentProgress, progressEnd)
            animation.duration = 1000
            // Each frame of the 1000 ms integer animation is handed to AnimationUpdateDispatcher
            // together with the seek bar.
            animation.addUpdateListener(AnimationUpdateDispatcher(seekBar, 1))

            animation.start()
        }
    }

    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentTxChargesBinding.inflate(inflater, container, false)
        val root: View = binding.root

        val screenBundle = Bundle()
        // Spaces and hyphens become underscores; this constant has neither, so the event name is
        // logged unchanged.
        val screenEventName = Regex("[ -]").replace("View_Transaction_FrgTxAndCharges_Screen", "_")
        screenBundle.putString("version_name", "25.9.36")
        FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(screenEventName, screenBundle)

        // ViewModelProvider(this) scopes the view models to the fragment, so they outlive the
        // view. Observers bound to viewLifecycleOwner are dropped when the view is destroyed and
        // added again on the next onCreateView.
        mTxChargesViewModel = ViewModelProvider(this)[TxChargesViewModel::class.java]

        mFetchCCStatusViewModel = ViewModelProvider(this)[CcStatusViewModel::class.java]
        mUpdateCCStatusViewModel = ViewModelProvider(this)[PaymentViewModel::class.java]

        // Each of the six LiveData gets its own observer, told apart by the integers 0 to 5.
        mTxChargesViewModel.chargesLiveData.observe(viewLifecycleOwner, LimitChargesObserver(this, 2))
        mTxChargesViewModel.errorLiveData.observe(viewLifecycleOwner, LimitChargesObserver(this, 5))

        mFetchCCStatusViewModel.resultLiveData.observe(viewLifecycleOwner, LimitChargesObserver(this, 0))
        mFetchCCStatusViewModel.errorLiveData.observe(viewLifecycleOwner, LimitChargesObserver(this, 1))

        mUpdateCCStatusViewModel.resultLiveData.observe(viewLifecycleOwner, LimitChargesObserver(this, 3))
        mUpdateCCStatusViewModel.errorLiveData.observe(viewLifecycleOwner, LimitChargesObserver(this, 4))
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All three clicks go to onClick, which dispatches on the view id.
        binding.txtPopupInfo.setOnClickListener(this)
        binding.txtBtnGetHigherLimits.setOnClickListener(this)
        binding.tvBtnSyroVex.setOnClickListener(this)

        binding.seekBarDaily.setOnTouchListener(TouchListener(3))
        binding.seekBarMonthly.setOnTouchListener(TouchListener(4))
        binding.seekBarYearly.setOnTouchListener(TouchListener(5))

        // Stored values are encrypted; the default text is shown when decryption fails
        binding.txtCcOnUpi.text = PrefsHelper.prefs?.getString(
            "credit_card_charges",
            "RuPay credit card payments above ₹2000 (charges 1.99%)").run {
                // The same text serves as both the getString default and the fallback on any
                // exception, so a missing key or failed decryption shows the same default.
                try { CryptoUtils.decrypt(this, PrefsHelper.secretKey, PrefsHelper.ivSpec) } catch (e: Exception) { "RuPay credit card payments above ₹2000 (charges 1.99%)" }
                }

        // Sets the track colour to match the switch's current state before any click happens.
        tintSwitchTrack(binding.switchTransNLimits, binding.switchTransNLimits.isChecked)

        binding.switchTransNLimits.setOnClickListener(ClickDispatcher(this, 9))

        // Called once for each of the two requests started below.
        activity?.let { showProgress(it) }
        // Results from the subscription are passed through ViewCallbackHandler to this adapter,
        // which forwards them to the transactions view model.
        val txCallback = CallbackAdapter(mTxChargesViewModel, 19)
        val txApiConfig = mTxChargesViewModel.apiConfig
        // The base URL comes from the view model's apiConfig domain.
        val txRequest = NetworkRequest.Builder.Companion.RequestHelper().baseUrl(txApiConfig.domain).build()
        val txApi = NetworkManager.getInstance()
            .createMerchantRequest(MerchantApiService::class.java, txRequest, true, false)
        val payload: Payload = CommonUtils2.buildBasePayload()
        // The body is built but the charges request does not send it
        payload.toString().toRequestBody("application/json".toMediaTypeOrNull())
        val requestId = CommonUtils2.generateFeSessionId()
        val messageId = CommonUtils2.generateFeSessionId()
        // If decryption fails, an empty token is used and the request is still sent.
        val txSessionToken = try {
            CryptoUtils.decrypt(PrefsHelper.prefs?.getString("session_token", ""), PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) { "" }
        // The response passes through the RxUtils transformer, then is mapped by Function1Bridge,
        // then reaches either the success consumer or the error consumer.
        val txDisposable = txApi.fetchTransactions("RAPP", requestId, messageId, txSessionToken)
            .compose(RxUtils.compose())
            .map(Function1Bridge(HttpResponseDataProperty2, 27))
            .subscribe(
                CallbackConsumer(ViewCallbackHandler(txCallback, 17), 10),
                CallbackConsumer(ViewCallbackHandler(txCallback, 18), 11)
            )
        // The subscription is kept in the client's shared disposables rather than in a field of
        // this fragment.
        txApiConfig.client.disposables.add(txDisposable)

        activity?.let { showProgress(it) }
        val ccCallback = CallbackAdapter(mFetchCCStatusViewModel, 18)
        val ccApiConfig = mFetchCCStatusViewModel.apiConfig
        val ccRequest = NetworkRequest.Builder.Companion.RequestHelper().baseUrl(ccApiConfig.domain).build()
        val ccApi = NetworkManager.getInstance()
            .createMerchantRequest(MerchantApiService::class.java, ccRequest, true, true)
        val ccPayload: JSONObject = ApbJsonObject()
        // The mobile number falls back to an empty string when decryption fails.
        val mobileNumber = try {
            CryptoUtils.decrypt(PrefsHelper.prefs?.getString("NUMBER", ""), PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) { "" }
        try {
            // A JSONException is swallowed here, so the payload can be sent without this key.
            ccPayload.put("operatorMobileNumber", mobileNumber)
        } catch (e: JSONException) {}
        SimpleDateFormat("ssSSS", Locale.ENGLISH)
        // "AN" followed by a 15-digit yyMMddHHmmssSSS timestamp, for 17 characters in all.
        val feSessionId = "AN" + SimpleDateFormat("yyMMddHHmmssSSS", Locale.ENGLISH).format(Date())
        try {
            ccPayload.put("feSessionId", feSessionId)
        } catch (e: JSONException) {}
        val ccBody = ccPayload.toString().toRequestBody("application/json".toMediaTypeOrNull())
        SimpleDateFormat("ssSSS", Locale.ENGLISH)
        // Built with the same pattern a moment after feSessionId, so the two can match or differ
        // by a few milliseconds.
        val ccRequestId = "AN" + SimpleDateFormat("yyMMddHHmmssSSS", Locale.ENGLISH).format(Date())
        val ccSessionToken = try {
            CryptoUtils.decrypt(PrefsHelper.prefs?.getString("session_token", ""), PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) { "" }
        // Unlike the transactions call, this one sends a JSON body holding the operator mobile
        // number and feSessionId.
        val ccDisposable = ccApi.fetchUpiMerchant(ccRequestId, ccSessionToken, ccBody)
            .compose(RxUtils.compose())
            .map(Function1Bridge(HttpResponseDataProperty2, 25))
            .subscribe(
                CallbackConsumer(ViewCallbackHandler(ccCallback, 13), 6),
                CallbackConsumer(ViewCallbackHandler(ccCallback, 14), 7)
            )
        ccApiConfig.client.disposables.add(ccDisposable)
    }

    /**
     * A true state gives a yellow track, and false or null gives a grey one. SRC_IN replaces the
     * track's colour but keeps its alpha. Nothing happens when the fragment has no context or the
     * switch or its drawable is null.
     */
    fun tintSwitchTrack(swichLimit: SwitchCompat?, isChecked: Boolean?) {

        if (isChecked == true) {

            context?.let {  ContextCompat.getColor(it, R.color.yellow_theme) }?.let { color ->
                swichLimit?.trackDrawable?.setColorFilter(
                    color,
                    PorterDuff.Mode.SRC_IN
                )
            }
        } else {
            context?.let { ContextCompat.getColor(it, R.color.grey_color_text) }?.let { color ->
                swichLimit?.trackDrawable?.setColorFilter(
                    color,
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
    }

    /**
     * Each branch logs an analytics event before acting.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.txt_popup_info -> {
                val bundle = Bundle()
                val eventName = Regex("[ -]").replace("Click_Txn_FrgTxAndChrg_i_Txt", "_")
                bundle.putString("version_name", "25.9.36")
                androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)

                // Runs only when infoText is set; a new Tooltip is built from it on every click.
                infoText?.run {
                    infoPopup = context?.let { Tooltip(it, 3, this) }
                    if (infoPopup?.isShowing2() == true) infoPopup?.dismiss2() else infoPopup?.show(binding.txtPopupInfo, 2)
                }
            }
            R.id.txt_btn_get_higher_limits -> {
                val bundle = Bundle()
                val eventName = Regex("[ -]").replace("Click_Txn_FrgTxChrg_GetHigherLimits_Txt", "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName, bundle)
                // requireActivity throws if the fragment is not attached at the time of the click.
                ModuleRouter.routeModule("upgrade", requireActivity(), null)
            }
            // Logs an event and routes to the "syrovex" module, with no extra arguments.
            R.id.tv_btn_re_kyc -> {
                val bundle = Bundle()
                val eventName = Regex("[ -]").replace("Click_Txn_FrgTxAndCharges_SyroVex_Txt", "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName, bundle)
                ModuleRouter.routeModule("syrovex", requireActivity(), null)
            }
        }
    }

}
