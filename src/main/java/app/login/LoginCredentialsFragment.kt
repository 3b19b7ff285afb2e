/*
 * Runs the retailer credential login screen: it builds the form, gathers runtime permissions,
 * turns the device's SIM cards into binding entries and submits a LoginRequest on a network
 * executor. Results come back as event-bus messages to the @Subscribe methods, which dismiss the
 * progress dialog and then reset the form, show an error, fetch the profile or store role flags.
 * onCreate must run before onCreateView, because the view setup reads the hasEcafToken flag and
 * the permission list that onCreate fills. An ecaf token and user id in the launching intent
 * switch the screen into a mode that hides the form, also asks for location and logs in with those
 * values instead of typed credentials.
 */
package app.login

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.compose.ui.text.input.LoginFcmTokenListener
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.account.LoginTask
import app.account.RetailerBalanceTask
import analytics.AnalyticsLogger
import app.analytics.TokenProviderHolder
import app.auth.session.KeyboardUtils
import app.insurance.BaseFragment
import app.dialog2.SupportDialogFragment
import authevents.ActivateDeviceEvent
import authevents.LoginUserEvent
import authevents.CheckRetChargeEvent
import authevents.SimBindEvent
import authevents.SimBindingTokenRegisterEvent
import authevents.SubscriptionUrlEvent
import authevents.UsecaseConfigEvent
import authevents.VmnEvent
import app.kyc.model.LanguageRequest
import app.listener.ErrorListener
import app.merchant.validation.InputValidationWatcher
import app.network5.FetchProfileTask
import app.onboarding.RadioCheckListener
import app.viewmodel.SendOtpViewModel
import app.profile.ProfileFetchedEvent
import app.request.LoginRequest
import app.common2.CommonUtils2
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.dto.RetailerRoleAccessResponseDTO
import com.zalmevex.apblib.response.RetailerRoleResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PerformanceTracker
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import org.greenrobot.eventbus.Subscribe
import device.validation.DeviceValidationViewModel
import sim.device.SimBindingDeviceInfo
import sim.device.SimCardInfo
import sim.device.SimBindingInfo
import sim.device.SimManager

class LoginCredentialsFragment : BaseFragment(), View.OnClickListener {
    /**
     * Inflated layout, set in onCreateView and used for every later view lookup, so view access
     * before onCreateView fails on the !! calls.
     */
    @JvmField var rootView: View? = null
    @JvmField var mobileLayout: TextInputLayout? = null
    private var passwordLayout: TextInputLayout? = null
    private var loginViewModel: SendOtpViewModel? = null
    @JvmField var roleViewModel: DeviceValidationViewModel? = null
    /**
     * Rebuilt on each proceedWithSimCheck call, with one entry per SIM that SimManager reports.
     */
    private var simBindingList = ArrayList<SimBindingInfo>()
    private var deviceInfo: SimBindingDeviceInfo? = null
    private var loginLineText: AppCompatTextView? = null
    private var retNameText: AppCompatTextView? = null
    /**
     * SIM cards as returned by SimManager.loadSimCards; the first entry feeds buildDeviceInfo.
     */
    private var simInfoList: ArrayList<SimCardInfo>? = null
    private var loader: ErrorListener? = null
    /**
     * Chosen in onCreate by API level: READ_PHONE_NUMBERS on Android 11 (R) and later,
     * READ_PHONE_STATE before that.
     */
    private var phonePermission: String = ""
    private var pendingText: String = ""
    @JvmField
    var deviceToken: String? = null
    /**
     * Runtime permissions the SIM check needs: three entries by default and four in ecaf mode,
     * where fine location is added at the front.
     */
    private var permissions: Array<String>? = null

    /**
     * Registered in onCreateView in ecaf mode and set to null in onDestroyView, together with the
     * view.
     */
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null

    /**
     * Loaded from preferences in onCreateView. When it is non-empty, mobile-number validation is
     * skipped and the token is sent in place of a customer id. It is cleared when the login
     * response carries error code "009".
     */
    private var rememberMeToken: String = ""
    private var retailerName: String = ""
    /**
     * True when the launching intent carries both ecaf extras; it selects between the two login
     * paths throughout the fragment.
     */
    @JvmField var hasEcafToken: Boolean = false
    /**
     * Read by exitFlow: true closes every activity in the task, false returns RESULT_OK from the
     * host activity only.
     */
    private var finishAppOnExit: Boolean = true
    private var ecafToken: String? = null
    @JvmField var ecafUserId: String? = null
    var isInitialized: Boolean = false

