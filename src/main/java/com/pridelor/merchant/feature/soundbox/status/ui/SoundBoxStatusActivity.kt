/*
 * Loads the merchant's soundbox status and passes it to a SharedViewModel, whose state and event
 * LiveData drive the screen. onCreate checks the layout's views, builds the binding and sets the
 * toolbar title. It then clears part of the companion-object status and shows progress. Next it
 * calls fetchSoundboxDetails with a decrypted session token and customer type taken from shared
 * preferences. The mapped response goes to the view model through a CallbackAdapter, and the
 * subscription is stored in the repository's disposables. The companion fields are process-wide
 * statics that other screens read, for example SoundBoxPlansActivity reads soundboxOptions.
 * okClicked, the ConfirmListener hook, finishes the activity.
 */
package com.pridelor.merchant.feature.soundbox.status.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.binding.EditFormBinding
import app.binding2.ToolbarBinding
import app.core.AppContextHolder
import app.notification.ui.FunctionObserver
import app.auth.session.ServerUrls
import soundbox.status.callback.SoundBoxStatusCallback
import app.functional.Function1Bridge
import app.viewmodel6.SharedViewModel
import app.scan.ResponseDataAccessor
import app.profile.merchant.CallbackAdapter
import app.prefs.PrefsHelper
import app.util4.CommonUtils2
import base.BaseUpdateActivity
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.feature.soundbox.status.models.ActiveSoundbox
import com.pridelor.merchant.feature.soundbox.status.models.PendingActivation
import com.pridelor.merchant.feature.soundbox.status.models.SoundboxOptions
import com.pridelor.merchant.feature.soundbox.status.models.Sub
import com.google.firebase.analytics.FirebaseAnalytics
import api3.MerchantApiService
import app.holder.ResultCallbackLambda
import crypto.CryptoUtils
import listener.ConfirmListener

@StabilityInferred(parameters = 0)
class SoundBoxStatusActivity : BaseUpdateActivity(), ConfirmListener {

