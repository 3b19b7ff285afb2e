/*
 * Holds process-wide state for the onboarding module: the application context and instance
 * captured in onCreate, one shared token-expiry listener, a lazily built Volley request queue and
 * a set of base URLs. setUserType picks the base URLs from the environment constants and the
 * merchant flag. BASE_URL_FINAL stays empty until setUserType has run. The companion fields are
 * static, so every caller reads and writes the same values.
 */
package com.ralbevex.onboarding

import android.app.Application
import android.content.Context
import android.util.Log
import app.prefs.PrefsHelper
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.google.android.recaptcha.RecaptchaTasksClient
import com.ralbevex.onboarding.ui.fonts.FontsOverride
import com.ralbevex.onboarding.utils.AppUtils
import session.SessionManager

open class OnBoardingApp : Application() {
    companion object{
        /**
         * Set in onCreate and null until then; read by applicationContext and by the Volley queue.
         */
        var context: Context? = null
        private var instance: OnBoardingApp? = null

        fun applicationContext(): Context {
            // The cast throws if this is called before onCreate has stored the context.
            return context as Context
        }

        /**
         * Returns null before onCreate has run, and logs the current value on each call.
         */
        @Synchronized
        fun getInstance(): OnBoardingApp? {
            Log.d("instance",instance.toString())
            return instance
        }

        /**
         * A single shared slot: setting a listener replaces the previous one, and
         * getTokenExprListener reads this same field.
         */
        var onboardSsnEprListener: OnboardSsnEprListener? = null
        @JvmStatic
        fun removeTokenExprListener() {
            onboardSsnEprListener = null
        }
        @JvmStatic
        fun setTokenExprListener(listener: OnboardSsnEprListener) {
           onboardSsnEprListener = listener
        }

        const val APP_VERSION: String = "3.2.1"
        /**
         * setUserType rewrites the mutable URLs below, and the const URLs are the fixed values it
         * copies from.
         */
        var BASE_URL_SIT_MERCHANT = ""
        var BASE_URL_SIT_PROMOTER = ""
        var BASE_URL_SIT = "https://sit.payments.example/"
        var BASE_URL_FINAL_BIOMETRIC_PROMOTER = "https://retailer.payments.example/Retailer/"
        /**
         * Empty until setUserType runs, then holds the main base URL chosen by environment and
         * user type.
         */
        var BASE_URL_FINAL :String =""
        var BASE_URL_FINAL_GW :String = "https://assist.payments.example/RetailerPortal/"
        var BASE_URL_FINAL_PINCODE :String = "https://retailer.payments.example/Retailer/"
        const val BASE_URL_PROD_GW :String = "https://assist.payments.example/RetailerPortal/"
        const val BASE_URL_PRE_PROD_MERCHANT = "https://preprod.payments.example/"
        const val BASE_URL_PROD_MERCHANT = "https://assist.payments.example/RetailerPortal/"
        const val BASE_URL_PRE_PROD_PROMOTER = "https://preprod.payments.example/MerchantApp/ranger/"
        const val BASE_URL_PROD_PROMOTER = "https://assist.payments.example/ranger/"
        const val BASE_URL_PROD_PINCODE = "https://retailer.payments.example/Retailer/"
        const val BASE_URL_PROD_UPLOAD_PHOTO = "https://retailer.payments.example/rangerapp/"
        const val BASE_URL_SIT_UPLOAD_PHOTO = "https://sit.payments.example/ret130/api/"
        const val BASE_URL_BIOMETRIC_PROD_PROMOTER = "https://retailer.payments.example/Retailer/"
        const val BASE_URL_BIOMETRIC_PREPROD_PROMOTER = "https://preprod.payments.example/RetPreprod/"

        /**
         * Assigned only in the production path of setUserType for promoters; otherwise it keeps
         * its previous value, which starts empty.
         */
        var UPLOAD_PHOTO_URL = ""
    }

    private var mRequestQueue: RequestQueue? = null
     /**
      * Assigned at the start of setUserType, before the casts there read it.
      */
     var isMerchant: Boolean? = false

    /**
     * Stored only through setRecaptchaClient and null until that is called.
     */
    private var recaptchaClient: RecaptchaTasksClient? = null

    private var appVersionCode: String? = null