    /**
     * Passed to the error dialogs and to isValidLocation, so dismissing those dialogs routes back
     * through BackPressHandler.
     */
    private val dialogCallback = BackPressHandler(this, 1)

    public override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.LOGIN

    public override fun getEventJourneyName(): FirebaseJourneyName? = null

    /**
     * With a remember-me token stored, back closes all activities of the task and reports the
     * press as consumed. Otherwise it returns false and leaves the press to the caller.
     */
    override fun onBackPressed(): Boolean {
        if (CommonUtils2.hasRememberMeToken()) {
            requireActivity().finishAffinity()
            return true
        }
        return false
    }

    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun onSimBind(response: SimBindEvent) {
        throw NullPointerException()
    }

    /**
     * Moves on to the profile fetch whatever the response holds, a null response included.
     */
    @Subscribe
    fun onGetSubscriptionUrlResponse(response: SubscriptionUrlEvent?) {
        if (response != null && response.response != null) {
            fetchProfile()
        } else {
            fetchProfile()
        }
    }

    /**
     * Any VmnEvent is handled as a failure: the payload is not read, the progress dialog is
     * dismissed and a retry toast is shown.
     */
    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun onVMN(response: VmnEvent) {
        DialogUtil.dismissProgress()
        Toast.makeText(
            requireActivity(),
            "Something went wrong, please try again!",
            Toast.LENGTH_LONG
        ).show()
    }

    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun onSimBindingTokenRegister(response: SimBindingTokenRegisterEvent) {
        throw NullPointerException()
    }

    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun onActivateDevice(response: ActivateDeviceEvent) {
        throw NullPointerException()
    }

