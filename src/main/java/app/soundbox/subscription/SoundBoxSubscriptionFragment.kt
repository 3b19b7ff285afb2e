/*
 * Shows the subscription details of the active soundbox device: its label, serial number, one-time
 * charges, rental and due amount. For custom plans it also shows the plan badge, the savings and
 * the original prices struck through. It routes the screen's clicks to help, dialing, rental and
 * language selection. onCreateView reads everything from the static
 * SoundBoxStatusActivity.activeSoundbox, so that must be set before this fragment's view is
 * created. It then starts the FAQ fetch and observes both view models against the view lifecycle.
 * Every onResume calls refreshSubscription, which sends the battery and SIM request and hands its
 * results to a CallbackAdapter built on subscriptionViewModel.
 */
package app.soundbox.subscription

import app.core.AppContextHolder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import app.binding2.FragmentSubscriptionBinding
import app.functional.Function1Bridge
import app.deeplink.ModuleRouter
import app.notification.ui.FunctionObserver
import app.prefs.PrefsHelper
import app.profile.merchant.CallbackAdapter
import app.response.accessors.ViewCallbackDispatcher
import app.calviren.DispatchRunnable
import app.subscription.history.BatterySimViewModel
import app.soundbox.enquiry.SoundBoxLanguageSelectionFragment
import analytics.AppHelpers
import api3.MerchantApiService
import base.BaseUpdateFragment
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.feature.soundbox.status.models.ActiveSoundbox
import com.pridelor.merchant.feature.soundbox.status.models.LanguageModel
import com.pridelor.merchant.feature.soundbox.status.ui.SoundBoxStatusActivity
import com.pridelor.merchant.feature.soundbox.subscription.models.SbBatterySimRequestDto
import com.pridelor.merchant.feature.soundbox.subscription.models.SoundBoxCustomPlans
import com.pridelor.merchant.feature.soundbox.subscription.ui.activity.SoundBoxSubscriptionActivity
import com.google.firebase.analytics.FirebaseAnalytics
import crypto.CryptoUtils
import recharge.viewmodel.HistoryViewModel
import app.image.ImageLoader
import listener.ConfirmListener
import listener.OkClickListener
import java.text.DecimalFormat
import soundbox.LanguageHolder
import soundbox.SoundBoxFragment
import app.holder.HttpResponseDataProperty2
import app.subscription.repository.SubscriptionRepository
import app.util4.CommonUtils2

/**
 * Acts as its own click listener for every clickable view, and as the OK/confirm listener, whose
 * two callbacks both close the host activity.
 */
