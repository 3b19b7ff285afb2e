/*
 * Collects the IMEI of a replacement device, checks it locally, and then posts it with session
 * identifiers and a plan id to a SIM-details lookup whose outcome returns through the view model's
 * LiveData. The submit button, camera icon and hint text all route to one click handler. Submit
 * validates and sends the IMEI, the camera icon asks Dexter for the camera permission, and the
 * hint text toggles a tooltip. A result launcher registered in onCreateView writes any scanned
 * IMEI into the input field. The binding lives from onCreateView to onDestroyView, so its non-null
 * assertions hold only while the view exists.
 */
package soundbox.replace

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.analytics2.ScreenTracker
import session.SessionManager
import app.bridge3.AppUtil
import app.binding2.PinEntryBinding
import app.callback.Function1Callback
import app.callbacks2.HomeCallbacks
import app.callbacks2.HomePermissionListener
import app.consent.ConsumerAdapter
import app.dispatch3.CallbackDispatcher
import app.handlers.CallbackObserver
import app.log.DialogUtils2
import app.merchant.http.MerchantEditConfig
import app.merchant.http.ResponseDataRefE
import app.network.ApiServiceFactory
import app.network.SoundBoxApi
import app.holder.ResultCallbackLambda
import app.notification.ui.FunctionObserver
import app.util4.Tooltip
import app.verification.ThemeDispatchFragment
import collect.MultiViewModelCallback
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.karumi.dexter.Dexter
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.DialogUtils
import com.pridelor.merchant.core.models.ErrorDto
import com.ralbevex.onboarding.utils.OkDialogClickListener
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import limits.ImeiLimits
import store.ReplaceData
import soundbox.replace.viewmodel.EnterImeiViewModel

class EnterImeiFragment : ThemeDispatchFragment() , OkDialogClickListener,View.OnClickListener {

    /**
     * Set in onCreateView and nulled in onDestroyView, so the `!!` reads in onClick assume the
     * view is still alive.
     */
    var binding: PinEntryBinding? = null
    private var viewModel: EnterImeiViewModel? = null
    /**
     * Used both as the input filter's cap and as the upper bound in the submit check.
     */
    private val maxLength = ImeiLimits.maxImeiLength
    private val minLength = ImeiLimits.minImeiLength
    /**
     * Submit reads only the first entry's planId, so this list must be non-empty before the button
     * is pressed.
     */
    private val replaceInfoList = ReplaceData.replaceInfoList
    private var tooltip: Tooltip? = null
    /**
     * Assigned in onCreateView, which runs before any click can reach the tooltip branch.
     */
    private lateinit var tipWindowTxt:String
    var scanLauncher: ActivityResultLauncher<Intent>? = null

