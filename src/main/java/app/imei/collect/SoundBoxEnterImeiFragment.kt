/*
 * Screen where the user types or scans the IMEI of a device being collected, checks it, and sends
 * it to the server. onCreateView wires up the views, the view model observers and the scan
 * launcher. onClick runs the checks and builds the request. The request's result goes to a
 * CallbackAdapter built on the view model. The view model's success and error LiveData are
 * observed here and routed to CollectSubmitImeiCallback, keyed 0 and 1. The camera icon runs a
 * camera permission check, whose outcome goes to listener objects holding this fragment.
 */
package app.imei.collect

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import analytics.AppHelpers
import app.analytics2.ScreenTracker
import app.binding2.HeaderBinding
import app.bridge3.AppUtil
import app.callback.Function1Callback
import app.callbacks2.HomeCallbacks
import app.callbacks2.HomePermissionListener
import app.consent.ConsumerAdapter
import app.log.DialogUtils2
import app.network.ApiServiceFactory
import app.network.SoundBoxApi
import app.notification.ui.FunctionObserver
import app.profile.merchant.CallbackAdapter
import app.sendmoney.FragmentCallback2
import app.verification.ThemeDispatchFragment
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.karumi.dexter.Dexter
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.OkDialogClickListener
import collectdata.CollectData
import databinding.FragmentSbCollectEnterImeiBinding
import app.merchant.http.MerchantEditConfig
import app.merchant.http.ResponseDataRefD
import app.holder.ResultCallbackLambda
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import session.SessionManager
import collect.CollectImeiViewModel

/**
 * The fragment is its own click listener for both the Next button and the camera icon. Its dialog
 * OK hook does nothing.
 */
