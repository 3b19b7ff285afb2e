/*
 * Exposes native helpers to the React Native JavaScript side: a build-type check, opening a URL or
 * an in-app web view from the current activity, finishing that activity, and reporting screen
 * metrics, file size and navigation-bar presence through callbacks. Constructing the module stores
 * its context in a companion weak reference. The static send*ReactEvent helpers read that
 * reference to emit device events to JavaScript, so events sent before any instance exists, or
 * after the context is collected, are silently dropped. Methods that need an activity do nothing,
 * or report false, when none is attached.
 */
package com.pridelor.merchant.reactnative.bridge

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.pridelor.merchant.BuildConfig
import com.pridelor.merchant.webview.WebViewActivity
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.Gson
import java.io.File
import java.lang.ref.WeakReference
import launcher.UrlLauncher

class RNUtilsBridge(val mContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(mContext) {

    init {
        // Each new instance overwrites the shared reference, so the static emitters always target
        // the most recently constructed module's context; the weak reference does not keep that
        // context alive.
        Companion.reactApplicationContextWeakReference = WeakReference(mContext)
    }

    // This method returns the name of the module which is used by React Native to identify it
    override fun getName(): String {
        // JavaScript reaches these methods through NativeModules.RNUtils, so renaming this string
        // breaks every caller.
        return "RNUtils"
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun isDebuggable(): Boolean {
        // Being synchronous, JavaScript receives the boolean directly rather than a Promise; the
        // match ignores case, so "DEBUG" is true and "release" is false.
        return BuildConfig.BUILD_TYPE.equals("debug", ignoreCase = true)
    }


    @ReactMethod
    fun openUrlWith(url: String) {
        val targetContext = currentActivity
        // With no activity, or one that is not a FragmentActivity, the call returns without
        // telling JavaScript.
        if (targetContext !is FragmentActivity)
            return

        UrlLauncher.openUrl(targetContext, Uri.parse(url))
    }

    /**
     * Finish Activity
     */
    @ReactMethod
    fun finishActivity() {
        if (currentActivity != null) currentActivity!!.finish()
    }

    @ReactMethod
    fun getDimension(dimensionCallback: Callback) {
        val wm = reactApplicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val defaultDisplay = wm.defaultDisplay
        val appUsableSize = DisplayMetrics()
        val realScreenSize = DisplayMetrics()

        // this gives dimensions of the screen which is available for an app.
        // it excludes system navigation bars.
        defaultDisplay.getMetrics(appUsableSize)

        // this gives the actual screen size including system pixels
        defaultDisplay.getRealMetrics(realScreenSize)
        // The callback receives two JSON strings, usable size first and real size second;
        // subtracting usable height from real height gives the space the excluded system bars
        // take.
        dimensionCallback.invoke(
            Gson().toJson(appUsableSize),
            Gson().toJson(realScreenSize)
        )
    }

    @ReactMethod(isBlockingSynchronousMethod = false)
    fun openWebView(url: String) {
        // The intent is built on the application context, which is why FLAG_ACTIVITY_NEW_TASK is
        // set below.
        val intent = Intent(mContext, WebViewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", "pay bills")
        intent.putExtra("useCase", 1)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val currentActivity = currentActivity
        if (currentActivity != null) {
            val launchingApp = currentActivity.callingPackage
            val packageList = arrayOf(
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
            // getCallingPackage is null unless the activity was started for a result, so the web
            // view opens either in that case or when the caller is in the list above; any other
            // caller gets nothing.
            if (launchingApp == null || packageList.contains(launchingApp)) {
                currentActivity.startActivity(intent)
            }
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = false)
    fun getFileSizeBytes(filePath: String, callback: Callback) {
        val file = File(filePath)
        val body = WritableNativeMap()
        // File.length returns 0 for a missing file, so a bad path reports "0" rather than an
        // error; a 2048-byte file gives "2048" as a string.
        body.putString("fileSize", file.length().toString())
        callback.invoke(body)
    }

    @ReactMethod
    fun hasNavBar(callback: Callback) {
        val context = this.reactApplicationContext
        var hasNavBar: Boolean
        try {
            val windowManager =
                context.currentActivity!!.window.decorView as? ViewGroup
            if (windowManager == null) {
                callback.invoke(false)
                return
            }
            // The decor view's height is compared with its first child's: 2400 versus 2280 reports
            // true. A null child reports true, a decor view that is not a ViewGroup reports false,
            // and any exception (including a missing current activity hitting the !!) reports
            // false.
            val child = windowManager.getChildAt(0)
            if (child == null) {
                callback.invoke(true)
                return
            } else {
                hasNavBar = child.height != windowManager.height
            }

        } catch (e: Exception) {
            hasNavBar = false
        }
        callback.invoke(hasNavBar)
    }

    private fun hasPermanentMenuKey(): Boolean {
        val context = reactApplicationContext
        val id =
            context.resources.getIdentifier("config_showNavigationBar", "bool", "android")
        return id <= 0 || !context.resources.getBoolean(id)
    }

    companion object {

        @JvmField
        var reactApplicationContextWeakReference: WeakReference<ReactApplicationContext>? =
            null

        /**
         * The getter re-resolves the emitter on every access and yields null when no module was
         * constructed or its context has been collected.
         */
        @JvmStatic
        private val reactEventEmitter: DeviceEventManagerModule.RCTDeviceEventEmitter?
            get() = reactApplicationContextWeakReference?.get()
                ?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)

        @JvmStatic
        fun sendStringReactEvent(eventName: String?, data: String?) {
            // When the emitter is null the event is dropped; a null eventName throws
            // NullPointerException at the !!, while null data is emitted as is.
            if (reactEventEmitter != null) {
                reactEventEmitter!!.emit(eventName!!, data)
            }
        }

        @JvmStatic
        fun sendBooleanReactEvent(eventName: String?, data: Boolean?) {
            if (reactEventEmitter != null) {
                reactEventEmitter!!.emit(eventName!!, data)
            }
        }

        @JvmStatic
        fun sendIntegerReactEvent(eventName: String?, data: Int?) {
            if (reactEventEmitter != null) {
                reactEventEmitter!!.emit(eventName!!, data)
            }
        }

        @JvmStatic
        fun sendMapReactEvent(eventName: String?, data: WritableNativeMap?) {
            if (reactEventEmitter != null) {
                reactEventEmitter!!.emit(eventName!!, data)
            }
        }


    }
}