    override fun onCreate() {
        super.onCreate()
        // Captured first so that the companion helpers and the request queue have a context.
        context = applicationContext
        instance = this
        FontsOverride.setDefaultFont(this, "DEFAULT", "montserrat_alternates_regular.ttf")

    }

    fun getRecaptchaTasksClient(): RecaptchaTasksClient? {
        return recaptchaClient
    }

    fun setRecaptchaClient(captchaClient: RecaptchaTasksClient?) {
        this.recaptchaClient = captchaClient
    }


    open fun getVolleyRequestQueue(): RequestQueue? {
        // Built on the first call and reused afterwards; it depends on context, so onCreate must
        // have run.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context)
        }

        return mRequestQueue
    }
    /**
     * Stores the user type, then sets the base URLs in the first branch whose environment check
     * matches; each branch uses the flag to choose merchant or promoter URLs.
     */
    open fun setUserType(mIsMerchant: Boolean)
    {
        this.isMerchant = mIsMerchant
        if ("release" == OnBoardingENV.RELEASE.env || "release" == OnBoardingENV.PLAYSTORE.env) {
            BASE_URL_FINAL_GW = "https://assist.payments.example/RetailerPortal/"
            BASE_URL_FINAL_PINCODE = "https://retailer.payments.example/Retailer/"
            BASE_URL_FINAL_BIOMETRIC_PROMOTER= "https://retailer.payments.example/Retailer/"
            // Merchants get the production merchant base, while promoters get the promoter base
            // plus the photo upload URL.
            if (isMerchant as Boolean) {
                BASE_URL_FINAL = BASE_URL_PROD_MERCHANT
            } else {
                BASE_URL_FINAL = BASE_URL_PROD_PROMOTER
                UPLOAD_PHOTO_URL= BASE_URL_PROD_UPLOAD_PHOTO
            }
        } else if ("release" == OnBoardingENV.PREPROD.env) {
            // Pre-production takes the main URL by user type and the biometric URL from pre-prod,
            // while pincode and gateway come from production.
            if (isMerchant as Boolean)
                BASE_URL_FINAL=BASE_URL_PRE_PROD_MERCHANT
            else
                BASE_URL_FINAL=BASE_URL_PRE_PROD_PROMOTER

            BASE_URL_FINAL_BIOMETRIC_PROMOTER=BASE_URL_BIOMETRIC_PREPROD_PROMOTER
            BASE_URL_FINAL_PINCODE=BASE_URL_PROD_PINCODE
            BASE_URL_FINAL_GW=BASE_URL_PROD_GW
        } else if ("release" == OnBoardingENV.DEBUG.env) {
            if (AppUtils.isMerchantApp(this)) {
                // Builds the SIT URLs from the stored env type; with an env type of mer-dev/, the
                // merchant base is BASE_URL_SIT followed by mer-dev/, and the promoter base
                // appends ranger/ to that.
                BASE_URL_SIT_MERCHANT= BASE_URL_SIT+PrefsHelper.getEnvType()
                BASE_URL_SIT_PROMOTER = BASE_URL_SIT+PrefsHelper.getEnvType()+"ranger/"
                if (isMerchant as Boolean) {
                    BASE_URL_FINAL = BASE_URL_SIT_MERCHANT
                } else {
                    BASE_URL_FINAL = BASE_URL_SIT_PROMOTER
                }
                // In this environment, the pincode, gateway and biometric URLs all point at the
                // SIT merchant base.
                BASE_URL_FINAL_PINCODE = BASE_URL_SIT_MERCHANT
                BASE_URL_FINAL_GW =BASE_URL_SIT_MERCHANT
                BASE_URL_FINAL_BIOMETRIC_PROMOTER =BASE_URL_SIT_MERCHANT
            } else {
                SessionManager.save("EnvType","mer-dev/")
                throw NullPointerException()
            }
        }
    }

    /**
     * Reads the shared companion field, so it returns whatever setTokenExprListener last stored.
     */
    open fun getTokenExprListener() : OnboardSsnEprListener? {
        return onboardSsnEprListener
    }

    /**
     * Goes through getVolleyRequestQueue, so the first request creates the queue.
     */
    open fun <T> addToRequestQueue(mRequest: Request<T>?) {
        val volleyRequestQueue = getVolleyRequestQueue()
        volleyRequestQueue?.add(mRequest)
    }
}
