/*
 * Starts the merchant app process. onCreate stores the context and instance in the companion, then
 * swaps the default typeface and applies remote config settings. After that it sets up the push
 * SDK, its inbox-click receiver, the token fetch and notification options. It ends with date-zone
 * and Rx error setup. The companion accessors read the stored context, so they only work after
 * onCreate has run.
 */
package app.bootstrap

import analytics.AppHelpers
import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Build
import app.core.AppContextHolder
import app.dto2.CommonUtils2
import app.fcm.FcmActionLambda
import app.network.RequestManager
import app.react.bridge.ReactConverter
import app.receiver.SmartechDeepLinkReceiver
import bridgeutils.BridgeJsonUtils
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.util.RxUtils
import com.pritanor.android.Smartech
import com.pritanor.android.smartechpush.SmartPush
import com.pritanor.android.smartechpush.notification.SMTNotificationOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.jakewharton.threetenabp.AndroidThreeTen
import java.lang.ref.WeakReference
import com.google.firebase.FirebaseApp
import retrofit2.NewApiCalls
import task.state.TaskStateStore

abstract class MerchantApplication : RequestManager() {
    companion object {

        /**
         * Set to this object in onCreate; null before that.
         */
        var instance: MerchantApplication? = null
        var defaultText: String = ""
        /**
         * The JvmName stops this property's getter from clashing on the JVM with the
         * getAppContext() function below.
         */
        @get:JvmName("appContextValue")
        var appContext: Context? = null
        var currentActivity: Activity? = null
        val helper = AppContextHolder()

        /** The application context; callers ask for it under these names. */
        fun getAppContext(): Context = appContext!!
        /**
         * Like the other three functions, this throws NullPointerException if it is called before
         * onCreate sets appContext.
         */
        fun applicationContext(): Context = appContext!!
        fun getContext(): Context = appContext!!
        fun getContextFromApplication(): Context = appContext!!

        /**
         * Renamed for the same reason, since its default getter would clash with getContext().
         * Unlike the functions, it returns null before onCreate.
         */
        @get:JvmName("contextValue")
        val context: Context?
            get() = appContext
    }
    override fun onCreate() {
        super.onCreate()
        // Set first so that any later step reaching the companion accessors finds a context.
        appContext = getApplicationContext()
        instance = this

        FirebaseApp.initializeApp(this)
        val tf =
            Typeface.createFromAsset(assets, "montserrat_alternates_regular.ttf")
        try {

            // Overwrites the static Typeface.DEFAULT through reflection, so later reads in this
            // process get the asset font. If the field is missing or inaccessible, the error is
            // logged and the system default stays.
            val defTF = Typeface::class.java.getDeclaredField("DEFAULT")
            defTF.setAccessible(true)
            defTF.set(null, tf)
        } catch (e: NoSuchFieldException) {
            ReactConverter.logError(BridgeJsonUtils::class.java.simpleName, "replaceFont: ", e)
        } catch (e: IllegalAccessException) {
            ReactConverter.logError(BridgeJsonUtils::class.java.simpleName, "replaceFont: ", e)
        }

        TaskStateStore.provider = CommonUtils2.getDefaultFirebaseApp()
        // The stored function fills the builder with the settings. The provider is null-checked
        // below, so with no provider the settings are never applied.
        val init = FcmActionLambda.instanceCase25
        val builder = FirebaseRemoteConfigSettings.Builder()
        init.invoke(builder)
        val appConfig = builder.build()
        // The settings are applied on the provider's executor. activate() below does not wait for
        // them.
        TaskStateStore.provider?.setConfigSettingsAsync(appConfig)
        TaskStateStore.provider?.activate()



        val smartech = Smartech.getInstance(WeakReference(applicationContext))

        //initialize the SDK
        smartech.initializeSdk(this)

        //register callback for Deep Link actions
        val pushClickReceiverInbox = SmartechDeepLinkReceiver()
        val intentFilterInbox = IntentFilter("com.smartech.EVENT_PN_INBOX_CLICK")

        // API 33 and above register through a separate helper; older versions use the plain
        // registerReceiver call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            NewApiCalls.x(
                this,
                pushClickReceiverInbox,
                intentFilterInbox
            )
        } else {
            registerReceiver(pushClickReceiverInbox, intentFilterInbox)
        }

        // A failed token fetch is logged and does not stop the rest of startup.
        try {
            SmartPush.getInstance(WeakReference(this)).fetchAlreadyGeneratedTokenFromFCM()
        } catch (e: Exception) {
            val simpleName = this::class.java.simpleName
            val methodName = getString(R.string.method_fetchfcmtoken)
            AppHelpers.logError(
                methodName,
                "getString(R.string.method_fetchfcmtoken)",
                e,
                simpleName,
                methodName
            )

        }

        val notify = SMTNotificationOptions(this)
        notify.setSmallIconTransparent("notification_merchant")
        SmartPush.getInstance(WeakReference(getApplicationContext())).setNotificationOptions(notify)
        Smartech.getInstance(WeakReference<Context>(applicationContext))
            .trackAppInstallUpdateBySmartech()
        Smartech.getInstance(WeakReference(applicationContext)).setDebugLevel(1)

        // Time-zone rules for the threetenbp dates, installed once per process.
        AndroidThreeTen.init(this)
        // Installs the app-wide Rx error handler as the last startup step.
        RxUtils.setGlobalErrorHandler()

    }
}