    /**
     * Obtained through ViewModelProvider(this), so it is scoped to this activity and survives
     * configuration changes. onCreate still issues a new request on every creation.
     */
    private lateinit var mSoundBoxStatusViewModel: SharedViewModel
    val primeWithoutSoundboxType = "PRIME_WITHOUT_SOUNDBOX"
    val noSubscriptionType = "NO_SUBSCRIPTION"
    /**
     * Public and lateinit, so reading it before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: EditFormBinding



    /**
     * These fields are static, so they are shared by every instance and live as long as the
     * process. onCreate clears pendingActivation, activeSoundbox, statusText, referenceId,
     * pendingCount and activeCount. It leaves the IMEI length bounds, soundboxOptions,
     * hasActiveSubscription and subscription holding whatever was last stored.
     */
    companion object {

        var pendingActivation: PendingActivation? = null
        var activeSoundbox: ActiveSoundbox? = null
        var statusText: String? = null
        var referenceId : String? = null
        var pendingCount : Int = 0
        var activeCount : Int = 0
        /**
         * Both IMEI bounds start at 0 and keep that value until something assigns them.
         */
        var deviceImeiMinLength : Int = 0
        var deviceImeiMaxLength : Int = 0
        /**
         * Both the list and its entries may be null; SoundBoxPlansActivity filters out null
         * entries when it copies the list.
         */
        var soundboxOptions : ArrayList<SoundboxOptions?>? = null
        var hasActiveSubscription : Boolean = false
        var subscription: Sub?=null

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_soundbox_journey, null, false)
        // Bind the layout's views; a missing view aborts with its resource name.
        var missingId = R.id.blue_bg
        // Several views, such as blue_bg, cl_feature2, cl_feature3 and coordinator, are only
        // checked for presence and are not kept. A missing one still aborts creation.
        if (ViewBindings.findChildViewById<ImageView>(rootView, R.id.blue_bg) != null) {
            missingId = R.id.cl_feature1
            val clFeature1 = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.cl_feature1)
            if (clFeature1 != null) {
                missingId = R.id.cl_feature2
                if (ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.cl_feature2) != null) {
                    missingId = R.id.cl_feature3
                    if (ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.cl_feature3) != null) {
                        // The cast comes after the first lookups, so a non-ConstraintLayout root
                        // fails with ClassCastException only when those views are present.
                        val rootLayout = rootView as ConstraintLayout
                        missingId = R.id.coordinator
                        if (ViewBindings.findChildViewById<CoordinatorLayout>(rootView, R.id.coordinator) != null) {
                            missingId = R.id.homeToolbarWoNavdrawer
                            val toolbarView = ViewBindings.findChildViewById<View>(rootView, R.id.homeToolbarWoNavdrawer)
                            if (toolbarView != null) {
                                // The included toolbar gets its own binding and is passed as a
                                // single argument. It is read back later through extraLayout to
                                // set the title.
                                val toolbarBinding = ToolbarBinding.bind(toolbarView)
                                missingId = R.id.imgFeature1
                                if (ViewBindings.findChildViewById<ImageView>(rootView, R.id.imgFeature1) != null) {
                                    missingId = R.id.imgFeature2
                                    val imgFeature2 = ViewBindings.findChildViewById<ImageView>(rootView, R.id.imgFeature2)
                                    if (imgFeature2 != null) {
                                        missingId = R.id.imgFeature3
                                        if (ViewBindings.findChildViewById<ImageView>(rootView, R.id.imgFeature3) != null) {
                                            missingId = R.id.imgSoundboxBanner
                                            if (ViewBindings.findChildViewById<ImageView>(rootView, R.id.imgSoundboxBanner) != null) {
                                                missingId = R.id.nestedScrollView
                                                if (ViewBindings.findChildViewById<NestedScrollView>(rootView, R.id.nestedScrollView) != null) {
                                                    missingId = R.id.rvSoundboxDetails
                                                    if (ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.rvSoundboxDetails) != null) {
                                                        missingId = R.id.tvFeature1
                                                        val tvFeature1 = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvFeature1)
                                                        if (tvFeature1 != null) {
                                                            missingId = R.id.tvFeature2
                                                            val tvFeature2 = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvFeature2)
                                                            if (tvFeature2 != null) {
                                                                missingId = R.id.tvFeature3
                                                                val tvFeature3 = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvFeature3)
                                                                if (tvFeature3 != null) {
                                                                    missingId = R.id.tvSoundboxDescription
                                                                    val tvSoundboxDescription = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvSoundboxDescription)
                                                                    if (tvSoundboxDescription != null) {
                                                                        missingId = R.id.tvSoundboxDescription2
                                                                        val tvSoundboxDescription2 = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvSoundboxDescription2)
                                                                        if (tvSoundboxDescription2 != null) {
                                                                            // The arguments are positional and must match
                                                                            // EditFormBinding's constructor; rootLayout fills
                                                                            // both the first and the third slot.
                                                                            binding = EditFormBinding(
                                                                                rootLayout,
                                                                                clFeature1,
                                                                                rootLayout,
                                                                                toolbarBinding,
                                                                                imgFeature2,
                                                                                tvFeature1,
                                                                                tvFeature2,
                                                                                tvFeature3,
                                                                                tvSoundboxDescription,
                                                                                tvSoundboxDescription2
                                                                            )
                                                                            setContentView(binding.root)

                                                                            FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).setCurrentScreen(this, null, "View_Activity_S_BoxStatus_Screen")

                                                                            (binding.extraLayout as ToolbarBinding).toolbarTitleText.setText(resources.getString(R.string.soundbox))

                                                                            // The view model must exist before the request
                                                                            // below, because the callbacks, repository and
                                                                            // LiveData all come from it.
                                                                            mSoundBoxStatusViewModel = ViewModelProvider(this).get(SharedViewModel::class.java)

                                                                            // Only these six fields are reset before the
                                                                            // request; the other companion fields keep values
                                                                            // from an earlier load.
                                                                            pendingActivation = null
                                                                            activeSoundbox = null
                                                                            statusText = null
                                                                            referenceId = null
                                                                            pendingCount = 0
                                                                            activeCount = 0


                                                                            // Progress is shown before the request starts. No
                                                                            // matching hide call appears in this class.
                                                                            showProgress(this)

                                                                            // Request the soundbox status and hand the result to the view model.
                                                                            val viewModel = mSoundBoxStatusViewModel
                                                                            // The success and the error handler below both wrap
                                                                            // this one adapter around the view model, so both
                                                                            // results reach the same view model.
                                                                            val statusCallback = CallbackAdapter(viewModel, 6)
                                                                            val repository = viewModel.repository
                                                                            val builder = NetworkRequest.Builder.RequestHelper()
                                                                            // The service is built against the merchant domain
                                                                            // base URL, and createMerchantRequest then returns
                                                                            // the typed MerchantApiService.
                                                                            val request = builder.baseUrl(ServerUrls.DOMAIN_MERCHANT_APP).build()
                                                                            val apiService = NetworkManager.getInstance()
                                                                                .createMerchantRequest(MerchantApiService::class.java, request, true, false)
                                                                            // Two session IDs are generated by separate calls
                                                                            // and sent as two distinct header arguments.
                                                                            val firstHeader = CommonUtils2.generateFeSessionId()
                                                                            val secondHeader = CommonUtils2.generateFeSessionId()

                                                                            // Stored values are encrypted; an undecryptable value is sent as empty.
                                                                            val tokenPrefs: SharedPreferences? = PrefsHelper.prefs
                                                                            // custType and sessionToken start empty and keep
                                                                            // that value if decryption throws.
                                                                            var custType = ""
                                                                            // If PrefsHelper.prefs is null, encryptedToken is
                                                                            // null, and that null is what reaches decrypt.
                                                                            val encryptedToken = tokenPrefs?.getString("session_token", "")
                                                                            var sessionToken = ""
                                                                            try {
                                                                                sessionToken = CryptoUtils.decrypt(encryptedToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                                                                            } catch (e: Exception) {
                                                                            }
                                                                            // The same preferences object is read a second time
                                                                            // for the customer type, and the value is decrypted
                                                                            // with the same key and IV as the token.
                                                                            val custTypePrefs: SharedPreferences? = PrefsHelper.prefs
                                                                            val encryptedCustType = custTypePrefs?.getString("custType", "")
                                                                            try {
                                                                                custType = CryptoUtils.decrypt(encryptedCustType, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                                                                            } catch (e: Exception) {
                                                                            }

                                                                            // Arguments are positional, so their order must
                                                                            // match the fetchSoundboxDetails declaration in
                                                                            // MerchantApiService.
                                                                            val statusObservable = apiService.fetchSoundboxDetails(
                                                                                "application/json",
                                                                                "RAPP",
                                                                                firstHeader,
                                                                                secondHeader,
                                                                                sessionToken,
                                                                                custType,
                                                                                "1956"
                                                                            ).compose(RxUtils.compose())
                                                                            // Each response passes through the
                                                                            // ResponseDataAccessor mapping before either
                                                                            // callback sees it.
                                                                            val mapper = ResponseDataAccessor
                                                                            val mappedObservable = statusObservable.map(Function1Bridge(mapper, 10))
                                                                            // Success and error use the same
                                                                            // ResultCallbackLambda type over statusCallback and
                                                                            // differ only in the integer passed alongside.
                                                                            val onSuccess = ResultCallbackLambda(statusCallback, 13)
                                                                            val successConsumer = Function1Bridge(onSuccess, 6)
                                                                            val onError = ResultCallbackLambda(statusCallback, 14)
                                                                            // The second consumer handles the error path, so a
                                                                            // failed request is routed to the view model rather
                                                                            // than thrown here.
                                                                            val disposable = mappedObservable.subscribe(successConsumer, Function1Bridge(onError, 7))
                                                                            // The disposable is owned by the repository's
                                                                            // container, not by this activity, so cancelling it
                                                                            // depends on when that container is cleared.
                                                                            repository.disposables.add(disposable)

                                                                            // Observing with this activity as lifecycle owner
                                                                            // means callbacks run only while it is at least
                                                                            // started, and the observer is removed when it is
                                                                            // destroyed.
                                                                            val stateLiveData = mSoundBoxStatusViewModel.stateLiveData
                                                                            val stateCallback = SoundBoxStatusCallback(this, 0)
                                                                            stateLiveData.observe(this, FunctionObserver(stateCallback, 7))

                                                                            val eventLiveData = mSoundBoxStatusViewModel.eventLiveData
                                                                            // The event observer uses the same callback class as
                                                                            // the state observer, with 1 in place of 0.
                                                                            val eventCallback = SoundBoxStatusCallback(this, 1)
                                                                            eventLiveData.observe(this, FunctionObserver(eventCallback, 7))
                                                                            // Returning here skips the exception below, which
                                                                            // runs only when a view lookup failed.
                                                                            return
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the ID of the first lookup that returned null, so the message
        // names that view.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * OK on the server-error dialog closes the screen, as on the other soundbox screens.
     */
    override fun okClicked() {
        finish()
    }
}
