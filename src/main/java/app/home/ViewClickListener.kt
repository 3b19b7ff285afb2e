/*
 * Handles clicks for two controls of a CheckedChangeListener screen, choosing what to do by index:
 * 0 starts a login flow and any other value starts onboarding. Both paths do something only when
 * DeviceChecks.checkDeviceSupported passes. Each then logs click events to thisRef and
 * AnalyticsLogger and calls SessionViewModel.clearStoredPrefs. The login path sends either a
 * force-update check or a session request, depending on thisRef.checkForceUpdate. Each request is
 * wrapped in SingleCreate and subscribed with an observer bound to thisRef.viewModel. The
 * onboarding path sets a preference and may start RetOnboardingActivity.
 */
package app.home

import android.content.Intent
import android.os.Build
import android.view.View
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.dto.ForceUpdateRequestDTO
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.PerformanceTracker
import com.zalmevex.apblib.util.SessionUtils
import com.garnerex.retailer.feature.retonboarding.activity.RetOnboardingActivity
import app.callbacks3.TaskCallback
import app.observer.ApiObserver
import app.observer.SessionViewModel
import app.kyc.model.SessionHeader
import app.config.MerchantOptions
import app.retailer.util.AppUtils2 as DeviceChecks
import reactive.DeferredResult
import analytics.AnalyticsLogger
import androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource
import io.reactivex.internal.operators.single.SingleCreate

/**
 * thisRef supplies the context, activity, view model and event logging. index picks the branch in
 * onClick, and every value other than 0 takes the else branch.
 */
class ViewClickListener(val thisRef: CheckedChangeListener, val index:Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                if (DeviceChecks.checkDeviceSupported(thisRef)) {
                    val eventTypes = arrayOf(
                        FirebaseEventType.BANK_LOGIN_SECTION,
                        FirebaseEventType.CLK_RET_LOGIN_MITRA
                    )
                    // Each of the two event types is sent both to thisRef.eventClick, by name, and
                    // to AnalyticsLogger, in array order.
                    for (eventType in eventTypes) {
                        thisRef.eventClick(eventType.name)
                        AnalyticsLogger.logEventType(eventType)
                    }
                    thisRef.viewModel
                    SessionViewModel.clearStoredPrefs()
                    if (thisRef.checkForceUpdate) {
                        thisRef.viewModel
                        val tracker = PerformanceTracker.instance
                        // Stopping and then starting the same trace restarts the
                        // app_retailer_login timing from this click.
                        tracker?.stopTrace("app_retailer_login")
                        tracker?.startTrace("app_retailer_login")
                        // Session data is cleared before the force-update request is built.
                        SessionUtils.clearSessionData(thisRef.context)
                        val viewModel = thisRef.viewModel
                        // The force-update check sends the device OS release as the OS version, the
                        // version name as the app version, and "android" as the application.
                        val request = ForceUpdateRequestDTO().apply {
                            setOsVersion(Build.VERSION.RELEASE)
                            setAppVersion(MerchantOptions.versionName)
                            setApplication("android")
                        }
                        val cacheStore = viewModel.cacheStore
                        val forceUpdateRequest: DeferredResult = SingleCreate(MobileNumberAndRequestSource(20, request, cacheStore))
                        forceUpdateRequest.subscribe(ApiObserver(viewModel))
                    } else {
                        SessionUtils.clearSessionData(thisRef.context)
                        val viewModel = thisRef.viewModel
                        // The session header carries a freshly generated random id, the default
                        // language, the app version name and the channel set by setChannelRapp.
                        val header = SessionHeader().apply {
                            setFeSessionId(AppUtil.generateRandomId())
                            setLangIdDefault()
                            setVersion(MerchantOptions.versionName)
                            setChannelRapp()
                        }
                        val dialogHelper = viewModel.reflectionCache
                        val loginRequest: DeferredResult = SingleCreate(MobileNumberAndRequestSource(21, header, dialogHelper))
                        // The session request uses the view model's reflectionCache, and its
                        // result goes to a TaskCallback bound to the same view model.
                        loginRequest.subscribe(TaskCallback(viewModel, 7))
                    }
                }
            }
            else ->{
                if (DeviceChecks.checkDeviceSupported(thisRef)) {
                    val eventType = FirebaseEventType.BANK_BE_AGENT
                    thisRef.eventClick(eventType.name)
                    AnalyticsLogger.logEventType(eventType)
                    thisRef.viewModel
                    SessionViewModel.clearStoredPrefs()
                    // The flag is stored before the activity starts, so it is already set when
                    // onboarding opens.
                    AppUtils2.putBoolean("beAnAgentFlow", true)
                    val intent = Intent(thisRef.activity, RetOnboardingActivity::class.java)
                    val callingActivity = thisRef.activity
                    // callingPackage is null when the activity was not started for a result, and
                    // that case is allowed below.
                    val callingActivityPackagename = callingActivity?.callingPackage
                    val allowedIncomingIntents = listOf(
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
                    // The onboarding activity starts only when there is no calling package or the
                    // caller is in the list. Otherwise the click ends after logging, clearing
                    // prefs and setting the flag.
                    if (callingActivityPackagename == null || allowedIncomingIntents.contains(
                            callingActivityPackagename
                        )
                    ) {
                        callingActivity?.startActivity(intent)
                    }
                }
            }
        }
    }
}