class SoundBoxSubscriptionFragment :
    SoundBoxFragment(), View.OnClickListener, OkClickListener, ConfirmListener {

    lateinit var faqsViewModel: HistoryViewModel
    lateinit var subscriptionViewModel: BatterySimViewModel
    /**
     * Nullable because onDestroyView clears it; code running after the view is gone sees null and
     * skips through the safe calls.
     */
    var binding: FragmentSubscriptionBinding? = null
    /**
     * Copied from SoundBoxStatusActivity.activeSoundbox in onCreateView; every later read,
     * including the request in refreshSubscription, uses this copy.
     */
    private var soundbox: ActiveSoundbox? = null
    var handler: Handler? = null
    var runnable: DispatchRunnable? = null

    /**
     * Assigned in onCreateView, falling back to an empty list when the soundbox has none, so it is
     * initialised before any click can reach openLanguageSelect.
     */
    lateinit var mLanguageList: ArrayList<LanguageModel>
    /**
     * Only when this holds an id does openLanguageSelect push the list and a selected index into
     * LanguageHolder.
     */
    var selectedLanguageId: String? = null
    /**
     * Stays null unless the host is a SoundBoxSubscriptionActivity. When null, the back button,
     * hiding the activity's progress layout and opening language selection all do nothing.
     */
    private var subscriptionActivity: SoundBoxSubscriptionActivity? = null



    /**
     * requireActivity throws if the fragment is detached, whereas okClicked below simply does
     * nothing in that case.
     */
    override fun cancelClicked() {
        requireActivity().finish()
    }

    override fun okClicked() {
        activity?.finish()
    }


    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.clSoundBoxLanguage -> {
                val bundle: Bundle = AppHelpers.createBundle("Click_S_box_FrgSbSubsc_select_language", "eventType", "Click_S_box_FrgSbSubsc_select_language", "eventName")
                // The regex turns spaces and hyphens into underscores; the shown event names
                // contain neither, so they are logged unchanged.
                val eventName = "Click_S_box_FrgSbSubsc_select_language".replace(Regex("[ -]"), "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName, bundle)
                openLanguageSelect()
            }

            R.id.tv_need_help, R.id.iv_help, R.id.iv_help_arrow -> {
                val bundle: Bundle = AppHelpers.createBundle("Click_S_box_FrgSbSubsc_help_Btn", "eventType", "Click_S_box_FrgSbSubsc_help_Btn", "eventName")
                val eventName = "Click_S_box_FrgSbSubsc_help_Btn".replace(Regex("[ -]"), "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName, bundle)
                ModuleRouter.routeModule("help", requireActivity(), null)
            }

            R.id.tv_call_customer_care -> {
                CommonUtils2.dialPhoneNumber(
                    requireActivity(),
                    getString(R.string.mer_care_contact_no)
                )
            }

            R.id.ivBack -> {
                // Delegates to the host's back handling instead of popping this fragment directly.
                subscriptionActivity?.onBackPressed()
            }

            R.id.tv_all_transaction_detail -> {
                val bundle: Bundle = AppHelpers.createBundle("Click_S_box_FrgSbSubsc_LangDropdown_Btn", "eventType", "Click_S_box_FrgSbSubsc_LangDropdown_Btn", "eventName")
                val eventName = "Click_S_box_FrgSbSubsc_LangDropdown_Btn".replace(Regex("[ -]"), "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName, bundle)
                ModuleRouter.routeModule("soundbox_rental", requireActivity(), null)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Screen-view tracking is skipped when no activity is attached.
        activity?.let { safeActivity ->
            FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).setCurrentScreen(
                safeActivity,
                null,
                "View_Frg_S_BoxSubscription_Screen"
            )
        }
        binding =
            FragmentSubscriptionBinding.inflate(
                inflater, container,
                false
            )
        val activityClass = this.activity

        // Compares the runtime class name as a string, then the safe cast keeps the field null if
        // the host is some other type.
        if (activityClass?.javaClass?.simpleName.equals("SoundBoxSubscriptionActivity")) {
            subscriptionActivity = activity as? SoundBoxSubscriptionActivity?
        }

        faqsViewModel = ViewModelProvider(this)[HistoryViewModel::class.java]
        subscriptionViewModel = ViewModelProvider(this)[BatterySimViewModel::class.java]

        binding?.clSoundBoxLanguage?.setOnClickListener(this@SoundBoxSubscriptionFragment)
        binding?.tvAllTransactionDetail?.setOnClickListener(this@SoundBoxSubscriptionFragment)
        binding?.ivHelp?.setOnClickListener(this@SoundBoxSubscriptionFragment)
        binding?.tvNeedHelp?.setOnClickListener(this@SoundBoxSubscriptionFragment)
        binding?.tvCallCustomerCare?.setOnClickListener(this@SoundBoxSubscriptionFragment)
        binding?.ivBack?.setOnClickListener(this@SoundBoxSubscriptionFragment)
        binding?.ivHelpArrow?.setOnClickListener(this@SoundBoxSubscriptionFragment)

        soundbox = SoundBoxStatusActivity.activeSoundbox
        // Falls back to an empty list so mLanguageList never stays uninitialised, even without an
        // active soundbox.
        mLanguageList = soundbox?.languageList ?: arrayListOf()
        soundbox?.soundboxLabel?.let { binding?.tvSoundBoxLevel?.text = it }
        soundbox?.deviceImei
            ?.let {
                binding?.tvDeviceSerialNo?.text =
                    resources.getString(R.string.device_serial_no, it)
            }
        soundbox?.oneTimeDeviceCharge?.let {
            binding?.tvDeviceCharges?.text =
                resources.getString(R.string.device_charges, it)
        }
        soundbox?.oneTimeDeviceRental?.let {
            binding?.tvDeviceRental?.text =
                resources.getString(R.string.device_rental_with_amount, it)
        }
        // Runs only when a due amount exists. A positive amount is shown in red with its value,
        // and zero or less shows the all-paid text. The charge status is set to all paid in both
        // cases.
        soundbox?.dueAmount?.let {
            if (it.toInt() > 0) {
                binding?.tvRentalStatus?.text =
                    resources.getString(R.string.retal_amount_due_format, soundbox?.dueAmount.toString())
                binding?.tvRentalStatus?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.red
                    )
                )
            } else {
                binding?.tvRentalStatus?.text = resources.getString(R.string.text_all_paid)
            }
            binding?.tvChargeStatus?.text = resources.getString(R.string.text_all_paid)
        }


        // The bundled help drawable is passed twice, apparently as placeholder and as error image,
        // so the icon has a picture while helpIconUrl loads or if it fails.
        ImageLoader.loadImage(
            requireContext(),
            binding!!.ivHelp,
            helpIconUrl,
            ResourcesCompat.getDrawable(resources, R.drawable.ic_help_support, null),
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_help_support, null
            )
        )

        // Hides the host activity's own progress overlay once this screen has its content.
        subscriptionActivity?.binding?.includedLayout?.progressLayout?.visibility = View.GONE

        // for custom plan
        soundbox?.detailsForCustomSoundbox?.let {
            binding?.clMonthlySavings?.visibility = View.VISIBLE
            binding?.tvOneTimeCharges?.visibility = View.VISIBLE
            binding?.clOneTimeCharges?.visibility = View.VISIBLE

            when{
                !it.identifier.isNullOrEmpty() -> {
                    // An identifier matching none of the four plan values leaves the badge
                    // background unchanged.
                    when(it.identifier){
                        SoundBoxCustomPlans.SILVER.value -> {
                            binding?.ivPlan?.background = ResourcesCompat.getDrawable(resources, R.drawable.silver_bg_sb, null)
                        }
                        SoundBoxCustomPlans.GOLD.value -> {
                            binding?.ivPlan?.background = ResourcesCompat.getDrawable(resources, R.drawable.gold_bg_sb, null)
                        }
                        SoundBoxCustomPlans.PLATINUM.value -> {
                            binding?.ivPlan?.background = ResourcesCompat.getDrawable(resources, R.drawable.platinum_bg_sb, null)
                        }
                        SoundBoxCustomPlans.BRONZE.value -> {
                            binding?.ivPlan?.background = ResourcesCompat.getDrawable(resources, R.drawable.bronze_bg_black_sb, null)
                        }
                    }
                }
            }

            when{
                !it.bannerHeading.isNullOrEmpty() ->{
                    binding?.tvSoundboxPlanName?.text = it.bannerHeading
                }
            }

            when{
                !it.rentalSaved.isNullOrEmpty() ->{
                    binding?.tvAccumulatedSavingsSubText?.visibility = View.VISIBLE
                    binding?.tvAccumulatedSavings?.text = it.rentalSaved
                }
            }

            when{
                !it.effectiveDiscount.isNullOrEmpty() ->{
                    binding?.tvEffectiveDiscount?.text = it.effectiveDiscount
                }
            }

            when{
                !it.strikeThroughRental.isNullOrEmpty() ->{
                    // Rebuilds the rental line with the struck price in the resource's
                    // placeholder, then appends the current rental. For example, a struck price of
                    // 300 and a rental of 199 give the resource text for 300 followed by " ₹199".
                    val completeText = resources.getString(R.string.device_rental_with_amount, it.strikeThroughRental) + " ₹" + soundbox?.oneTimeDeviceRental

                    val textToStrike = "₹${it.strikeThroughRental}"
                    val spannable = SpannableString(completeText)
                    // The span only applies if the resource text puts ₹ right before the amount.
                    // If it is not found, tvDeviceRental keeps the plain text set earlier in
                    // onCreateView.
                    val startIndex = completeText.indexOf(textToStrike, 0)
                    if (startIndex != -1) {
                        val endIndex = startIndex + textToStrike.length
                        spannable.setSpan(
                            StrikethroughSpan(),
                            startIndex,
                            endIndex,
                            0
                        )
                        binding?.tvDeviceRental?.text = spannable
                    }
                }
            }

            when{
                // Same strike-through approach as the rental line, but it reads the struck charge
                // from the soundbox itself rather than from the custom details.
                !soundbox?.strikeThroughDeviceCharge.isNullOrEmpty() ->{
                    val completeText = resources.getString(R.string.device_charges, soundbox?.strikeThroughDeviceCharge) + " ₹" + soundbox?.oneTimeDeviceCharge

                    val textToStrike = "₹${soundbox?.strikeThroughDeviceCharge}"
                    val spannable = SpannableString(completeText)
                    val startIndex = completeText.indexOf(textToStrike, 0)
                    if (startIndex != -1) {
                        val endIndex = startIndex + textToStrike.length
                        spannable.setSpan(
                            StrikethroughSpan(),
                            startIndex,
                            endIndex,
                            0
                        )
                        binding?.tvDeviceCharges?.text = spannable
                    }
                }
            }

            // The saving is the struck charge minus the current charge. It is null if either value
            // is missing or not numeric. For example, "999.50" and "499" give 500.5.
            val calculatedValue =
                soundbox?.oneTimeDeviceCharge?.toDoubleOrNull()
                    ?.let { charge ->
                        soundbox?.strikeThroughDeviceCharge
                            ?.toDoubleOrNull()?.minus(charge)
                    }

            // Only a positive saving is shown. A difference of zero or less leaves
            // clMonthlyInstallation hidden.
            val priceDifferenceValue = calculatedValue
                ?.takeIf { it > 0.0 }
                ?.let {
                    DecimalFormat("#.##")
                        .format(it)
                        .let { formatted ->
                            if (formatted.contains("."))
                                formatted.trimEnd('0').trimEnd('.')
                            else formatted
                        }
                }

            priceDifferenceValue?.let {
                binding?.clMonthlyInstallation?.visibility = View.VISIBLE
                binding?.tvPriceDifference?.text = "₹$it"
            }
        }

        // Progress is shown before the FAQ fetch starts. The observers registered next receive
        // that fetch's result and the subscription results.
        showProgress(requireContext())
        faqsViewModel.fetchHistory()
        // Observers are tied to viewLifecycleOwner, so they stop once onDestroyView runs and do
        // not touch the cleared binding. Separate handler instances distinguish subscription
        // success, subscription error and FAQ error.
        subscriptionViewModel.successLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver(SubscriptionStatusHandler(this, 0), 9)
        )
        subscriptionViewModel.errorLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver(SubscriptionStatusHandler(this, 1), 9)
        )
        faqsViewModel.historyLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver(SoundBoxFaqListHandler(this), 9)
        )
        faqsViewModel.errorLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver(SubscriptionStatusHandler(this, 2), 9)
        )
        // Created last. cancelPendingRunnable checks for it, so calling that before the view
        // exists is harmless.
        handler = Handler(Looper.getMainLooper())
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending callbacks are removed before the binding is cleared, so none can run against a
        // destroyed view.
        cancelPendingRunnable()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        cancelPendingRunnable()
    }

    override fun onResume() {
        // Runs on every resume, including the first, so each return to this screen sends a fresh
        // battery and SIM request.
        super.onResume()
        // Refresh soundbox subscription details
        refreshSubscription()
    }

    fun cancelPendingRunnable() {
        // Removes only the one runnable stored in the field. Nothing happens until both the
        // handler and the runnable exist.
        if (runnable != null && handler != null) {
            handler?.removeCallbacks(runnable!!)
        }
    }


    fun openLanguageSelect() {
        val bundle: Bundle = Bundle()
        // If no language id is set, LanguageHolder is left as it was. An id missing from the list
        // falls back to index 0.
        selectedLanguageId?.let { selectedId ->
            val selectedLanguage = mLanguageList.firstOrNull { it.id == selectedId }
            val index = if (selectedLanguage != null) mLanguageList.indexOf(selectedLanguage) else 0
            LanguageHolder.setLanguages(mLanguageList, index)
        }

        bundle.putString("whichFlow", "soundboxSubscription")
        // vendorId and paymentReqId come from the same soundbox as the status request, and may be
        // null when there is no active soundbox.
        bundle.putString("vendorId", soundbox?.vendorId)
        bundle.putString(
            "paymentReqId",
            soundbox?.payReqId
        )
        // Without a SoundBoxSubscriptionActivity host, the language screen is not opened.
        subscriptionActivity?.loadFragment(
            bundle, SoundBoxLanguageSelectionFragment(),
            SoundBoxLanguageSelectionFragment::class.java.simpleName, true
        )
    }

    /**
     * Requests battery/SIM status for the current soundbox. The response goes through
     * HttpResponseDataProperty2 to the callback, and the subscription is tracked in the repository's
     * disposables.
     */
    fun refreshSubscription() {
        val viewModel = subscriptionViewModel
        val payReqId = soundbox?.payReqId
        val vendorId = soundbox?.vendorId
        val callback = CallbackAdapter(viewModel, 8)
        val subscriptionRepository = viewModel.repository
        // The service is built on every call, so no request state carries over between refreshes.
        val apiService = NetworkManager.getInstance().createMerchantRequest(
            MerchantApiService::class.java,
            SubscriptionRepository.createNetworkRequest(),
            true,
            true
        )
        // Two new ids are generated on every call and passed as the first two header values of the
        // request.
        val firstRequestId = CommonUtils2.generateFeSessionId()
        val secondRequestId = CommonUtils2.generateFeSessionId()

        // A missing stored value or any exception from decryption leaves the token empty, and the
        // request is still sent.
        val storedSessionToken = PrefsHelper.prefs?.getString("session_token", "")
        var sessionToken = ""
        try {
            sessionToken = CryptoUtils.decrypt(storedSessionToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
            // a value that cannot be decrypted is sent as empty
        }

        // The customer type follows the same rule as the session token: it is sent empty when it
        // cannot be decrypted.
        val storedCustType = PrefsHelper.prefs?.getString("custType", "")
        var custType = ""
        try {
            custType = CryptoUtils.decrypt(storedCustType, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
            // a value that cannot be decrypted is sent as empty
        }

        // RxUtils.compose applies the shared stream setup before HttpResponseDataProperty2 maps
        // the response. Success and failure both go to the same callback, through dispatchers
        // built with different arguments.
        val disposable = apiService.fetchBatteryAndSimInfo(
            "RAPP",
            firstRequestId,
            secondRequestId,
            sessionToken,
            custType,
            "1956",
            SbBatterySimRequestDto(payReqId, vendorId)
        ).compose(RxUtils.compose())
            .map(Function1Bridge(HttpResponseDataProperty2, 12))
            .subscribe(
                Function1Bridge(ViewCallbackDispatcher(callback, 17), 10),
                Function1Bridge(ViewCallbackDispatcher(callback, 18), 11)
            )
        // The subscription is kept in the repository's composite rather than in this fragment, so
        // this fragment does not cancel it when its view is destroyed.
        subscriptionRepository.compositeDisposable.add(disposable)
    }
}
