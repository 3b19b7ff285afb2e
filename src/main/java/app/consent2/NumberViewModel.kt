/*
 * Fetches data for the stored merchant number from the merchant API and delivers the result
 * through callbacks. fetchNumber builds a time-based nonce and decrypts the stored number from
 * preferences. It calls fetchPopups with these and the platform argument, maps the response
 * through HttpResponseDataProperty, and subscribes with two ViewCallbackLambda instances around
 * one CallbackAdapter. Subscriptions are collected in a SessionDisposables, which onCleared
 * clears.
 */
package app.consent2

import app.auth.session.ServerUrls

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils

import app.profile.merchant.CallbackAdapter
import api3.MerchantApiService
import app.popup.HttpResponseDataProperty
import app.response.accessors.SessionDisposables
import app.faq.ViewCallbackLambda
import app.prefs.PrefsHelper
import crypto.CryptoUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NumberViewModel : ViewModel() {
    private val rxDisposables = SessionDisposables()
    val numberLiveData = MutableLiveData<Any>()
    val errorLiveData = MutableLiveData<Any>()

    fun fetchNumber(platform: String?) {
        val responseCallback = CallbackAdapter(this, 10)
        val retrofit = NetworkManager.getInstance().createMerchantRequest(
            MerchantApiService::class.java,
            NetworkRequest.Builder.RequestHelper().baseUrl(ServerUrls.DOMAIN_MERCHANT_APP).build(),
            true,
            false
        )

        val sdf2 = SimpleDateFormat("ssSSS", Locale.ENGLISH)
        val sdf = SimpleDateFormat("yyMMddHHmmssSSS", Locale.ENGLISH)
        // The nonce is the two-letter prefix followed by a 15-digit timestamp, covering two-digit
        // year, month, day, hour, minute, second and millisecond, for 17 characters in all.
        var nonce = "AN" + sdf.format(Date())
        val storedNumber = PrefsHelper.prefs?.getString("NUMBER", "")
        // Stays empty when the stored number cannot be decrypted
        var number = ""
        try {
            number = CryptoUtils.decrypt(storedNumber, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
        }

        // The decrypted number is sent as is and is empty when unavailable; platform is the session token.
        val d = retrofit.fetchPopups(
            "2.0", nonce,
            "MAPP",
            "25.9.36",
            number, "", "",
            "MER", platform!!
        ).compose(RxUtils.compose()).map(HttpResponseDataProperty)

        val disposable = d.subscribe(
            ViewCallbackLambda(responseCallback, 2),
            ViewCallbackLambda(responseCallback, 3)
        )

        rxDisposables.compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        rxDisposables.compositeDisposable.clear()
        super.onCleared()
    }

}
