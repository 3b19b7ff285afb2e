/*
 * Maps an integer kind to one of several callback behaviours, so one class serves as the
 * single-argument function for remote config setup, message display, error lookup, dynamic-link
 * routing, token-sync bookkeeping, and error or analytics logging. The generic invoke(Any?) is the
 * entry point. It switches on kind, casts its argument to the type that branch expects, and either
 * forwards to a typed helper or acts inline. The companion object holds one shared instance per
 * kind from 0 to 29. The state written here lives in ModuleRouter and PrefsHelper rather than in
 * this class.
 */
package app.fcm

import analytics.AppHelpers
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import app.deeplink.ModuleRouter
import app.prefs.PrefsHelper
import app.alert.NotificationRepository
import com.zalmevex.apblib.dto.ErrorItems
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.core.models.GenericResponseDto
import com.pridelor.merchant.core.network.HttpNetworkException
import com.ralbevex.onboarding.data.MetaAndData
import kotlin.jvm.internal.Lambda
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * Single-argument callback whose behaviour is selected by [kind].
 */
class FcmActionLambda(
    val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Thirty prebuilt instances, one for each kind from 0 through 29, let callers reuse a shared
     * function object instead of constructing a new one per call.
     */
    companion object {
        @JvmField val instanceCase0: FcmActionLambda = FcmActionLambda(0)
        @JvmField val instanceCase1: FcmActionLambda = FcmActionLambda(1)
        @JvmField val instanceCase2: FcmActionLambda = FcmActionLambda(2)
        @JvmField val instanceCase3: FcmActionLambda = FcmActionLambda(3)
        @JvmField val instanceCase4: FcmActionLambda = FcmActionLambda(4)
        @JvmField val instanceCase5: FcmActionLambda = FcmActionLambda(5)
        @JvmField val instanceCase6: FcmActionLambda = FcmActionLambda(6)
        @JvmField val instanceCase7: FcmActionLambda = FcmActionLambda(7)
        @JvmField val instanceCase8: FcmActionLambda = FcmActionLambda(8)
        @JvmField val instanceCase9: FcmActionLambda = FcmActionLambda(9)
        @JvmField val instanceCase10: FcmActionLambda = FcmActionLambda(10)
        @JvmField val instanceCase11: FcmActionLambda = FcmActionLambda(11)
        @JvmField val instanceCase12: FcmActionLambda = FcmActionLambda(12)
        @JvmField val instanceCase13: FcmActionLambda = FcmActionLambda(13)
        @JvmField val instanceCase14: FcmActionLambda = FcmActionLambda(14)
        @JvmField val instanceCase15: FcmActionLambda = FcmActionLambda(15)
        @JvmField val instanceCase16: FcmActionLambda = FcmActionLambda(16)
        @JvmField val instanceCase17: FcmActionLambda = FcmActionLambda(17)
        @JvmField val instanceCase18: FcmActionLambda = FcmActionLambda(18)
        @JvmField val instanceCase19: FcmActionLambda = FcmActionLambda(19)
        @JvmField val instanceCase20: FcmActionLambda = FcmActionLambda(20)
        @JvmField val instanceCase21: FcmActionLambda = FcmActionLambda(21)
        @JvmField val instanceCase22: FcmActionLambda = FcmActionLambda(22)
        @JvmField val instanceCase23: FcmActionLambda = FcmActionLambda(23)
        @JvmField val instanceCase24: FcmActionLambda = FcmActionLambda(24)
        @JvmField val instanceCase25: FcmActionLambda = FcmActionLambda(25)
        @JvmField val instanceCase26: FcmActionLambda = FcmActionLambda(26)
        @JvmField val instanceCase27: FcmActionLambda = FcmActionLambda(27)
        @JvmField val instanceCase28: FcmActionLambda = FcmActionLambda(28)
        @JvmField val instanceCase29: FcmActionLambda = FcmActionLambda(29)

        /** The home screen's recent sales rows, whose click does nothing (kind 8). */
        @JvmField val SALES_ITEM_CLICKED: FcmActionLambda = instanceCase8
    }

    /**
     * Used by kinds 10 to 15, which are the only kinds whose invoke returns something other than
     * Unit.
     */
    fun errorDescription(items: ErrorItems): String {
        return items.description
    }

    /**
     * Used by kinds 0 and 25; a 300-second minimum means fetched config values are refreshed from
     * the backend at most once every five minutes.
     */
    fun applyRemoteConfigSettings(builder: FirebaseRemoteConfigSettings.Builder) {
        builder.setMinimumFetchIntervalInSeconds(300)
    }

    /**
     * Kinds 16 and 17 ignore a null message. Every other kind routed here (1 to 7 and 18)
     * dismisses the loading dialog and passes the message on, even when it is null.
     */
    fun invoke(message: String?) {
        when (kind) {
            16, 17 -> if (message != null) {
                DialogUtil.dismissLoadingDialog()
                AppUtil.showMessage(message)
            }
            else -> {
                DialogUtil.dismissLoadingDialog()
                AppUtil.showMessage(message)
            }
        }
    }

    /**
     * Reached for kinds 21, 26 and 28. Each branch casts to HttpNetworkException, so any other
     * Throwable raises ClassCastException. Kind 21 logs nothing. Kinds 26 and 28 log only when
     * errorMessage is non-null and differ only in the event label. The last field joins code and
     * message with an underscore, so code 401 with message "x" gives "401_x".
     */
    fun invoke(error: Throwable) {
        when (kind) {
            21 -> (error as HttpNetworkException).errorMessage
            26 -> {
                val exception = error as HttpNetworkException
                val errorMessage = exception.errorMessage
                if (errorMessage != null) {
                    val name = NotificationRepository::class.java.name
                    com.google.android.play.core.appupdate.EventAndErrorLog.d(
                        name,
                        "logFcmData",
                        exception.message.toString(),
                        "${exception.code}_$errorMessage"
                    )
                }
            }
            else -> {
                val exception = error as HttpNetworkException
                val errorMessage = exception.errorMessage
                if (errorMessage != null) {
                    val name = NotificationRepository::class.java.name
                    com.google.android.play.core.appupdate.EventAndErrorLog.d(
                        name,
                        "logFcmDataWithoutSession",
                        exception.message.toString(),
                        "${exception.code}_$errorMessage"
                    )
                }
            }
        }
    }

    /**
     * Only kind 22 acts; kinds 20 and 24 reach here and do nothing. commit writes synchronously,
     * and when PrefsHelper.editor is null both calls are skipped, so the stored flag stays
     * unchanged.
     */
    fun invoke(data: MetaAndData<*>) {
        when (kind) {
            22 -> if (data.isSuccessful()) {
                PrefsHelper.editor?.putBoolean("isTokenSynced", true)
                PrefsHelper.editor?.commit()
            } else {
                PrefsHelper.editor?.putBoolean("isTokenSynced", false)
                PrefsHelper.editor?.commit()
            }
        }
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0, 25 -> applyRemoteConfigSettings(p1 as FirebaseRemoteConfigSettings.Builder)
            in 1..7, 16, 17, 18 -> invoke(p1 as String?)
            8, 23 -> {}
            9 -> DialogUtil.dismissLoadingDialog()
            in 10..15 -> return errorDescription(p1 as ErrorItems)
            19 -> {
                // Stores the option, url and title query parameters of the received dynamic link as the
                // router's pending module, loan URL and loan title
                val linkData = p1 as PendingDynamicLinkData?
                val uri = linkData?.link
                // Each parameter is written only when present, so a link lacking one keeps the
                // router's earlier value. A null linkData or link leaves all three fields
                // untouched.
                uri?.getQueryParameter("option")?.let { ModuleRouter.pendingModule = it }
                uri?.getQueryParameter("url")?.let { ModuleRouter.loanUrl = it }
                uri?.getQueryParameter("title")?.let { ModuleRouter.loanTitle = it }
            }
            20, 22, 24 -> invoke(p1 as MetaAndData<*>)
            21, 26, 28 -> invoke(p1 as Throwable)
            // Kind 27 logs an analytics event only when the response is null; a non-null response
            // does nothing.
            27 -> if ((p1 as GenericResponseDto?) == null) {
                val bundle = AppHelpers.createBundle(
                    "Noti_App_API_v2_fcmAnalytics_null_RES", "eventType",
                    "Noti_App_API_v2_fcmAnalytics_null_RES", "eventName"
                )
                // Turns spaces and hyphens into underscores, so "a-b c" becomes "a_b_c". This
                // literal contains neither, so the event name passes through unchanged.
                val eventName = Regex("[ -]").replace("Noti_App_API_v2_fcmAnalytics_null_RES", "_")
                bundle.putString("version_name", "25.9.36")
                androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
            }
            else -> (p1 as Number).toInt()
        }
        // Every kind except 10 to 15 returns Unit. That includes the else branch, whose Number
        // cast throws when p1 is not a number.
        return Unit
    }
}
