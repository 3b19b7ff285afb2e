/*
 * Starts the app from the splash screen. In release builds it first exits on a rooted device and
 * crashes on tampering, then attaches result observers and, on a secure network or after the user
 * has accepted a public one, fetches the app config and the consent message. setupViewModels
 * attaches more observers, logs a splash analytics event and starts the update check, whose
 * outcome callbacks lead to routeUser. routeUser sends users without a decryptable session token
 * to OneBankTabActivity and otherwise starts the number fetch or the consent submission. The
 * session token is read from preferences and decrypted with PrefsHelper's key and IV at each use,
 * and setupViewModels must run before routeUser or proceedAfterSegments touch the view models it
 * creates.
 */
package com.valtarix

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import api3.MerchantApiService
import app.auth.session.ServerUrls
import app.bootstrap.MerchantApplication
import app.consent.ConsentViewModel
import app.consent2.FetchConfigViewModel
import app.consent2.ConsentViewModel as FetchMerchantViewModel
import app.consent2.IntegrityCheckViewModel
import app.consent2.NumberViewModel
import app.consent2.ResponseCallback
import app.core.AppContextHolder
import app.core.ResponseHandler
import crypto.CryptoUtils
import app.functional.Function1Bridge
import app.logging2.ProcessUtils
import app.http.data.HttpResponseDataAccessor
import app.network.response2.ViewCallbackHandler
import app.popup.PopupFragment
import app.prefs.PrefsHelper
import app.syrovex.bankdetail.FunctionObserver
import app.response.accessors.ViewCallbackDispatcher
import app.splash2.NetworkObserver
import app.splash2.RemoteBindingActivity
import app.splash2.SplashDialogListener
import app.splash2.SplashObserver
import app.splash2.SplashResultHandler
import app.util4.DialogUtils2
import app.util4.NetworkConnectivityLiveData
import base.UpdateCheckCallback
import choreographer.PermissionAwareActivity
import choreographer.PermissionListener2
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.ApbLogger
import com.pridelor.merchant.BuildConfig
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.feature.home.ui.HomeActivity
import com.pridelor.merchant.feature.splash.model.FetchMerchantResponseDto
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.ArrayList
import kotlin.system.exitProcess
import zaldevan.RequestViewModel
import tamper.TamperDetector
import telemetry2.TelemetryCallable

