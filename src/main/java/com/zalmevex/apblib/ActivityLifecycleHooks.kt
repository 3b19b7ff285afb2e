package com.zalmevex.apblib

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.core.app.ActivityCompat
import app.analytics.CommonUtils2
import app.auth.session.KeyboardUtils
import app.bootstrap.MerchantApplication
import app.dto2.Woff2Encoder
import app.core.AppContextHolder
import app.tasks.DispatchTask
import com.zalmevex.apblib.util.AadhaarRegistrationFragment
import com.pridelor.merchant.R
import connector.AnalyticsBridge
import connector.AnalyticsBridgeImpl
import platform.ComponentRegistry
import rules.EventRules
import java.util.Collections
import java.util.WeakHashMap
import kotlin.system.exitProcess

/**
 * Behaviour depends on mode. Mode 0 records the current activity. Mode 1 logs notification
 * analytics once per launching intent. Any other value applies window flags, a developer-options
 * exit, an orientation choice and a keyboard check.
 */
class ActivityLifecycleHooks : Application.ActivityLifecycleCallbacks{
    private val mode:Int
    private val target:Any
    /**
     * In this constructor, target holds the application. No callback in mode 0 reads it.
     */
    constructor(application: Application,mode: Int) {
        this.mode=mode
        this.target=application
    }
    /**
     * The no-argument form is mode 1. Target is a set backed by a WeakHashMap, so an intent drops
     * out once nothing else references it.
     */
    constructor(){
        this.mode=1
        this.target= Collections.newSetFromMap(WeakHashMap<Intent, Boolean>())

    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        when(this.mode){
            0-> {
            }
            1->{
                val intent=activity.intent
                // add() returns false for an intent already seen, so each launching intent is
                // logged at most once.
                if(intent!=null && (this.target as MutableSet<Intent>).add(intent)){
                    // Above API 25 the intent is logged directly. On 25 and below the work is
                    // posted to the main looper as a DispatchTask.
                    if(Build.VERSION.SDK_INT>25){
                        logNotificationAnalytics(intent)
                    }else{
                        Handler(Looper.getMainLooper()).post(
                            DispatchTask(22,this,intent))
                    }
                }

            }
            else -> {
                activity.window.setFlags(8192, 8192)
                val context = AppContextHolder.getContext()

                // Close the app if developer options are enabled
                var isDevOptionEnable = 0
                // If the setting cannot be read, the value stays 0 and the check passes.
                try {
                    isDevOptionEnable = Settings.Global.getInt(
                        context.contentResolver,
                        "development_settings_enabled",
                        0
                    )
                } catch (e: Exception) {
                }
                // Finishes the whole task and ends the process, so no screen stays open while
                // developer options are on.
                if (isDevOptionEnable == 1) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.disable_option), 1
                    ).show()
                    ActivityCompat.finishAffinity(activity)
                    exitProcess(0)
                }
                // Only API 26 gets -1. Every other version gets 1.
                if (Build.VERSION.SDK_INT == 26) {
                    activity.requestedOrientation = -1
                } else {
                    activity.requestedOrientation = 1
                }
            }
        }
        return
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
       when(this.mode){
           0->{
             // Mode 0 tracks the most recently resumed activity.
             ApblApplication.currentActivity=activity
           }
           1-> {

           }
           else->{
               // Warn when the active keyboard is not one of the known ones
               try {
                   // Any failure in this check is swallowed, and the activity is still recorded
                   // below.
                   if (activity.contentResolver != null) {
                       val current = Settings.Secure.getString(
                           activity.contentResolver,
                           "default_input_method"
                       )
                       // A null setting throws here and is caught below, so no warning is shown.
                       if (current.isNotEmpty()) {
                           val latinList = ArrayList<String>()
                           latinList.add("com.google.android.inputmethod.latin/com.android.inputmethod.latin.LatinIME")
                           latinList.add("com.samsung.android.honeyboard/.service.HoneyBoardService")
                           latinList.add("com.sec.android.inputmethod/.SamsungKeypad")
                           latinList.add("com.touchtype.swiftkey/com.touchtype.KeyboardService")
                           // Matching is exact on the full component string. Any other input
                           // method triggers the warning.
                           if (!latinList.contains(current)) {
                               val builder =
                                   AadhaarRegistrationFragment(activity, 2)
                               KeyboardUtils.showKeyboardWarning(activity,builder)
                           }
                       }
                   }
               } catch (e: Exception) {
               }
               // Set on every resume in this mode, after the keyboard check.
               MerchantApplication.currentActivity = activity
           }
       }
    }

    override fun onActivityPaused(activity: Activity) {
        when(this.mode){
            0-> {
                return
            }
            1->{
                // An intent is forgotten only when its activity is finishing. Recreation after a
                // configuration change keeps the same intent, so it is not logged twice.
                if(activity.isFinishing){
                    (this.target as MutableSet<Intent>).remove(activity.intent)
                }
            }
            else ->{
                return
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        return
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        return
    }

    override fun onActivityDestroyed(activity: Activity) {
        return
    }

    companion object {
        @JvmStatic
        fun logNotificationAnalytics(intentx:Intent){
            // Nothing is logged unless the analytics bundle exists and its "google.c.a.e" value is
            // "1".
            var bundle: Bundle? = null
            var conversionBundle: Bundle? = null
            try {
                intentx.extras?.let {
                    bundle = it.getBundle("gcm.n.analytics_data")
                }
            }catch (e:RuntimeException){
                Log.w("FirebaseMessaging", "Failed trying to get analytics data from Intent extras.", e)
                bundle = null
            }
            if(bundle!= null && "1".equals(bundle?.getString("google.c.a.e"))){
                if(bundle !=null){
                    // Conversion tracking runs only when "google.c.a.tc" is "1". Otherwise only a
                    // debug line is written.
                    if("1".equals(bundle?.getString("google.c.a.tc"))){
                        val connector:AnalyticsBridge? = ComponentRegistry.getDefault().get(
                            AnalyticsBridge::class.java) as AnalyticsBridge?
                        if(Log.isLoggable("FirebaseMessaging",3)){
                            Log.d("FirebaseMessaging","Received event with track-conversion=true. Setting user property and reengagement event")

                        }
                        if(connector !=null){
                            val campaign:String? = bundle?.getString("google.c.a.c_id")
                            // The registered bridge must be an AnalyticsBridgeImpl, or this cast
                            // throws.
                            val connectorImpl:AnalyticsBridgeImpl=connector as AnalyticsBridgeImpl
                            // The user property is set only when EventRules allows both the origin
                            // and the property.
                            if((EventRules.isOriginAllowed("fcm")) && (EventRules.isPropertyAllowed("fcm","_ln"))){
                                connectorImpl.measurement.client.zza("fcm","_ln", campaign, true)
                            }
                            // The campaign may be null and is stored as is.
                            conversionBundle=CommonUtils2.bundleOfPairs("source","Firebase","medium","notification")
                            conversionBundle!!.putString("campaign",campaign)
                            connectorImpl.logEvent(conversionBundle!!,"fcm","_cmp")
                        }else{
                            Log.w("FirebaseMessaging", "Unable to set user property for conversion tracking:  analytics library is missing")
                        }
                    }else{
                        if(Log.isLoggable("FirebaseMessaging", 3)) {
                            Log.d("FirebaseMessaging", "Received event with track-conversion=false. Do not set user property")
                        }

                    }

                }
                // Logged whenever the enable flag is "1", whether or not conversion tracking ran.
                Woff2Encoder.logEvent(bundle!!,"_no")
            }
        }
    }


}
