/*
 * Base activity for the app's screens that runs Play in-app updates, watches session changes and
 * network safety, and holds shared progress, logout and login-redirect helpers. onCreate must run
 * first: it creates appUpdateManager, registers the install listener and adds this screen's
 * SessionPrefsListener to the shared set kept in PrefsHelper.cache under "session_token", and
 * onDestroy undoes each of these. checkForUpdate and checkForAppUpdate keep the caller's
 * UpdateCheckCallback and start an update flow under one of two request codes. onActivityResult
 * later reads that code and result, logs an analytics event, and then checks again, routes the
 * user on or finishes. The isResumed flag is set by onCreate and onResume and cleared by onStop,
 * and checkForUpdate starts a flow only while it is set.
 */
package base

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.RemoteException
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import analytics.AppHelpers
import app.beneficiary2.CallbackDispatcher
import app.bootstrap.MerchantApplication
import app.bridge.FunctionListener
import app.dispatch2.RequestDispatcher
import app.popup.PopupDismissListener
import app.prefs.PrefsHelper
import com.pridelor.merchant.utils.InternetConnectivityLiveData.NetworkSecurity
import app.util4.NetworkConnectivityLiveData
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.login.ui.OtpActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult.RESULT_IN_APP_UPDATE_FAILED
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralbevex.onboarding.utils.ProgressLoader
import com.pritanor.android.Smartech
import com.valtarix.SplashActivity
import java.lang.ref.WeakReference
import java.util.HashSet

abstract class BaseUpdateActivity : AppCompatActivity(), PopupDismissListener {
    /**
     * This is lateinit and assigned only in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException. The JvmName keeps its generated getter from clashing
     * with the explicit getAppUpdateManager below.
     */
    @get:JvmName("appUpdateManagerValue")
    lateinit var appUpdateManager: AppUpdateManager
    /**
     * These are the request codes passed to startUpdateFlowForResult. onActivityResult tells the
     * immediate flow from the flexible flow only by these two values.
     */
    val forceUpdateRequestCode = 1867
    val flexibleUpdateRequestCode = 4244
    /**
     * A check whose result arrives while this is false opens no flow and reports nothing to the
     * callback.
     */
    private var isResumed = false
    /**
     * The same instance is kept so onDestroy removes exactly the listener that onCreate added to
     * the shared set.
     */
    private var sessionListener: SessionPrefsListener? = null
    /**
     * Subclasses may override this. The default clears the user identity and sends the user to
     * login.
     */
    open fun onLogoutRequested() {
        logoutAndClearIdentity()
    }

    // Closing a popup acts as a back press, as it does in BaseUpdateFragment.
    override fun popupOnDismiss() {
        onBackPressed()
    }

    /**
     * This holds the last callback given to either check. onActivityResult casts it to
     * SplashActivity, so only the splash should start a flow whose result comes back here.
     */
    private var updateListener: UpdateCheckCallback? = null
    /**
     * Asks Play for update info. When an update is available and the screen is resumed, it prefers
     * the flexible flow, then the immediate one, and reports onNoUpdateAvailable only when neither
     * type is allowed. A null result, or any availability other than UPDATE_AVAILABLE, reports
     * nothing to the callback.
     */
    fun checkForUpdate(appUpdateListener: UpdateCheckCallback) {
        this.updateListener = appUpdateListener
        getAppUpdateManager()?.apply {
            appUpdateInfo.addOnSuccessListener { result ->
                if (result != null) when {
                    result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE -> {
                        //update flow
                        if (isResumed) {
                            if (result.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                                // Registers InstallStateHandler before the flexible flow so later
                                // download states reach it. onDestroy unregisters the same
                                // instance.
                                getAppUpdateManager()?.registerListener(installStateListener)
                                getAppUpdateManager()?.startUpdateFlowForResult(
                                    result,
                                    AppUpdateType.FLEXIBLE,
                                    this@BaseUpdateActivity,
                                    flexibleUpdateRequestCode
                                )
                            } else if (result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                                // The outcome of the immediate flow comes back under
                                // forceUpdateRequestCode.
                                getAppUpdateManager()?.startUpdateFlowForResult(
                                    result,
                                    AppUpdateType.IMMEDIATE,
                                    this@BaseUpdateActivity,
                                    forceUpdateRequestCode
                                )
                            } else {
                                appUpdateListener?.apply {
                                    this.onNoUpdateAvailable()
                                }
                            }
                        }
                    }
                }
            }.addOnFailureListener { exception ->
                if (exception is RemoteException && exception.message?.contains("Failed to bind") == true) {
                    // Update apps not installed we don't show show alert box
                } else {
                    // Any other failure is passed to EventAndErrorLog.c with the class name, the
                    // method name and the stack trace as text.
                    com.google.android.play.core.appupdate.EventAndErrorLog.c(
                        BaseUpdateActivity::class.java.simpleName,
                        "checkForUpdate",
                        exception.stackTraceToString()
                    )
                }
            }
        }
    }

