package testing

import android.os.Looper
import app.prefs.PrefsHelper
import app.util4.ImageFactory
import com.google.gson.Gson
import com.pridelor.merchant.feature.home.model.SegmentsResponseDto
import com.zalmevex.apblib.util.AppUtils2
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/** The tests' view of the server stand-in: a merchant's account there, the OTPs it sends, a signed-in merchant. */
object StandInMerchant {
    private const val HOST = "https://retailer.merchanthub.example/RetailerPortal/"

    fun newMobile() = "9" + (100000000 + (Math.random() * 899999999).toLong())

    fun openAccount(mobile: String) = post("standin/accounts",
        """{"mobile":"$mobile","name":"Asha","shopName":"Asha Stores","mpin":"2580","balance":"500"}""")

    /** The last OTP that the stand-in sent to mobile by SMS. */
    fun sentOtp(mobile: String): String =
        File(System.getProperty("standin.dir", "target/server"), "sms.txt").readLines()
            .last { it.startsWith("$mobile ") }.split(" ")[1]

    /** The session token of the last signIn. */
    var session = ""

    /** A merchant signed in as the app's OTP login leaves one, on the device that passes the gates: the session token, number, customer and segments in the app's prefs. */
    fun signIn(): String {
        Device.passGates()
        val mobile = newMobile()
        openAccount(mobile)
        val verToken = post("merchant-auth/v1/otp", """{"customerId":"$mobile"}""")
            .getJSONObject("data").getString("verificationToken")
        val jwt = post("merchant-auth/v1/login", """{"verToken":"$verToken","otpCode":"${sentOtp(mobile)}"}""")
            .getJSONObject("data").getString("token")
        val merchant = post("merchant-auth/v1/login-token", """{"jwtToken":"$jwt"}""").getJSONObject("data")
        session = merchant.getString("token")
        PrefsHelper.putEncryptedString("NUMBER", mobile)
        PrefsHelper.putEncryptedString("session_token", session)
        PrefsHelper.putEncryptedString("COD_CUST_ID", merchant.getString("codCustId"))
        PrefsHelper.putEncryptedString("custType", merchant.getString("custType"))
        PrefsHelper.putEncryptedString("name", merchant.getString("name"))
        ImageFactory.saveSegments(Gson().fromJson(post("apb-segmentation/api/v1/get-segments", "{}", session)
            .getJSONObject("data").toString(), SegmentsResponseDto::class.java))
        PrefsHelper.editor!!.commit()
        return mobile
    }

    /** The signed-in merchant's session ends on the server (as it does elsewhere or in time); the app still holds it. */
    fun endSession() {
        post("merchant-auth/v1/logout", "{}", PrefsHelper.getDecryptedPref("session_token", ""))
    }

    /** A retailer signed in (mPIN 2580, 500 rupees) as the bank's retailer screens read it: its session token and number in their prefs too. */
    fun signedInRetailer(): String {
        val mobile = signIn()
        AppUtils2.saveToken(session)
        AppUtils2.putString("mobileNo", mobile)
        return mobile
    }

    /** The balance on the server of the retailer whose session the app holds, as it shows it ("500.00"). */
    fun retailerBalance(): String =
        post("merchant-auth/v1/fetch-merchant", "{}", AppUtils2.getToken()).getJSONObject("data").getString("currentBal")

    /** A call to the stand-in (its standin/ routes set the state of the world outside the app), answered with meta status 0. */
    fun post(path: String, body: String, token: String? = null): JSONObject =
        call(path, body, token).also { o -> check(o.getJSONObject("meta").getInt("status") == 0) { o } }

    /** The stand-in's answer to body posted to path, with the session token where one is given, as it stands. */
    fun call(path: String, body: String, token: String? = null): JSONObject =
        OkHttpClient().newCall(Request.Builder().url(HOST + path).apply { token?.let { header("x-access-token", it) } }
            .post(body.toRequestBody("application/json".toMediaType())).build()).execute().use { JSONObject(it.body!!.string()) }

    /** Runs the main looper until done holds (the app's calls answer on other threads). */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
