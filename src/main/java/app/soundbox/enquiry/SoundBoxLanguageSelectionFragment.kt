/*
 * Shows the sound box languages kept in a shared holder and lets the user continue from that list.
 * The submit button branches on the "whichFlow" argument. Outside the subscription flow, it logs
 * an analytics event and opens the IMEI entry screen in the activation activity. In the
 * subscription flow, it sends the selected language, with the vendor and payment request ids from
 * the arguments, to a change-language endpoint. The response goes through a callback adapter into
 * ChangeLanguageViewModel, whose success and error LiveData this fragment observes once its view
 * is created.
 */
package app.soundbox.enquiry

import analytics.AppHelpers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api3.MerchantApiService
import app.binding.SoundboxLanguageSelectBinding
import app.core.AppContextHolder
import app.functional.Function1Bridge
import app.response.accessors.ViewCallbackDispatcher
import app.notification.ui.FunctionObserver
import app.prefs.PrefsHelper
import app.profile.merchant.CallbackAdapter
import app.subscription.history.ChangeLanguageViewModel
import app.util4.CommonUtils2
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.feature.soundbox.activation.ui.activity.SoundBoxActivationActivity
import com.pridelor.merchant.feature.soundbox.status.models.LanguageModel
import com.pridelor.merchant.feature.soundbox.subscription.models.SbChangeLanguageRequestDto
import com.pridelor.merchant.feature.soundbox.subscription.ui.activity.SoundBoxSubscriptionActivity
import com.google.firebase.analytics.FirebaseAnalytics
import crypto.CryptoUtils
import app.holder.HttpResponseDataProperty2
import app.subscription.repository.SubscriptionRepository
import listener.ConfirmListener
import listener.OkClickListener
import soundbox.LanguageHolder
import soundbox.SoundBoxFragment
import soundbox.ui.LanguageAdapter

