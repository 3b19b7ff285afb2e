package com.zalmevex.apblib.reactnative

import android.app.Activity
import android.widget.TextView
import app.splash2.BridgePackage
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.pridelor.merchant.R
import com.zalmevex.apblib.reactnative.bridge.APBUtilityBridge
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Device

/** The native part of the retailer's BBPS: its screen (React Native, RNAPBUtilityBridgeRetailer) hands a paid bill to the payment result screen. */
@RunWith(RobolectricTestRunner::class)
class BbpsPaymentResultJobTest {

    @Test
    fun paidBillShowsItsBbpsReference() {
        Device.passGates()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val reactContext = ReactApplicationContext(host.application)
        reactContext.onHostResume(host)
        val bridge = BridgePackage().createNativeModules(reactContext).first { it.name == "RNAPBUtilityBridgeRetailer" }

        (bridge as APBUtilityBridge).openPaymentResultScreen(
            JavaOnlyMap.of("bbpsRefNo", "BBPS0001234", "voltTxnId", "VT77", "txnDateTime", "17-12-2026 10:00:00",
                "billerName", "City Power", "billAmount", "450.00", "conFee", "0"),
            JavaOnlyMap.of("customerName", "Ravi", "customerId", "CA-1001", "isBBPS", true, "customerMobileNo", "9876543210"))

        val next = shadowOf(host).nextStartedActivity
        assertEquals(BBPSPaymentResultActivity::class.java.name, next.component!!.className)
        val result = Robolectric.buildActivity(BBPSPaymentResultActivity::class.java, next).setup().get()
        assertEquals(result.getString(R.string.apb_payment_success), result.findViewById<TextView>(R.id.tv_frag_utility_result_status).text.toString())
        assertEquals("BBPS0001234", result.findViewById<TextView>(R.id.tv_result_biller_txn).text.toString())
    }
}
