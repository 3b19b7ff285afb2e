package testing

import android.os.Looper
import app.prefs.PrefsHelper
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

    /** A merchant signed in as the app's OTP login leaves one, on the device that passes the gates: the session token and number in the app's prefs. */
    fun signIn(): String {
        Device.passGates()
        val mobile = newMobile()
        openAccount(mobile)
        val verToken = post("merchant-auth/v1/otp", """{"customerId":"$mobile"}""")
            .getJSONObject("data").getString("verificationToken")
        val jwt = post("merchant-auth/v1/login", """{"verToken":"$verToken","otpCode":"${sentOtp(mobile)}"}""")
            .getJSONObject("data").getString("token")
        val session = post("merchant-auth/v1/login-token", """{"jwtToken":"$jwt"}""")
            .getJSONObject("data").getString("token")
        PrefsHelper.putEncryptedString("NUMBER", mobile)
        PrefsHelper.putEncryptedString("session_token", session)
        PrefsHelper.editor!!.commit()
        return mobile
    }

    /** The signed-in merchant's session ends on the server (as it does elsewhere or in time); the app still holds it. */
    fun endSession() {
        post("merchant-auth/v1/logout", "{}", PrefsHelper.getDecryptedPref("session_token", ""))
    }

    fun post(path: String, body: String, token: String? = null): JSONObject =
        OkHttpClient().newCall(Request.Builder().url(HOST + path).apply { token?.let { header("x-access-token", it) } }
            .post(body.toRequestBody("application/json".toMediaType())).build()).execute().use {
            JSONObject(it.body!!.string()).also { o -> check(o.getJSONObject("meta").getInt("status") == 0) { o } }
        }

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