class SoundBoxEnterImeiFragment : ThemeDispatchFragment(), View.OnClickListener, OkDialogClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! here throws if it runs
     * outside that window.
     */
    var binding: FragmentSbCollectEnterImeiBinding? = null
    private var viewModel: CollectImeiViewModel? = null
    /**
     * Registered inside onCreateView, while the fragment is still in its created state. The
     * Activity Result API requires this, and registering any later in the lifecycle would throw.
     */
    var scanLauncher: androidx.activity.result.ActivityResultLauncher<Intent>? = null
    /**
     * Both limits are read once, when the fragment is constructed. A value of zero or less turns
     * the matching check off: the length filter needs max > 0, and the range check in onClick
     * needs both limits > 0.
     */
    private val maxImeiLength = CollectData.holder.getInstance().maxImeiLength.toInt()
    private val minImeiLength = CollectData.holder.getInstance().minImeiLength.toInt()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_sb_collect_enter_imei, container, false)
        // Every child view of the layout is required
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val btnNext = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnNext) ?: missingView(R.id.btnNext)
        val clLblNameNtl = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clLblNameNtl) ?: missingView(R.id.clLblNameNtl)
        val clParent = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clParent) ?: missingView(R.id.clParent)
        val clValueSeven = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clValueSeven) ?: missingView(R.id.clValueSeven)
        val commonView = ViewBindings.findChildViewById<View>(view, R.id.common) ?: missingView(R.id.common)
        val common = HeaderBinding.bind(commonView)
        val cvSummary = ViewBindings.findChildViewById<CardView>(view, R.id.cvSummary) ?: missingView(R.id.cvSummary)
        val etImei = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_imei) ?: missingView(R.id.et_imei)
        val imgCamera = ViewBindings.findChildViewById<ImageView>(view, R.id.imgCamera) ?: missingView(R.id.imgCamera)
        val scrltop = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.scrltop) ?: missingView(R.id.scrltop)
        val tilImei = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_imei) ?: missingView(R.id.til_imei)
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        binding = FragmentSbCollectEnterImeiBinding(view as ConstraintLayout, btnNext, clLblNameNtl, clParent, clValueSeven,
            common, cvSummary, etImei, imgCamera, scrltop, tilImei)
        activity?.let { ScreenTracker.trackScreen(it, "View_Frg_S_BoxCollect_Enter_Imei_Screen", SoundBoxEnterImeiFragment::class.java.simpleName) }
        // Scoped to this fragment, so the same view model outlives a re-created view across
        // configuration changes.
        viewModel = ViewModelProvider(this).get(CollectImeiViewModel::class.java)
        binding!!.btnNext.setOnClickListener(this)
        binding!!.imgCamera.setOnClickListener(this)
        // When maxImeiLength is set, caps the field at that many characters, which also applies to pasted text.
        if (maxImeiLength > 0) binding!!.etImei.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxImeiLength))
        applyTheme("WHITE")

        scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FragmentCallback2(this, 3))
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed. A
        // later onCreateView therefore registers fresh ones without duplicates.
        viewModel?.successLiveData?.observe(viewLifecycleOwner, FunctionObserver(CollectSubmitImeiCallback(this, 0), 15))
        viewModel?.errorLiveData?.observe(viewLifecycleOwner, FunctionObserver(CollectSubmitImeiCallback(this, 1), 15))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header text is set here because binding already exists once onCreateView has
        // returned.
        binding!!.common.headerSubText.setText(getString(R.string.enter_the_imei_number_of_the_device_to_be_collected))
    }

    /**
     * A null view gives a null id, which matches neither branch, so nothing happens.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        if (id == R.id.btnNext) {
            val bundle = AppHelpers.createBundle("Click_S_box_FrgRepEnterIMEI_collect_Btn", "eventType",
                "Click_S_box_FrgRepEnterIMEI_collect_Btn", "eventName")
            val eventName = Regex(" ").replace("Click_S_box_FrgRepEnterIMEI_collect_Btn", "_")
            bundle.putString("version_name", "25.9.36")
            AppHelpers.logFirebaseEvent(OnBoardingApp, eventName, bundle)
            // Trimming happens before every check, so surrounding spaces are not counted: "  123
            // " is checked as "123".
            val imei = binding!!.etImei.text.toString().trim()
            when {
                // This branch must come first because TextUtils.isDigitsOnly("") returns true.
                // Without it, an empty field would slip past the digit check.
                imei.isEmpty() -> {
                    AppUtils.setInputLayoutError(binding!!.tilImei, "IMEI number cannot be empty.")
                }
                !TextUtils.isDigitsOnly(imei) -> {
                    AppUtils.setInputLayoutError(binding!!.tilImei, "only digits are allowed.")
                }
                // Only the first failing check shows an error. Example with min 15 and max 17: 16
                // digits pass, while 14 digits or 18 digits show the invalid-IMEI error.
                minImeiLength > 0 && maxImeiLength > 0 && (imei.length < minImeiLength || imei.length > maxImeiLength) -> {
                    AppUtils.setInputLayoutError(binding!!.tilImei, "please enter a valid IMEI number.")
                }
                else -> {
                    // The progress dialog is shown before the request is built, so it covers the
                    // whole network call.
                    activity?.let { DialogUtils2.showProgress(it) }
                    viewModel?.let { model ->
                        val callback = CallbackAdapter(model, 29)
                        val repository = model.repository
                        // The base URL comes from the repository's editMerchantUrl.
                        val request = NetworkRequest.Builder.RequestHelper().baseUrl(repository.editMerchantUrl).build()
                        // The cast assumes the factory returns a SoundBoxApi for this request; any
                        // other type throws ClassCastException here.
                        val api = ApiServiceFactory.instance.createService(request, true) as SoundBoxApi
                        // A failed JSON build is logged and the request is still sent
                        val body: Any = try {
                            val collectData = CollectData.holder
                            // The body is the base JSON plus deviceId, authToken, verToken, msisdn
                            // and the trimmed deviceImei.
                            AppUtil.getBaseJson().put("deviceId", SessionManager.getDeviceId())
                                .put("authToken", collectData.getInstance().authToken)
                                .put("verToken", collectData.getInstance().verificationToken)
                                .put("msisdn", SessionManager.getMsisdn())
                                .put("deviceImei", imei)
                        } catch (e: Exception) {
                            DialogUtils2.log(Log.ERROR, MerchantEditConfig::class.java.simpleName, "[EXCEPTION]", e)
                            Unit
                        }
                        // The body is serialized with toString() and sent as application/json; the
                        // same content type is also passed as the first argument.
                        val disposable = api.fetchCollectionDetails("application/json",
                            body.toString().toRequestBody("application/json".toMediaTypeOrNull()))
                            .compose(RxUtils.compose())
                            .map(Function1Callback(ResponseDataRefD.INSTANCE as (Any?) -> Any?, 10))
                            .subscribe(ConsumerAdapter(ResultCallbackLambda(callback, 7), 13),
                                ConsumerAdapter(ResultCallbackLambda(callback, 8), 14))
                        // The subscription is held in the repository's lock collection, and this
                        // fragment never disposes it itself.
                        repository.lock.add(disposable)
                    }
                }
            }
        } else if (id == R.id.imgCamera) {
            val bundle = AppHelpers.createBundle("Click_S_box_FrgRepEnterIMEI_camera_Img", "eventType",
                "Click_S_box_FrgRepEnterIMEI_camera_Img", "eventName")
            // The event name has any spaces turned into underscores before logging.
            val eventName = Regex(" ").replace("Click_S_box_FrgRepEnterIMEI_camera_Img", "_")
            bundle.putString("version_name", "25.9.36")
            // This branch logs directly through FirebaseAnalytics, while the Next branch goes
            // through AppHelpers.logFirebaseEvent.
            FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext()).logEvent(eventName, bundle)
            // The keyboard is hidden before the permission prompt can appear.
            AppUtil.hideKeyboard(requireActivity(), binding!!.etImei)
            // Dexter reports the grant or denial to HomePermissionListener and any request error
            // to HomeCallbacks. Both hold this fragment, so any follow-up, such as launching a
            // scan, happens there.
            Dexter.withContext(requireActivity()).withPermission(Manifest.permission.CAMERA).withListener(HomePermissionListener(this@SoundBoxEnterImeiFragment, 5)).withErrorListener(HomeCallbacks(this@SoundBoxEnterImeiFragment, 5)).check()
        }
    }

    /**
     * No action is taken when the dialog's OK button is pressed.
     */
    override fun okClicked() {}
}