    /**
     * The splash's check: the stored forceUpdate, flexibleUpdate and noUpdate configs pick the
     * flow (CallbackDispatcher kind 10), and a failed check goes on into the app.
     */
    fun checkForAppUpdate(appUpdateListener: UpdateCheckCallback) {
        this.updateListener = appUpdateListener
        // This reads the lateinit field directly, so it must run after onCreate.
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener(FunctionListener(CallbackDispatcher(10, this, appUpdateListener), 10))
            .addOnFailureListener(RequestDispatcher(10, this, appUpdateListener))
    }

    /**
     * One handler instance is used per activity, so every register call and unregister call acts
     * on the same object.
     */
    val installStateListener: InstallStateUpdatedListener =
        InstallStateHandler(this)

    /**
     * The return type is nullable, but the method returns the lateinit field, so it never yields
     * null. Before onCreate it throws instead, which makes the null checks at its call sites
     * no-ops once the activity is created.
     */
    fun getAppUpdateManager(): AppUpdateManager? {
        return appUpdateManager
    }

    /**
     * Only results for the two update request codes are handled here. Every other result only
     * reaches super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == flexibleUpdateRequestCode) {
            if (resultCode != RESULT_OK) {
                when (resultCode) {
                    // The flexible flow failed: it logs FLEXIBLE_UPDATE_DIALOG_FAILED and asks the
                    // splash to check again, which can open the flow once more.
                    RESULT_IN_APP_UPDATE_FAILED -> {
                        val bundle = AppHelpers.createBundle(
                            "FLEXIBLE_UPDATE_DIALOG_FAILED",
                            "eventType",
                            "FLEXIBLE_UPDATE_DIALOG_FAILED",
                            "eventName"
                        )
                        // The event name goes through StringHelpers.o with this pattern and
                        // replacement before it is logged. The bundle from AppHelpers.createBundle
                        // also gets a fixed version_name.
                        val eventName = androidx.compose.foundation.shape.StringHelpers.o(
                            "[ -]",
                            "FLEXIBLE_UPDATE_DIALOG_FAILED",
                            "_"
                        )
                        bundle.putString("version_name", "25.9.36")
                        androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                        updateListener?.let {
                            (it as SplashActivity).checkForUpdate(it)
                        }
                        //Update failed
                    }
                    else -> {
                        // Any non-OK code other than a failure counts as a cancel: the event is
                        // logged and the splash routes the user on without updating.
                        val bundle = AppHelpers.createBundle(
                            "FLEXIBLE_UPDATE_DIALOG_CANCELED",
                            "eventType",
                            "FLEXIBLE_UPDATE_DIALOG_CANCELED",
                            "eventName"
                        )
                        val eventName = androidx.compose.foundation.shape.StringHelpers.o(
                            "[ -]",
                            "FLEXIBLE_UPDATE_DIALOG_CANCELED",
                            "_"
                        )
                        bundle.putString("version_name", "25.9.36")
                        androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                        updateListener?.let {
                            (it as SplashActivity).routeUser()
                        }
                        //Update cancelled
                    }
                }
            } else {
                // The flexible update was accepted, so the user is routed on at once while later
                // install states go to InstallStateHandler.
                Toast.makeText(this, "downloading app...", Toast.LENGTH_SHORT).show()
                updateListener?.let {
                    (it as SplashActivity).routeUser()
                }
            }
        } else if (requestCode == forceUpdateRequestCode) {
            if (resultCode != RESULT_OK) {
                when (resultCode) {
                    // The immediate flow failed: as with the flexible failure, it logs and asks
                    // the splash to check again.
                    RESULT_IN_APP_UPDATE_FAILED -> {
                        val bundle = AppHelpers.createBundle(
                            "FORCE_UPDATE_DIALOG_FAILED",
                            "eventType",
                            "FORCE_UPDATE_DIALOG_FAILED",
                            "eventName"
                        )
                        val eventName = androidx.compose.foundation.shape.StringHelpers.o(
                            "[ -]",
                            "FORCE_UPDATE_DIALOG_FAILED",
                            "_"
                        )
                        bundle.putString("version_name", "25.9.36")
                        androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                        updateListener?.let {
                            (it as SplashActivity).checkForUpdate(it)
                        }
                    }
                    else -> {
                        // Cancelling the immediate flow finishes this activity instead of routing
                        // on. This branch logs through FirebaseAnalytics directly rather than
                        // through AnalyticsAndTextHelpers.z.
                        val bundle = AppHelpers.createBundle(
                            "FORCE_UPDATE_DIALOG_CANCELED",
                            "eventType",
                            "FORCE_UPDATE_DIALOG_CANCELED",
                            "eventName"
                        )
                        val eventName = androidx.compose.foundation.shape.StringHelpers.o(
                            "[ -]",
                            "FORCE_UPDATE_DIALOG_CANCELED",
                            "_"
                        )
                        bundle.putString("version_name", "25.9.36")
                        FirebaseAnalytics.getInstance(MerchantApplication.getAppContext())
                            .logEvent(eventName, bundle)
                        finish()
                    }
                }
            } else {
                // The immediate update was accepted. This branch only logs and shows a toast, and
                // the stored callback is not called.
                val bundle = AppHelpers.createBundle(
                    "FORCE_UPDATE_DOWNLOAD_STARTED",
                    "eventType",
                    "FORCE_UPDATE_DOWNLOAD_STARTED",
                    "eventName"
                )
                val eventName = androidx.compose.foundation.shape.StringHelpers.o(
                    "[ -]",
                    "FORCE_UPDATE_DOWNLOAD_STARTED",
                    "_"
                )
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(MerchantApplication.getAppContext())
                    .logEvent(eventName, bundle)
                Toast.makeText(this, "downloading app...", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // isResumed is set here already, so a check started before onResume can still open a flow.
        isResumed = true
        //OnSharedPreferenceChangeListener

        sessionListener = SessionPrefsListener(this)
        // PrefsHelper.cache must be non-null here, because the !! throws otherwise. Every activity
        // adds its own listener to one shared set under "session_token", and the set is created on
        // first use.
        sessionListener!!.let {
            val isTokenAvailable = PrefsHelper.cache?.containsKey("session_token")!!
            if (isTokenAvailable) {
                // If the key is present but holds null, the safe call skips the add and this
                // listener stays unregistered.
                val sessionList = PrefsHelper.cache!!.get("session_token")
                        as MutableSet<SharedPreferences.OnSharedPreferenceChangeListener>?
                sessionList?.add(it)
            } else {
                val sessionList =
                    HashSet<SharedPreferences.OnSharedPreferenceChangeListener>()
                sessionList.add(it)
                PrefsHelper.cache!!
                    .put("session_token", sessionList)
            }
        }

        // Screens are compared by simple class name, so the splash, and any class with the same
        // simple name, skips the network watch.
        if (this::class.java.simpleName != SplashActivity::class.java.simpleName)
            NetworkConnectivityLiveData(this).observe(this) { currStatus ->
                when {
                    // Only UNSECURE opens the dialog, and it cannot be cancelled. The negative
                    // button records consent to the public network (action 0), and the positive
                    // button closes the app (action 1).
                    currStatus == NetworkSecurity.UNSECURE -> {
                        AlertDialog.Builder(this)
                            .setCancelable(false)
                            .setNegativeButton(R.string.showNetworkDialogCancelBtn, DialogButtonListener(this, 0))
                            .setPositiveButton(R.string.showNetworkDialogOkBtn, DialogButtonListener(this, 1))
                            .show()
                    }
                }
            }

        // The manager is created before the first check can run. Registering the install listener
        // here pairs with the unregister call in onDestroy.
        appUpdateManager = AppUpdateManagerFactory.create(this)

        getAppUpdateManager()?.
        registerListener(installStateListener)

    }

    override fun onDestroy() {
        super.onDestroy()
        if (getAppUpdateManager() != null) {
            getAppUpdateManager()?.unregisterListener(installStateListener)

            }
        // Closes any loading dialog still shown through ProgressLoader.
        dismissProgress()
        sessionListener?.let{
            // Removes only this activity's listener and deletes the key once the set is empty, so
            // the next onCreate starts a fresh set. The cache must again be non-null.
            if (PrefsHelper.cache?.containsKey("session_token")!!) {
                val mutablehashSet =
                    PrefsHelper.cache?.get("session_token") as MutableSet<
                            SharedPreferences.OnSharedPreferenceChangeListener>

                mutablehashSet.remove(it)

                if (mutablehashSet.isEmpty()) {
                    PrefsHelper.cache!!
                        .remove("session_token")
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    override fun onStop() {
        super.onStop()
        // It is cleared on stop, not on pause, so a paused but still visible screen can open a
        // flow.
        isResumed = false
    }

    /**
     * The dialog is shown on the given context rather than on this activity, with an empty
     * message.
     */
    fun showProgress(context: Context) {
        ProgressLoader.showLoadingDialog(context, "")
    }