class SplashActivity : RemoteBindingActivity(), UpdateCheckCallback ,
    PermissionAwareActivity {
    /**
     * Read by proceedAfterSegments, which only opens the home screen when this is non-null.
     */
    var merchantDetails: FetchMerchantResponseDto? = null
    lateinit var popUpConsentList: ArrayList<Any>
    lateinit var popUpFeatureList: ArrayList<Any>
    /**
     * Only the value true counts as checked; null behaves like false in proceedAfterSegments.
     */
    var segmentsChecked: Boolean? = null
    /**
     * routeUser asks for the number only when this is exactly true; null or false leads to
     * submitConsent(null).
     */
    var consentRequired: Boolean? = null
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity, the main thread here.
     */
    val handler = Handler()
    lateinit var playIntegrityViewModel: IntegrityCheckViewModel
    lateinit var fetchConfigViewModel: FetchConfigViewModel
    /**
     * fetchMerchantViewModel, segmentsViewModel, fetchPopupViewModel and featureDialogViewModel
     * stay uninitialized until setupViewModels runs, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fetchMerchantViewModel: FetchMerchantViewModel
    lateinit var segmentsViewModel: RequestViewModel
    lateinit var fetchPopupViewModel: NumberViewModel
    lateinit var featureDialogViewModel: ConsentViewModel
    /**
     * Set only by showConsentPopup with a non-empty list; dismissConsentPopup relies on its try
     * block when it was never set.
     */
    lateinit var consentPopupFragment: PopupFragment



    override fun requestPermissions2(requestPermissions: Array<String>, requestCode: Int, listener: PermissionListener2) {
        TODO("Not yet implemented")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        popUpConsentList = ArrayList()
        popUpFeatureList = ArrayList()

        var isSecurityPatchGiven: String? = ""
        // A missing preference yields "" and a failed decrypt is swallowed, so in both cases the
        // value stays "" and the background computation below is started.
        var decisionSecuritySign = PrefsHelper.prefs?.getString("CHECKSUM", "")
        try {
            isSecurityPatchGiven = CryptoUtils.decrypt(
                decisionSecuritySign,
                PrefsHelper.secretKey,
                PrefsHelper.ivSpec
            )
        } catch (e: Exception) {
        }

        if (isSecurityPatchGiven!!.isEmpty()) {
            // no stored checksum yet: compute it in the background
            val disposable = Single.fromCallable(TelemetryCallable(applicationContext, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ -> }
            CompositeDisposable().add(disposable)
        }
        playIntegrityViewModel =
            ViewModelProvider(this)[IntegrityCheckViewModel::class.java]

        fetchConfigViewModel = ViewModelProvider(this)[FetchConfigViewModel::class.java]

        // check app is tampered
        if (BuildConfig.BUILD_TYPE == "release") {
            if (isDeviceRooted()) {
                // A rooted device ends the process with status 0 instead of throwing, so no crash
                // is reported.
                exitProcess(0)
            } else if (File("/system/app/Superuser.apk").exists()) {
                exitProcess(0)
            } else {
                if (TamperDetector.isTampered(this)) {
                    // Tampering surfaces as an uncaught exception, which crashes the app before
                    // any network call is made.
                    throw RuntimeException("Batman detected! Application will crash.")
                }

                playIntegrityViewModel.integrityData.observe(
                    this,
                    FunctionObserver(SplashResultHandler(this, 2), 2)
                )
                playIntegrityViewModel.errorLiveData.observe(
                    this,
                    FunctionObserver(SplashResultHandler(this, 3), 2)
                )
            }
        }


        // The config observers are attached in every build type and before fetchStartupData can
        // start either config request.
        fetchConfigViewModel.successLiveData.observe(
            this,
            FunctionObserver(SplashResultHandler(this, 4), 2)
        )

        fetchConfigViewModel.errorLiveData.observe(
            this,
            FunctionObserver(SplashResultHandler(this, 5), 2)
        )

        // A secure network fetches at once; on a public network a stored true for
        // "isAgreeWithPublicNetwork" skips the dialog, and a missing value counts as false.
        if (NetworkConnectivityLiveData.secureNetworkFlag) {
            //secure network call api
            fetchStartupData()
        } else if (PrefsHelper.prefs!!.getBoolean("isAgreeWithPublicNetwork", false)) {
            //public network after accept alert
            fetchStartupData()
        } else {
            //public network call alert
            DialogUtils2.showYesNoDialog(
                resources.getString(R.string.msg_unsecure_network),
                resources.getString(R.string.ok_btn),
                this,
                SplashDialogListener(this, 0),
                resources.getString(R.string.cancel_btn),
                SplashDialogListener(this, 1)
            )
        }

        ApblApplication.sessionToken = "com.pridelor.merchant"
        ApbLogger.log("APBLibAPP", "APBLibAPP:com.pridelor.merchant")
        // Example: build types release, playstore and preprod set this to true; any other type,
        // such as debug, sets it to false.
        ApblApplication.isProduction =
            BuildConfig.BUILD_TYPE == "release" ||
                    BuildConfig.BUILD_TYPE == "playstore" ||
                    BuildConfig.BUILD_TYPE == "preprod"

        MerchantApplication.defaultText = "com.pridelor.merchant"
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent).addOnSuccessListener { }
            .addOnFailureListener { }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback and message, so nothing posted to handler
        // runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStop() {
        super.onStop()
    }



    /**
     * Picks the anonymous or the signed-in config request from the decrypted session token, then
     * always requests the feature control; each subscription is added to its repository's
     * compositeDisposable, which owns its lifetime.
     */
    fun fetchStartupData() {
        var decryptedToken: String? = ""
        val storedToken = PrefsHelper.prefs?.getString("session_token", "")
        try {
            decryptedToken = CryptoUtils.decrypt(
                storedToken,
                PrefsHelper.secretKey,
                PrefsHelper.ivSpec
            )
        } catch (e: Exception) {
        }
        // isBlank returns a nullable Boolean, and the !! assumes it always gives an answer for the
        // decrypted value.
        if (ProcessUtils.isBlank(decryptedToken)!!) {
            // no session: fetch the config anonymously
            val configViewModel = fetchConfigViewModel
            val callback = ResponseCallback(configViewModel, 0)
            val repository = configViewModel.repository
            val request = NetworkRequest.Builder.RequestHelper()
                .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
                .build()
            val disposable = NetworkManager.getInstance()
                .createMerchantRequest(MerchantApiService::class.java, request, true, false)
                .fetchAppConfig("MAPP", "application/json")
                .compose(RxUtils.compose())
                .map(Function1Bridge(HttpResponseDataAccessor, 17))
                .subscribe(
                    Function1Bridge(ViewCallbackDispatcher(callback, 27), 20),
                    Function1Bridge(ViewCallbackDispatcher(callback, 28), 21)
                )
            repository.compositeDisposable.add(disposable)
        } else {
            // signed in: fetch the config with the session token
            val configViewModel = fetchConfigViewModel
            val callback = ResponseCallback(configViewModel, 1)
            val repository = configViewModel.repository
            val request = NetworkRequest.Builder.RequestHelper()
                .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
                .build()
            val apiService = NetworkManager.getInstance()
                .createMerchantRequest(MerchantApiService::class.java, request, true, false)
            // The token is decrypted again here; if that fails, the request is still sent with an
            // empty token.
            var sessionToken = ""
            val storedSessionToken = PrefsHelper.prefs?.getString("session_token", "")
            try {
                sessionToken = CryptoUtils.decrypt(
                    storedSessionToken,
                    PrefsHelper.secretKey,
                    PrefsHelper.ivSpec
                )
            } catch (e: Exception) {
            }
            val disposable = apiService
                .fetchAppConfigLogin("MAPP", "application/json", sessionToken)
                .compose(RxUtils.compose())
                .map(Function1Bridge(HttpResponseDataAccessor, 15))
                .subscribe(
                    Function1Bridge(ViewCallbackDispatcher(callback, 29), 16),
                    Function1Bridge(ViewCallbackHandler(callback, 0), 17)
                )
            repository.compositeDisposable.add(disposable)
        }

        // fetch the merchant consent message
        val consentViewModel = fetchConfigViewModel
        val consentCallback = ResponseCallback(consentViewModel, 2)
        val consentRepository = consentViewModel.repository
        val consentRequest = NetworkRequest.Builder.RequestHelper()
            .baseUrl(ServerUrls.MERCHANT_CONSENT_MSG_URL)
            .build()
        val consentDisposable = NetworkManager.getInstance()
            .createMerchantRequest(MerchantApiService::class.java, consentRequest, true, true)
            .fetchFeatureControl()
            .compose(RxUtils.compose())
            .map(Function1Bridge(HttpResponseDataAccessor, 16))
            .subscribe(
                Function1Bridge(ViewCallbackDispatcher(consentCallback, 23), 18),
                Function1Bridge(ViewCallbackDispatcher(consentCallback, 24), 19)
            )
        consentRepository.compositeDisposable.add(consentDisposable)
    }




    fun setupViewModels() {
        fetchMerchantViewModel = ViewModelProvider(this)[FetchMerchantViewModel::class.java]

        segmentsViewModel = ViewModelProvider(this)[RequestViewModel::class.java]

        fetchPopupViewModel = ViewModelProvider(this)[NumberViewModel::class.java]

        val bundle = Bundle()
        // Firebase event names only allow letters, digits and underscores, so spaces and hyphens
        // become underscores; "VIEW SPLASH-SCREEN" would become "VIEW_SPLASH_SCREEN", while this
        // constant passes through unchanged.
        val event = "VIEW_SPLASH_SCREEN".replace(Regex("[ -]"), "_")
        bundle.putString("version_name", "25.9.36")
        FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(event, bundle)

        featureDialogViewModel =
            ViewModelProvider(this)[ConsentViewModel::class.java]

        // Every observer is attached before checkForAppUpdate runs, so they are all in place
        // before routeUser can trigger the number, consent or segment requests.
        fetchMerchantViewModel.consentLiveData.observe(
            this,
            SplashObserver(this, 3)
        )
        fetchMerchantViewModel.errorLiveData.observe(
            this,
            SplashObserver(this, 4)
        )

        featureDialogViewModel.resultLiveData.observe(
            this,
            SplashObserver(this, 2)
        )
        featureDialogViewModel.errorLiveData.observe(
            this,
            FunctionObserver(SplashResultHandler(this, 1), 2)
        )

        segmentsViewModel.responseLiveData.observe(
            this,
            SplashObserver(this, 5)
        )

        segmentsViewModel.errorLiveData.observe(this, SplashObserver(this, 6))

        fetchPopupViewModel.numberLiveData.observe(this, SplashObserver(this, 0))
        fetchPopupViewModel.errorLiveData.observe(this, SplashObserver(this, 1))

        // watch connectivity once any location permission is granted
        if (!(ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED)
        ) {
            // observeForever is not tied to this activity's lifecycle, so NetworkObserver stays
            // attached after the activity finishes.
            NetworkConnectivityLiveData(this).observeForever(NetworkObserver)
        }


        // Checking For Update
        checkForAppUpdate(this)
    }

    // An update is out but the store allows neither flow: the app goes on as it is.
    override fun onNoUpdateAvailable() {
        routeUser()
    }

    // A failed update check lets the app go on as it is.
    fun proceedToApp() {
        routeUser()
    }

    /**
     * Chooses the next step from the session token: none leads to OneBankTabActivity, otherwise
     * consentRequired picks between the number fetch and the consent submission, whose results
     * reach the observers attached in setupViewModels.
     */
    fun routeUser() {
        var decryptedToken: String? = ""
        val storedToken = PrefsHelper.prefs?.getString("session_token", "")
        try {
            decryptedToken = CryptoUtils.decrypt(
                storedToken,
                PrefsHelper.secretKey,
                PrefsHelper.ivSpec
            )
        } catch (e: Exception) {
        }
        //start new activity for login
        if (ProcessUtils.isBlank(decryptedToken)!!) {
            val activityIntent = Intent(
                this@SplashActivity, OneBankTabActivity::class.java)
            // callingPackage is null unless the activity was started for a result, so an ordinary
            // launch always opens the next screen.
            if (callingPackage == null) {
                startActivity(activityIntent)
            } else {
                // A caller outside this package list gets no new screen, yet the activity still
                // finishes below.
                when (callingPackage) {
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant",
                    "com.ixlevio", "com.pridelor.merchant.debug",
                    "com.ixlevio.debug", "com.zalmevex.airtelwork",
                    "com.zalmevex.agilelab.eactivation",
                    -> startActivity(activityIntent)

                }
            }
            // Runs for every caller, so a caller that is not listed ends up with no screen at all
            // from this flow.
            finish()

        }else if (consentRequired == true) {

            var session_token: String? = ""

            val storedSessionToken = PrefsHelper.prefs?.getString("session_token", "")

            try {
                session_token =
                    CryptoUtils.decrypt(storedSessionToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
            } catch (e: Exception) {
            }

            // A failed decrypt leaves session_token as "" and the fetch is still made.
            fetchPopupViewModel.fetchNumber(session_token)

        } else {

            fetchMerchantViewModel.submitConsent(null)

        }
    }

    /**
     * The list travels as a Serializable argument under "popupList" and decisionNetworkLimit under
     * "popupType"; a null or empty list shows nothing and leaves consentPopupFragment as it was.
     */
    fun showConsentPopup(decisionNetworkLimit: String?, popupList: ArrayList<Any>?) {


        if (popupList != null && popupList.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putSerializable("popupList", popupList)
            bundle.putString("popupType", decisionNetworkLimit)
            // Kept in a field so dismissConsentPopup can reach the same fragment later.
            consentPopupFragment =
                PopupFragment(ResponseHandler(this, 1))

            consentPopupFragment.arguments = bundle
            consentPopupFragment.show(supportFragmentManager, "consent")
        }
    }

    fun dismissConsentPopup() {
        // When no popup was ever shown, reading the lateinit field throws; the exception is caught
        // and logged with the dismissConsentDialog message.
        try {
            consentPopupFragment.dismiss()
        } catch (e: Exception) {
            com.google.android.play.core.appupdate.EventAndErrorLog.c(
                SplashActivity::class.java.name,
                getString(R.string.dismissConsentDialog), e.toString()
            )
        }
    }



    /**
     * Returns true at the first hit: a build signed with test-keys, an su binary or Superuser.apk
     * at a known path, or any output from "which su"; false only when every check misses.
     */
    fun isDeviceRooted(): Boolean {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true
        }
        val paths = arrayOf(
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su"
        )
        for (path in paths) {
            if (File(path).exists()) return true
        }
        val isEmulator = CommonUtils.isEmulator()
        // On an emulator, test-keys and /system/xbin/su are only ignored here; the unconditional
        // checks above and below still return true for them.
        if (!isEmulator && Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true
        }
        if (File("/system/app/Superuser.apk").exists()) {
            return true
        } else if (!isEmulator && File("/system/xbin/su").exists()) {
            return true
        }
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) return true
        val suPaths = arrayOf(
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su"
        )
        for (pathDir in suPaths) {
            if (File(pathDir).exists()) return true
        }
        var process: Process? = null
        try {
            // Any output line from "which su" means su is on the path; a missing which binary or
            // any other Throwable is swallowed and the checks continue.
            process = Runtime.getRuntime().exec(
                arrayOf(
                    "/system/xbin/which",
                    "su"
                )
            )
            val bufferedReader = BufferedReader(
                InputStreamReader(process.inputStream)
            )
            if (bufferedReader.readLine() != null) return true
        } catch (t: Throwable) {
        } finally {
            // Runs on both the return path and the exception path, so the child process is
            // destroyed.
            process?.destroy()
        }
        val emulator = CommonUtils.isEmulator()
        // Each empty branch falls through to return true; only when none of the three conditions
        // hold does the method return false.
        if (!emulator && Build.TAGS != null && Build.TAGS.contains("test-keys")) {
        } else if (File("/system/app/Superuser.apk").exists()) {
        } else if (!emulator && File("/system/xbin/su").exists()) {
        } else {
            return false
        }
        return true
    }

    companion object {
        // goes to the home screen unless the segments still have to be loaded
        @JvmStatic
        fun proceedAfterSegments(activity: SplashActivity) {
            // Example: segmentsChecked null and IS_SAVE_DEFAULT_SEGMENT false returns without
            // loading segments and opens the home screen only when merchantDetails is set;
            // segmentsChecked true, or the preference true or missing, loads segments instead.
            if (activity.segmentsChecked != true) {
                if (!PrefsHelper.prefs!!.getBoolean("IS_SAVE_DEFAULT_SEGMENT", true)) {
                    if (activity.merchantDetails != null) {
                        val homeIntent = Intent(activity, HomeActivity::class.java)
                        val callingPackage = activity.callingPackage
                        if (callingPackage == null) {
                            // The same caller rules as routeUser apply: a null caller or a listed
                            // package opens HomeActivity, and any other caller only sees the
                            // activity finish.
                            activity.startActivity(homeIntent)
                        } else {
                            when (callingPackage) {
                                "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                                "com.valtarix", "com.pridelor.merchant",
                                "com.ixlevio", "com.pridelor.merchant.debug",
                                "com.ixlevio.debug", "com.zalmevex.airtelwork",
                                "com.zalmevex.agilelab.eactivation",
                                -> activity.startActivity(homeIntent)

                            }
                        }
                        activity.finish()
                    }
                    return
                }
            }
            // Requires setupViewModels to have run, since segmentsViewModel is lateinit and its
            // results reach the observers attached there.
            activity.segmentsViewModel.load()
        }
    }

}