    override fun okClicked()
    {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_submit -> {
                val bundle = Bundle()
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
                    .logEvent("Click_S_box_FrgRepEnterIMEI_Continue_Btn".replace(" ", "_"), bundle)

                val imei = binding!!.pinInput.text.toString()
                // The branches are checked in order and only the first failing one sets an error,
                // so "12ab" reports the digits error and is never length-checked.
                when {
                    imei.isEmpty() -> AppUtils.setInputLayoutError(
                        binding!!.inputLayout,
                        "IMEI number cannot be empty."
                    )

                    !TextUtils.isDigitsOnly(imei) -> AppUtils.setInputLayoutError(
                        binding!!.inputLayout,
                        "only digits are allowed."
                    )

                    // The range applies only when both bounds are positive. For example, with
                    // bounds 14 and 16, a 13-digit entry gets this error and 15 digits pass.
                    minLength > 0 && maxLength > 0 && (imei.length < minLength || imei.length > maxLength) -> AppUtils.setInputLayoutError(
                        binding!!.inputLayout,
                        "please enter a valid IMEI number."
                    )

                    else -> {


                        // The loader shown here is hidden by the error observer in onCreateView.
                        activity?.let {
                            DialogUtils2.showProgress(it)
                        }
                        // Verify the IMEI against the plan of the device being replaced
                        viewModel?.let { model ->
                            val deviceImei = binding!!.pinInput.text.toString()
                            val planId = replaceInfoList[0].planId
                            val callback = MultiViewModelCallback(model, 1)
                            val repository = model.repository
                            // The lookup goes to the repository's edit-merchant base URL.
                            val request = NetworkRequest.Builder.RequestHelper().baseUrl(repository.editMerchantUrl).build()
                            val api = ApiServiceFactory.instance.createService(request, true) as SoundBoxApi
                            // The body joins the session's device id and msisdn with the entered
                            // IMEI and the plan id, and an exception while building it is logged.
                            val params: Any = try {
                                AppUtil.getBaseJson().put("deviceId", SessionManager.getDeviceId())
                                    .put("msisdn", SessionManager.getMsisdn()).put("deviceImei", deviceImei)
                                    .put("planId", planId)
                            } catch (e: Exception) {
                                DialogUtils2.log(Log.ERROR, MerchantEditConfig::class.java.simpleName, "[EXCEPTION]", e)
                                Unit
                            }
                            // Success and failure both go to the same MultiViewModelCallback, told
                            // apart by the codes 19 and 20 given to their ConsumerAdapters.
                            val disposable = api.fetchSimDetailsFromImei(
                                "application/json",
                                params.toString().toRequestBody("application/json".toMediaTypeOrNull())
                            )
                                .compose(RxUtils.compose())
                                .map(Function1Callback(ResponseDataRefE.INSTANCE as (Any?) -> Any?, 13))
                                .subscribe(
                                    ConsumerAdapter(ResultCallbackLambda(callback, 19), 19),
                                    ConsumerAdapter(ResultCallbackLambda(callback, 20), 20)
                                )
                            // Adding the subscription to the repository's container ties its
                            // disposal to that container rather than to this fragment.
                            repository.lock.add(disposable)
                        }
                    }
                }
            }
            R.id.imgCamera->
            {
                val bundle = Bundle()
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
                    .logEvent("Click_S_box_FrgRepEnterIMEI_camera_Img".replace(" ", "_"), bundle)

                // The keyboard is closed before the permission flow starts, and the outcome goes
                // to HomePermissionListener or HomeCallbacks.
                AppUtil.hideKeyboard(requireActivity(),binding!!.pinInput)
                Dexter.withContext(requireActivity()).withPermission(Manifest.permission.CAMERA)
                    .withListener(HomePermissionListener (this,6))
                    .withErrorListener(HomeCallbacks(this, 6))
                    .check()

            }

            R.id.tvInfo ->{

                val bundle = Bundle()
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
                    .logEvent("Click_S_box_FrgRepEnterIMEI_i_Img".replace(" ", "_"), bundle)

                // The tooltip is built once on first tap. If the context is null it stays null,
                // and the later calls do nothing.
                if (tooltip == null) {

                    context?.let { Tooltip(it, 3, tipWindowTxt) }
                        .also { tooltip = it }
                }
                // Repeated taps alternate between showing the tooltip anchored to the hint text
                // and dismissing it.
                if (tooltip?.isShowing2() == true)
                    tooltip?.dismiss2()
                else
                    tooltip?.show(binding!!.hintText, 2)
            }


        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment

        binding = PinEntryBinding.inflate(inflater,container,false)
        activity?.let {
            ScreenTracker.trackScreen(it, "View_Frg_S_BoxReplace_Enter_Imei_Screen",EnterImeiFragment::class.java.simpleName)

        }

        tipWindowTxt = resources.getString(R.string.tooltip_txt)
        viewModel = ViewModelProvider(this).get(EnterImeiViewModel::class.java)
        binding?.submitButton?.setOnClickListener(this)
        binding?.iconImage?.setOnClickListener(this)
        binding?.hintText?.setOnClickListener(this)

        // Typed input is capped at maxLength characters.
        binding!!.pinInput.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        applyTheme("WHITE")
        // Registering here, during view creation, meets the Activity Result API rule that
        // launchers be registered before the fragment is started.
        scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result == null || result.data == null)
                return@registerForActivityResult
            val imeiNumber = result?.data?.getStringExtra("imeiNumber")
            imeiNumber?.let {
                // An empty scanned value is ignored, so it does not wipe the current entry.
                if(imeiNumber.isEmpty())
                    return@let
                // Clearing before appending replaces the text instead of adding to it.
                binding?.pinInput?.text?.clear()
                binding?.pinInput?.append(imeiNumber)
            }
        }

        // Success results are handled by CallbackDispatcher for this fragment, tied to the view
        // lifecycle so they stop arriving after the view is destroyed.
        viewModel?.successLiveData?.observe(viewLifecycleOwner, FunctionObserver(CallbackDispatcher(this, 11), 18))

        viewModel?.errorLiveData?.observe(viewLifecycleOwner, FunctionObserver({ error: Any? ->
            // The loader goes first; a dialog shows only for an error with a message.
            DialogUtils2.hideProgress()
            (error as ErrorDto?)?.message?.let { msg ->
                context?.let { DialogUtils.apbLibAppCustomGenericDialogWthTitle(it, msg, getString(R.string.label_hey), this) }
            }
        }, 19))
        return binding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding here stops the fragment from holding the destroyed view hierarchy.
        binding =null
    }
}