    fun dismissProgress() {
        ProgressLoader.dismissLoadingDialog()
    }

    /**
     * Same as dismissProgress.
     */
    fun hideProgress() {
        dismissProgress()
    }

    // No-op by default
    fun showError(errorTitle: String, title: String) {
    }

    /**
     * Clears all stored prefs first, so the session is gone even when no login screen opens.
     * OtpActivity starts only when callingPackage is null or in the allowed list, and
     * callingPackage is null unless this activity was started for a result. This activity finishes
     * either way. On OtpActivity itself, only the prefs are cleared.
     */
    fun redirectToLogin() {
        PrefsHelper.clearPrefs()
        if (this::class.java.simpleName != OtpActivity::class.java.simpleName) {
            val intent = Intent(this, OtpActivity::class.java)
            intent.putExtra("navigateFrom", "SESSION_EXPIRE")
            val callingApp = callingPackage
            val packagesAllowed = listOf(
                "com.example.retailerapp",
                "com.example.aadhaarpay",
                "com.example.bankapp",
                "com.example.merchant",
                "com.example.promoterapp",
                "com.example.merchant.debug",
                "com.example.promoterapp.debug",
                "com.example.workapp",
                "com.example.eactivation",
            )
            if (callingApp == null || callingApp in packagesAllowed)
                startActivity(intent)
            finish()
        }
    }

    /**
     * Clears the user identity in the Smartech SDK, obtained through a weak reference to the
     * application context, before redirecting to login.
     */
    fun logoutAndClearIdentity() {
        Smartech.getInstance(WeakReference(applicationContext)).logoutAndClearUserIdentity(true)
        redirectToLogin()
    }

    companion object {
        @JvmStatic
        fun dismissDialogSafely(
            dialog: DialogInterface,
            methodName: String,
            activity: Activity,
            activityName: String
        ) {
            try {
                if (!activity.isFinishing) {
                    dialog.dismiss()
                }
            } catch (e: Exception) {
                com.google.android.play.core.appupdate.EventAndErrorLog.c(activityName, methodName, e.toString())
            }
        }
    }
}