class SoundBoxLanguageSelectionFragment : SoundBoxFragment(), OkClickListener, View.OnClickListener, ConfirmListener {
    private var binding: SoundboxLanguageSelectBinding? = null
    lateinit var languageList: ArrayList<LanguageModel>
    lateinit var soundBoxLanguageAdapter: LanguageAdapter
    private lateinit var changeLanguageViewModel: ChangeLanguageViewModel
    /**
     * These three values are read from the fragment arguments in onCreateView. The two ids default
     * to empty and are only used in the change-language request body.
     */
    private var whichFlow: String? = null
    private var vendorId: String = ""
    private var paymentReqId: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SoundboxLanguageSelectBinding.inflate(inflater, container)
        activity?.let { act ->
            FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).setCurrentScreen(act, null, "View_Frg_S_Box_Lang_Selection_Screen")
            // The adapter is only built while an activity is attached. The lines below use it
            // without a check, so onCreateView expects the fragment to be attached.
            soundBoxLanguageAdapter = LanguageAdapter(act) { model, position -> app.home2.DispatchLambda(this, 6).invoke(model, position) }
        }

        changeLanguageViewModel = ViewModelProvider(this).get(ChangeLanguageViewModel::class.java)
        binding!!.btnSubmit.setOnClickListener(this)
        (binding!!.rvLanguage as RecyclerView).layoutManager = LinearLayoutManager(activity)

        languageList = LanguageHolder.getInstance().languages
        val tmpLang = soundBoxLanguageAdapter.languageModelArrayList
        // The adapter's own list is cleared before the holder's languages are copied in. Without
        // this, a recreated view would show each language twice.
        if (tmpLang.size > 0) tmpLang.clear()
        tmpLang.addAll(languageList)
        (binding!!.rvLanguage as RecyclerView).adapter = soundBoxLanguageAdapter
        soundBoxLanguageAdapter.submitList(languageList)

        // The simple class name is compared ignoring case, and the type is checked again before
        // the cast. The white theme therefore only applies inside the activation activity.
        if (activity?.javaClass?.simpleName.equals("SoundBoxActivationActivity", true)) {
            if (activity is SoundBoxActivationActivity) (activity as SoundBoxActivationActivity).applyTheme(
                "WHITE"
            )
        }

        showHelpIcon()
        whichFlow = arguments?.getString("whichFlow")
        vendorId = arguments?.getString("vendorId", "") ?: ""
        paymentReqId = arguments?.getString("paymentReqId", "") ?: ""

        // Both observers are tied to viewLifecycleOwner, so they stop receiving results once the
        // view is destroyed. Success and error each get their own handler, built with 0 and 1.
        changeLanguageViewModel.successLiveData.observe(viewLifecycleOwner, FunctionObserver(SubscriptionResultHandler(this, 0), 6))
        changeLanguageViewModel.errorLiveData.observe(viewLifecycleOwner, FunctionObserver(SubscriptionResultHandler(this, 1), 6))

        return binding!!.root
    }

    private fun onItemSelect(id: String) {
    }

    /**
     * Cancelling a confirm prompt ends the whole host activity, not just this screen.
     */
    override fun cancelClicked() {
        requireActivity().finish()
    }

    /**
     * OK only navigates back when hosted by the subscription activity; in any other host it does
     * nothing.
     */
    override fun okClicked() {
        if (activity is SoundBoxSubscriptionActivity) (activity as SoundBoxSubscriptionActivity).onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_submit -> {
                // Any value other than "soundboxSubscription" takes the activation path, and so do
                // null and empty. For example, whichFlow = "activation" opens EnterImeiFragment.
                if (whichFlow.isNullOrEmpty() || whichFlow != "soundboxSubscription") {
                    val bundle = AppHelpers.createBundle(
                        "Click_S_box_FrgSBActivtn_Continue_Btn", "eventType",
                        "Click_S_box_FrgSBActivtn_Continue_Btn", "eventName"
                    )
                    // Underscores replace spaces and hyphens. This literal contains neither, so
                    // eventName equals the literal unchanged.
                    val eventName = Regex("[ -]").replace("Click_S_box_FrgSBActivtn_Continue_Btn", "_")
                    bundle.putString("version_name", "25.9.36")
                    FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName, bundle)
                    (activity as SoundBoxActivationActivity).loadFragment(
                        null,
                        EnterImeiFragment(),
                        EnterImeiFragment::class.java.simpleName,
                        true
                    )
                    return
                }
                val bundle = AppHelpers.createBundle(
                    "Click_S_box_FrgSBSubscri_Continue_Btn", "eventType",
                    "Click_S_box_FrgSBSubscri_Continue_Btn", "eventName"
                )
                val eventName = Regex("[ -]").replace("Click_S_box_FrgSBSubscri_Continue_Btn", "_")
                bundle.putString("version_name", "25.9.36")
                androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                // The first language flagged isSelected is used. If none is flagged, no progress
                // is shown and no request is made.
                val selectedLanguage = LanguageHolder.getInstance().languages.find { it.isSelected }
                selectedLanguage?.let { lang ->
                    showProgress(requireContext())
                    val viewModel = changeLanguageViewModel
                    val callback = CallbackAdapter(viewModel, 7)
                    val repository = viewModel.repository
                    val apiService = NetworkManager.getInstance()
                        .createMerchantRequest(MerchantApiService::class.java, SubscriptionRepository.createNetworkRequest(), true, true)
                    // Two session ids are generated separately, so the two headers carry different
                    // values.
                    val firstHeader = CommonUtils2.generateFeSessionId()
                    val secondHeader = CommonUtils2.generateFeSessionId()

                    // Stored values are encrypted; an empty string is sent when decryption fails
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

                    // The request body pairs the chosen language's id and subTitle with the ids
                    // from the arguments.
                    val body = SbChangeLanguageRequestDto(
                        lang.id,
                        lang.subTitle,
                        paymentReqId,
                        vendorId
                    )
                    // The request uses the decrypted token and customer type as headers. Its
                    // result is mapped, then routed to the callback adapter over the view model,
                    // with one dispatcher for success and one for error.
                    val disposable = apiService.changeSoundboxLanguage("RAPP", firstHeader, secondHeader, sessionToken, custType, "1956", body)
                        .compose(RxUtils.compose())
                        .map(Function1Bridge(HttpResponseDataProperty2, 13))
                        .subscribe(
                            Function1Bridge(ViewCallbackDispatcher(callback, 15), 12),
                            Function1Bridge(ViewCallbackDispatcher(callback, 16), 13)
                        )
                    // The subscription is kept in the repository's composite, so it can be
                    // disposed together with the repository's other subscriptions.
                    repository.compositeDisposable.add(disposable)
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped when the view goes, so the fragment does not keep views alive.
        // All the binding!! uses in onCreateView happen before this point.
        binding = null
    }
}