    /**
     * The outcome depends only on the build type. In production, success, a non-zero code and a
     * null response all clear the token, dismiss progress and show a toast. In other builds each
     * case submits RetailerBalanceTask on the network executor; for example, code 0 with
     * isProduction false goes straight to the balance task.
     */
    @Subscribe
    fun onProfileFetched(event: ProfileFetchedEvent) {
        val profileResponse = event.response
        if (profileResponse != null) {
            if (profileResponse.getCode() == 0) {
                profileResponse.getResponseDTO()
                if (ApblApplication.isProduction) {
                    CommonUtils2.clearToken()
                    DialogUtil.dismissProgress()
                    Toast.makeText(context, profileResponse.getMessageText(), Toast.LENGTH_SHORT).show()
                } else {
                    ThreadPools.networkExecutor.submit(RetailerBalanceTask())
                }
            } else if (ApblApplication.isProduction) {
                CommonUtils2.clearToken()
                DialogUtil.dismissProgress()
                Toast.makeText(context, profileResponse.getMessageText(), Toast.LENGTH_SHORT).show()
            } else {
                ThreadPools.networkExecutor.submit(RetailerBalanceTask())
            }
        } else if (ApblApplication.isProduction) {
            CommonUtils2.clearToken()
            DialogUtil.dismissProgress()
            Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT)
                .show()
        } else {
            ThreadPools.networkExecutor.submit(RetailerBalanceTask())
        }
    }

    /**
     * Scans the role items for two product keys, stores their flags in preferences, then calls
     * completeRoleSetup whether or not the response succeeded. Progress is dismissed first, so the
     * dialog closes even on failure.
     */
    @Subscribe
    fun onRetailerRolesFetched(response: RetailerRoleResponse?) {
        DialogUtil.dismissProgress()
        if (response != null && response.isSuccessful()) {
            for (item in (response.getData() as RetailerRoleAccessResponseDTO.DataDTO)
                .getRetailerRoleItemArrayList()) {
                var newUiFound = false
                var dalnelinFound = false
                // IS_NEW_UI is written only when the flag is "T" (in any case); any other flag
                // leaves the stored value untouched. ENABLEVITRA, by contrast, is written either
                // way.
                if ("enableNewUI".equals(item.getProductKey(), ignoreCase = true) &&
                    "T".equals(item.getAccessFlag(), ignoreCase = true)
                ) {
                    AppUtils2.putBoolean("IS_NEW_UI", true)
                    newUiFound = true
                }
                if ("ENABLEVITRA".equals(item.getProductKey(), ignoreCase = true)) {
                    if ("T".equals(item.getAccessFlag(), ignoreCase = true)) {
                        AppUtils2.putBoolean("ENABLEVITRA", true)
                    } else {
                        AppUtils2.putBoolean("ENABLEVITRA", false)
                    }
                    dalnelinFound = true
                }
                if (newUiFound && dalnelinFound) {
                    break
                }
            }
            completeRoleSetup()
            return
        }
        completeRoleSetup()
    }

    /**
     * Ignored once the fragment is detached, since the handler touches views and resources.
     */
    @Subscribe
    fun onloginComplete(response: LoginUserEvent) {
        if (activity != null && isAdded) {
            val apbResponse = response.response

            // A response with code 1 and error code "009" resets the screen for fresh entry: the
            // remembered token and name are dropped, the prompt text is restored, the greeting
            // name is hidden, both fields are emptied and the mobile field is shown and focused.
            // Every other response, a null one included, ends in the generic error.
            if (apbResponse != null && apbResponse.getCode() == 1 && apbResponse.getErrorCode() == "009") {
                // Restarts the home trace on both branches, because proceedWithSimCheck stopped it
                // when the attempt began.
                val tracker = PerformanceTracker.instance
                tracker?.startTrace("app_retailer_login_home")

                DialogUtil.dismissProgress()

                this.rememberMeToken = ""
                this.retailerName = ""

                loginLineText!!.text = getString(R.string.enter_details)
                retNameText!!.visibility = View.GONE

                mobileLayout!!.editText!!.setText("")
                passwordLayout!!.editText!!.setText("")

                mobileLayout!!.visibility = View.VISIBLE
                mobileLayout!!.requestFocus()

            } else {
                val tracker = PerformanceTracker.instance
                tracker?.startTrace("app_retailer_login_home")

                DialogUtil.dismissProgress()
                showErrorMessage("Something went wrong, please try again!")
            }
        }
    }

    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun onUsecaseConfig(response: UsecaseConfigEvent) {
        DialogUtil.dismissProgress()
        Toast.makeText(
            requireActivity(),
            "Something went wrong, please try again!",
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Signals loader whatever the response holds; loader is created in onCreate.
     */
    @Subscribe
    fun onGetRetChargeAmountComplete(response: CheckRetChargeEvent?) {
        if (response != null && response.response != null) {
            loader!!.onComplete()
        } else {
            loader!!.onComplete()
        }
    }

    /**
     * Runs before the view exists. It sets up view models and their observers, picks the phone
     * permission and reads the ecaf extras that onCreateView depends on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The home trace is stopped in proceedWithSimCheck and restarted whenever the user is sent
        // back to the form.
        PerformanceTracker.instance?.startTrace("app_retailer_login_home")
        // Blocks screenshots and screen recording of the login screen
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        loginViewModel = ViewModelProvider(this).get(SendOtpViewModel::class.java)
        val tokenProvider = TokenProviderHolder.tokenProvider
        // When no token provider is set, the safe calls skip FCM token retrieval without error.
        tokenProvider?.getTokenTask()?.addOnCompleteListener(LoginFcmTokenListener())
        // Observers use the fragment as lifecycle owner, not the view lifecycle, so they stay
        // attached across view recreation until the fragment is destroyed.
        loginViewModel!!.otpSent.observe(this, LoginObserver(this, 0))
        loginViewModel!!.sendError.observe(
            this, LoginObserver(this, 1)
        )
        roleViewModel = ViewModelProvider(this).get(DeviceValidationViewModel::class.java)
        roleViewModel!!.responseLiveData
            .observe(this, LoginObserver(this, 2))
        roleViewModel!!.errorLiveData.observe(
            this, LoginObserver(this, 3)
        )
        loader = ErrorListener(23)
        val phonePerm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Manifest.permission.READ_PHONE_NUMBERS
        } else {
            Manifest.permission.READ_PHONE_STATE
        }
        phonePermission = phonePerm
        permissions = arrayOf(
            Manifest.permission.SEND_SMS,
            Manifest.permission.READ_CONTACTS,
            phonePerm
        )

        // Ecaf mode needs both extras; an intent with only one of them leaves the fragment in
        // normal mode.
        if (activity != null && requireActivity().intent != null && requireActivity().intent.extras != null) {
            val extras = requireActivity().intent.extras
            if (extras!!.containsKey("aw_apb_ecaf_token") && extras.containsKey("aw_apb_user_id")) {
                this.ecafToken = extras.getString("aw_apb_ecaf_token")
                this.ecafUserId = extras.getString("aw_apb_user_id")
                this.hasEcafToken = true
                // Location comes first here. Code that reads results by position must account for
                // this order differing from the default list.
                permissions = arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.SEND_SMS,
                    phonePermission
                )
            }
        }
    }

    /**
     * Wires the views, fonts and click handlers. In ecaf mode it also starts permission gathering
     * at once, and in normal mode it starts a location fetch.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.frag_login_credentials, null)
        rootView = view

        KeyboardUtils.applyNumericKeyboard(view)
        MainThreadHolder.bus.d(this)

        // In ecaf mode the card, title and banner are hidden, and the SIM check starts without a
        // button press once permissions are in place.
        if (hasEcafToken) {
            val cardView = rootView!!.findViewById<CardView>(R.id.card_view)
            val titleText = rootView!!.findViewById<AppCompatTextView>(R.id.tv_frag_login_credentials_title)
            val bannerImg = rootView!!.findViewById<AppCompatImageView>(R.id.imgSimbindBanner)

            cardView.visibility = View.GONE
            titleText.visibility = View.GONE
            bannerImg.visibility = View.GONE

            // Registration happens during onCreateView, before the fragment is started, which
            // AndroidX requires. The callback ignores the result map and re-checks each permission
            // itself, so a partial grant does nothing further.
            permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { _ ->
                fun isGranted(it: String) = ContextCompat.checkSelfPermission(requireActivity(), it) == PackageManager.PERMISSION_GRANTED
                if (permissions?.all { isGranted(it) } == true) {
                    fetchLocationIfNeeded()
                    proceedWithSimCheck()
                }
            }

            // When everything is already granted, the system dialog is skipped and the flow
            // continues directly.
            if (permissionLauncher != null) {
                var allGranted = true
                for (permission in permissions!!) {
                    if (ContextCompat.checkSelfPermission(requireActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false
                        break
                    }
                }
                if (allGranted) {
                    fetchLocationIfNeeded()
                    proceedWithSimCheck()
                } else {
                    permissionLauncher!!.launch(permissions!!)
                }
            }
        }

        mobileLayout =
            rootView!!.findViewById<View>(R.id.input_layout_login_credential_mobile) as TextInputLayout

        passwordLayout =
            rootView!!.findViewById<View>(R.id.input_layout_login_credential_password) as TextInputLayout

        val buttonCredentials =
            rootView!!.findViewById<View>(R.id.btn_login_credentials) as AppCompatButton

        val regularTypeface = AppUtil.getTondoRegularFont(context)

        val boldTypeface = AppUtil.getTondoBoldFont(context)

        (rootView!!.findViewById<View>(R.id.tv_frag_login_credentials_title) as AppCompatTextView)
            .setTypeface(boldTypeface)

        // A missing preference key yields an empty string through orEmpty, which the rest of the
        // class treats as "no value".
        rememberMeToken =
            AppUtils2.preferences.getString("rememberMeToken", "").orEmpty()
        retailerName =
            AppUtils2.preferences.getString("mitraretname", "").orEmpty()

        loginLineText = rootView!!.findViewById(R.id.tv_login_line)
        retNameText = rootView!!.findViewById(R.id.tv_ret_name)

        (rootView!!.findViewById<View>(R.id.tv_frag_login_credentials_title) as AppCompatTextView)
            .setText(R.string.title_login_page)

        AppUtil.applyLayoutTypefaceWithWatcher(mobileLayout!!, regularTypeface)

        AppUtil.applyLayoutTypeface(passwordLayout!!, regularTypeface)

        (rootView!!.findViewById<View>(R.id.btn_secure_guidline) as AppCompatTextView)
            .setTypeface(boldTypeface)

        loginLineText!!.setTypeface(boldTypeface)

        (rootView!!.findViewById<View>(R.id.btn_login_forget_password) as AppCompatTextView)
            .setTypeface(regularTypeface)

        (rootView!!.findViewById<View>(R.id.btn_login_first_time) as AppCompatTextView)
            .setTypeface(regularTypeface)

        buttonCredentials.setTypeface(boldTypeface)

        rootView!!.findViewById<View>(R.id.btn_secure_guidline)
            .setOnClickListener(this)

        rootView!!.findViewById<View>(R.id.btn_login_credentials)
            .setOnClickListener(this)

        rootView!!.findViewById<View>(R.id.btn_support)
            .setOnClickListener(this)

        rootView!!.findViewById<View>(R.id.btn_login_forget_password)
            .setOnClickListener(this)

        rootView!!.findViewById<View>(R.id.btn_login_first_time)
            .setOnClickListener(this)

        rootView!!.findViewById<View>(R.id.imgSimbindBanner)
            .setOnClickListener(this)

        // A returning user with both a stored name and a remember-me token gets a greeting with
        // the name instead of the mobile field. The password field stays visible.
        if (!retailerName.isEmpty() && CommonUtils2.hasRememberMeToken()) {
            mobileLayout!!.visibility = View.GONE
            loginLineText!!.setText(getString(R.string.str_hello))
            retNameText!!.setText(retailerName)
            retNameText!!.visibility = View.VISIBLE
        }

        val radioGroup = rootView!!.findViewById<RadioGroup>(R.id.rgENV)

        // The environment selector is shown only outside production, but its listener is attached
        // in every build.
        if (!ApblApplication.isProduction) {
            radioGroup.visibility = View.VISIBLE
        }

        radioGroup.setOnCheckedChangeListener(
            RadioCheckListener(
                this,
                3
            )
        )

        // requireNotNull throws IllegalArgumentException if the password layout has no EditText.
        with(passwordLayout!!.editText) {
            requireNotNull(this)

            addTextChangedListener(InputValidationWatcher(this@LoginCredentialsFragment, 1))
        }

        // Ecaf mode fetches location only after its permission request succeeds.
        if (!hasEcafToken) {
            fetchLocationIfNeeded()
        }

        return rootView!!
    }

    /**
     * "locationFetchTime" holds a millisecond timestamp. Location is fetched when it is empty or
     * already passed; for example, a stored 1000 with a current time of 2000 triggers a fetch. A
     * non-numeric value is logged and skips the fetch.
     */
    fun fetchLocationIfNeeded() {
        val time =
            AppUtils2.getString("locationFetchTime", "")!!
        try {
            if (time == "" || System.currentTimeMillis() >= time.toLong()) {
                initiateLocation(true)
            }
        } catch (e: NumberFormatException) {
            ApbLogger.logError("FragmentLoginCredentials", e.toString())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        permissionLauncher = null
        MainThreadHolder.bus.f(this)
    }

    /**
     * Location resources are released before the superclass tears the fragment down.
     */
    override fun onDestroy() {
        disposeLocation()
        super.onDestroy()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The SIM check starts only after the network and airplane-mode checks pass; on
            // failure checkConnectivity has already shown the dialog.
            R.id.btn_login_credentials -> if (checkConnectivity()) {
                proceedWithSimCheck()
            }

            R.id.btn_login_forget_password -> {
                eventClick(FirebaseEventType.FORGOT_PWD.name)
                AnalyticsLogger.logEventType(FirebaseEventType.LOGIN_forgot_password_clicked)
                // Forgot-password and first-time actions run through runWithLocation, so they need
                // a usable location first.
                runWithLocation(LoginActionRunnable(this, 0))
            }

            R.id.btn_login_first_time -> {
                eventClick(FirebaseEventType.FIRST_TIME.name)
                runWithLocation(LoginActionRunnable(this, 1))
            }

            R.id.btn_support -> {
                eventClick(FirebaseEventType.SUPPORT.name)
                // The dialog is shown only while the fragment is attached, because
                // parentFragmentManager needs a host.
                val newFragment: DialogFragment = SupportDialogFragment()
                if (activity != null && isAdded) {
                    newFragment.show(parentFragmentManager, "dailogSupport")
                }
            }

            R.id.btn_secure_guidline -> {
                eventClick(FirebaseEventType.GUIDELINES.name)
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.str_secure_guideline_url))
                )
                // Activity.callingPackage is null unless the activity was started for a result,
                // and the check below accepts null as well as a listed package.
                val activity: Activity? = requireActivity()
                val callingPackage = activity?.callingPackage
                // Only known caller apps may open the guideline page
                val validCallers = arrayOf(
                    "com.zalmevex.agilelabs.retailerapp",
                    "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix",
                    "com.pridelor.merchant",
                    "com.ixlevio",
                    "com.pridelor.merchant.debug",
                    "com.ixlevio.debug",
                    "com.zalmevex.airtelwork",
                    "com.zalmevex.agilelab.eactivation"
                )
                if ((callingPackage == null || validCallers.contains(callingPackage)) && activity != null
                ) {
                    activity.startActivity(intent)
                }
            }

            R.id.imgSimbindBanner -> {
                val simBindingUrl = getString(R.string.video_url_simbinding)
                // The YouTube app scheme is tried first, and the web URL is used when no app
                // handles it. If no browser exists either, the second ActivityNotFoundException is
                // not caught.
                val appIntent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$simBindingUrl"))
                val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=$simBindingUrl"))
                try {
                    startActivity(appIntent)
                } catch (ex: ActivityNotFoundException) {
                    startActivity(webIntent)
                }
            }
        }
    }

    /**
     * Runs the action at once only when fine location is granted, location services are on and
     * both LocationChecks calls return true. When those calls fail, the latlon_not_match toast is
     * shown instead. Without permission or enabled services, initiateLocation(true) is started and
     * the action is dropped, so the user has to tap again.
     */
    fun runWithLocation(locationAction: LoginActionRunnable) {
        if (PermissionUtils.hasPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) && AppUtil.isLocationEnabled(requireActivity())
        ) {
            if (com.bumptech.glide.LocationChecks.i() &&
                com.bumptech.glide.LocationChecks.j()
            ) locationAction.run()
            else AppUtil.showToast(context, getString(R.string.latlon_not_match))
        } else initiateLocation(true)
    }

    /**
     * Outside ecaf mode, each resume asks for the phone permission that fits the API level until
     * it is granted.
     */
    override fun onResume() {
        super.onResume()

        if (hasEcafToken) return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!PermissionUtils.hasPermission(
                    activity,
                    Manifest.permission.READ_PHONE_NUMBERS
                )
            ) PermissionUtils.requestPermission(
                this,
                Manifest.permission.READ_PHONE_NUMBERS,
                getString(R.string.explain_read_phone_state_permission),
                REQUEST_READ_PHONE_STATE
            )
        } else if (!PermissionUtils.hasPermission(
                requireActivity(),
                Manifest.permission.READ_PHONE_STATE
            )
        ) PermissionUtils.requestPermission(
            this,
            Manifest.permission.READ_PHONE_STATE,
            getString(R.string.explain_read_phone_state_permission),
            REQUEST_READ_PHONE_STATE
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_READ_PHONE_STATE -> {
                // A denial, or an empty result from a cancelled dialog, stores a true flag under
                // the first permission's name and asks again straight away. A grant falls through
                // with nothing further.
                if ((grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) && permissions.isNotEmpty()) {
                    AppUtils2.putBoolean(permissions[0], true)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        PermissionUtils.requestPermission(
                            this,
                            Manifest.permission.READ_PHONE_NUMBERS,
                            getString(R.string.explain_read_phone_state_permission),
                            REQUEST_READ_PHONE_STATE
                        )
                    } else {
                        PermissionUtils.requestPermission(
                            this,
                            Manifest.permission.READ_PHONE_STATE,
                            getString(R.string.explain_read_phone_state_permission),
                            REQUEST_READ_PHONE_STATE
                        )
                    }
                }
            }

            REQUEST_MULTIPLE_PERMISSIONS -> {
                // Results are read by position in the requested array, and fewer than three
                // results do nothing. When all three are granted, only checkConnectivity runs, so
                // the SIM check is not resumed here and the user taps login again.
                if (grantResults.size >= 3) {
                    val smsPermission =
                        grantResults[0] == PackageManager.PERMISSION_GRANTED
                    val readContactPermission =
                        grantResults[1] == PackageManager.PERMISSION_GRANTED
                    val locationPermission =
                        grantResults[2] == PackageManager.PERMISSION_GRANTED

                    if (smsPermission && readContactPermission && locationPermission) {
                        checkConnectivity()
                    } else {
                        PermissionUtils.showPermissionMessage(
                            requireActivity(),
                            "Please allow permissions in App Settings."
                        )
                    }
                }
            }
        }
    }

    /**
     * Swaps the home trace for the login trace, confirms permissions, reads the SIM cards and
     * hands off to submitLogin when the location is accepted.
     */
    fun proceedWithSimCheck() {
        val tracker = PerformanceTracker.instance
        tracker?.startTrace("app_retailer_login")
        tracker?.stopTrace("app_retailer_login_home")

        val hostActivity = requireActivity()
        val perms = permissions
        var allGranted = true
        if (perms != null) {
            for (perm in perms) {
                if (ContextCompat.checkSelfPermission(hostActivity, perm) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false
                    break
                }
            }
        }

        // When a permission is missing, the multi-permission request is made and the method
        // returns; the answer arrives in onRequestPermissionsResult.
        if (!allGranted) {
            val requested = permissions
            val currentActivity = getActivity()
            var granted = true
            if (currentActivity != null && requested != null) {
                for (perm in requested) {
                    if (ContextCompat.checkSelfPermission(currentActivity, perm) != PackageManager.PERMISSION_GRANTED) {
                        granted = false
                        break
                    }
                }
            }
            if (!granted) {
                requestPermissions(requested!!, REQUEST_MULTIPLE_PERMISSIONS)
            }
            return
        }

        // Any exception while reading device or SIM data, a null device id on the !! included, is
        // shown as a toast with its text and logged. The user stays on the form.
        try {
            deviceToken = AppUtil.getDeviceId(requireActivity())
            // Fresh lists on every call keep repeated taps from accumulating binding entries.
            simInfoList = ArrayList()
            simBindingList = ArrayList()

            simInfoList!!.clear()
            simBindingList.clear()

            val manager = SimManager.holder
            simInfoList =
                (manager.getInstance(requireActivity()) as SimManager).loadSimCards(
                    requireActivity()
                )

            ApbLogger.logError(
                "FragmentLoginCredentials",
                "SIMINFO = " + (manager.getInstance(requireActivity()) as SimManager).loadSimCards(
                    requireActivity()
                )
            )

            if (simInfoList != null && simInfoList!!.size > 0) {
                // Device info is built from the first SIM and its subscription id, even when more
                // SIMs exist.
                deviceInfo = manager
                    .buildDeviceInfo(
                        requireActivity(),
                        simInfoList!![0],
                        deviceToken!!,
                        simInfoList!![0].subscriptionId
                    )

                // One binding entry per SIM: MCC + MNC, SIM id and part of the IMEI
                var i = 0
                while (i < simInfoList!!.size) {
                    // Example: MCC "111", MNC "22", SIM id 7 and IMEI "123456789012345" give
                    // "11122_7_456", because substring(3, 6) takes the characters at indexes 3 to
                    // 5. An IMEI shorter than six characters throws, and the catch below handles
                    // it.
                    val passCode =
                        simInfoList!![i].simMcc +
                                simInfoList!![i].simMnc +
                                "_" +
                                simInfoList!![i].id +
                                "_" +
                                deviceInfo!!.imei.substring(3, 6)

                    val bindingItem = SimBindingInfo(
                        simInfoList!![i].id,
                        passCode,
                        deviceInfo!!.imei
                    )

                    simBindingList.add(bindingItem)
                    i++
                }

                eventClick(FirebaseEventType.SUBMIT.name)
                // The login is submitted only when isValidLocation accepts the current location;
                // otherwise that method and dialogCallback handle the user.
                if (isValidLocation(dialogCallback, !hasEcafToken)) {
                    submitLogin()
                }
            } else {
                // No SIM leaves the user on the form, so the home trace is restarted before the
                // error dialog appears.
                PerformanceTracker.instance?.startTrace("app_retailer_login_home")

                AppUtils2.showErrorWithCallback(
                    requireActivity(),
                    dialogCallback,
                    "No SIM card details found, kindly insert a SIM card in the device to proceed further.\n\n" +
                            "कृपया मोबाइल में लापू सिम कार्ड डालें।",
                    !hasEcafToken
                )
            }
        } catch (e: Exception) {
            Toast.makeText(
                requireActivity(),
                e.toString(),
                Toast.LENGTH_LONG
            ).show()
            ApbLogger.logError(
                "FragmentLoginCredentials",
                e.message
            )
        }
    }

    /**
     * Validates the input in normal mode, fills a LoginRequest by mode, shows progress and submits
     * LoginTask; the result arrives as a LoginUserEvent in onloginComplete.
     */
    fun submitLogin() {
        if (!hasEcafToken) {
            // The mobile number must be exactly 10 characters, but only when no remember-me token
            // is stored. Ecaf mode skips both checks.
            if (rememberMeToken.isEmpty() && !AppUtil.validateExactLength(
                    mobileLayout!!,
                    getString(R.string.error_empty_mobile_number),
                    getString(R.string.error_length_mobile_number),
                    10
                )
            ) {
                return
            }

            // The mobile number is saved before the password check, so it is stored even when
            // password validation then fails.
            AppUtils2.putString(
                "mobileNo",
                mobileLayout!!.editText!!.text.toString().trim()
            )

            if (!AppUtil.validatePassword(
                    passwordLayout!!,
                    getString(R.string.error_password_pattern, "8"),
                    getString(R.string.error_password)
                )
            ) {
                return
            }
        }

        // Device info is published to AppUtils2 only when a SIM check produced it.
        val currentDeviceInfo = deviceInfo
        if (currentDeviceInfo != null) {
            AppUtils2.deviceInfo = currentDeviceInfo
        }

        val loginRequest = LoginRequest()

        // A new random session id is generated for each login attempt.
        loginRequest.setFeSessionId(AppUtil.generateRandomId())
        loginRequest.setChannel("RAPP")
        loginRequest.setAppVersion(AppUtils2.getAppVersion(requireContext()))
        loginRequest.setLangId("001")
        loginRequest.setVer(AppUtils2.getAppVersion(requireContext()))

        // Ecaf mode sends the intent's user id and token with an empty password. A remembered user
        // sends the token with an empty customer id. Otherwise the typed mobile number goes with
        // an empty token.
        if (hasEcafToken) {
            loginRequest.setCustomerId(ecafUserId)
            loginRequest.ecafToken = ecafToken
            loginRequest.setPassword("")
        } else {
            if (rememberMeToken.isEmpty()) {
                loginRequest.setCustomerId(mobileLayout!!.editText!!.text.toString().trim())
                loginRequest.rememberMeToken = ""
            } else {
                loginRequest.rememberMeToken = rememberMeToken
                loginRequest.setCustomerId("")
            }
            loginRequest.setPassword(passwordLayout!!.editText!!.text.toString().trim())
        }

        // Coordinates are attached only when a location fix exists; otherwise the request goes
        // without them.
        if (location != null) {
            loginRequest.setLatitude(location!!.getLatitude().toString())
            loginRequest.setLongitude(location!!.getLongitude().toString())
        }

        // Progress stays on screen until a login event handler dismisses it.
        DialogUtil.showProgress(context)
        ThreadPools.networkExecutor.submit(
            LoginTask(
                loginRequest,
                AppUtil.getDeviceId(requireActivity()),
                AppUtils2.getIpAddress(),
                hasEcafToken
            )
        )
    }

    /**
     * The result arrives as a ProfileFetchedEvent in onProfileFetched.
     */
    fun fetchProfile() {
        val languageRequest = LanguageRequest()
        languageRequest.setChannel("RAPP")
        languageRequest.setFeSessionId(AppUtil.generateRandomId())
        languageRequest.setLanguageId("001")

        ThreadPools.backgroundExecutor.submit(FetchProfileTask(languageRequest, 0))
    }

    /**
     * Called on every role outcome. It resets the session store, returns RESULT_OK and finishes
     * the host activity.
     */
    fun completeRoleSetup() {
        AppUtils2.putBoolean("isFirstRetSegment", true)

        ApblApplication.getInstance().sessionStore.reset()

        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    /**
     * Ecaf mode uses the callback dialog, whose last argument is always false on this branch.
     * Normal mode shows a short toast.
     */
    fun showErrorMessage(message: String?) {
        if (hasEcafToken) {
            AppUtils2.showErrorWithCallback(
                requireActivity(),
                dialogCallback,
                message,
                !hasEcafToken
            )
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns false after showing a dialog when no network is reported or airplane mode is on.
     * Airplane mode is read only once a network is reported; for example, AIRPLANE_MODE_ON equal
     * to 1 gives the airplane error.
     */
    fun checkConnectivity(): Boolean {
        if (!AppUtils2.isNetworkConnected()) {
            AppUtils2.showErrorWithCallback(
                requireActivity(),
                dialogCallback,
                "No network found in the device, Kindly check the network.\n\n" +
                        "कृपया बेहतर नेटवर्क के साथ पुनः प्रयास करें।",
                !hasEcafToken
            )
            return false
        } else if (Settings.Global.getInt(
                requireActivity().contentResolver,
                Settings.Global.AIRPLANE_MODE_ON,
                0
            ) != 0
        ) {
            AppUtils2.showErrorWithCallback(
                requireActivity(),
                dialogCallback,
                "Unable to proceed for device registration under Airplane mode, kindly turn off the airplane mode.\n\n" +
                        "कृपया एरोप्लेन मोड को बंद (डिसेबल) करें।",
                !hasEcafToken
            )
            return false
        }
        return true
    }

    /**
     * Has no effect outside ecaf mode or when the fragment is detached.
     */
    fun exitFlow() {
        if (hasEcafToken) {
            if (activity != null) {
                if (finishAppOnExit) {
                    requireActivity().finishAffinity()
                } else {
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
            }
        }
    }

    /**
     * The request codes tell the permission callbacks apart in onRequestPermissionsResult.
     */
    companion object {
        private const val REQUEST_READ_PHONE_STATE = 201
        private const val REQUEST_MULTIPLE_PERMISSIONS = 523
        const val DEFAULT_VALUE = 0
    }
}
