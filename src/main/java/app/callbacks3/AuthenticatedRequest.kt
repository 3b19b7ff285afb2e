/*
 * Builds POST requests for five authentication steps: sending an OTP, verifying an MPIN, verifying
 * an OTP, biometric customer auth and customer eKYC. The type of the request DTO picks the
 * constructor. Every constructor points baseUrl at the retailer portal whatever the build type.
 * Each fills the same param set: session ids, channel, a fresh request id and a bearer token. The
 * OTP send, MPIN and OTP verify constructors pass false as the last base argument, and the
 * biometric and eKYC ones pass true.
 */
package app.callbacks3

import app.dto2.AuthSendOTPRequest
import app.dto2.AuthSendOtpResponse
import app.dto2.AuthVerifyMpinRequest
import app.dto2.AuthVerifyMpinResponse
import app.dto2.AuthVerifyOTPRequest
import app.dto2.AuthVerifyOtpResponse
import app.dto2.CustomerBioAuthRequest
import app.dto2.CustomerBioAuthResponse
import app.dto2.CustomerEkycRequest
import app.dto2.CustomerEkycResponse
import app.netc.ResponseCallback
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.android.volley.Request
import java.util.UUID

class AuthenticatedRequest : BaseNetworkRequest {

    /**
     * Only this constructor takes the DTO first and the token last; the others start with the
     * token, so argument order differs by overload.
     */
    constructor(
        requestDto: AuthSendOTPRequest,
        listener: ResponseCallback,
        url: String,
        feSessionId: String,
        token: String
    ) : super(
        Request.Method.POST,
        url,
        requestDto,
        AuthSendOtpResponse::class.java,
        listener,
        false
    ) {
        // Assigned after the super call, so this request uses the portal URL in every build type.
        this.baseUrl = ApblApplication.getRetailerPortalUrl()

        val params = HashMap<String, String>()
        val contentId = AppUtil.sessionId()
        params.put("contentId", contentId)
        // An empty feSessionId falls back to a fresh AppUtil.sessionId(); for example "" gives a
        // generated id, while "S1" is sent as "S1".
        if (feSessionId.isEmpty()) {
            val defaultSessionId = AppUtil.sessionId()
            params.put("feSessionId", defaultSessionId)
        } else {
            params.put("feSessionId", feSessionId)
        }
        params.put("channel", "RAPP")
        // A new random UUID is made per instance, so two requests built from the same inputs carry
        // different X-Request-Id values.
        val uuid = UUID.randomUUID()
        val uuidValue = uuid.toString()
        params.put("X-Request-Id", uuidValue)
        params.put("X-Access-Channel", "RAPP")
        // The authorization entry is added only for a non-empty token, so "" omits it and "abc"
        // yields "Bearer abc".
        if (token.length > 0) {
            params.put("authorization", "Bearer " + token)
        }

        addParams(params)
    }

    constructor(
        token: String,
        requestDto: AuthVerifyMpinRequest,
        listener: ResponseCallback,
        url: String,
        feSessionId: String
    ) : super(
        Request.Method.POST,
        url,
        requestDto,
        AuthVerifyMpinResponse::class.java,
        listener,
        false
    ) {
        // Same param layout as the OTP send constructor; only the DTO and the expected
        // AuthVerifyMpinResponse differ.
        this.baseUrl = ApblApplication.getRetailerPortalUrl()

        val params = HashMap<String, String>()
        val contentId = AppUtil.sessionId()
        params.put("contentId", contentId)

        if (feSessionId.isEmpty()) {
            val defaultSessionId = AppUtil.sessionId()
            params.put("feSessionId", defaultSessionId)
        } else {
            params.put("feSessionId", feSessionId)
        }
        params.put("channel", "RAPP")
        val uuid = UUID.randomUUID()
        val uuidValue = uuid.toString()
        params.put("X-Request-Id", uuidValue)
        params.put("X-Access-Channel", "RAPP")
        if (token.isNotEmpty()) {
            params.put("authorization", "Bearer " + token)
        }
        addParams(params)
    }

    constructor(
        token: String,
        requestDto: AuthVerifyOTPRequest,
        listener: ResponseCallback,
        url: String,
        feSessionId: String
    ) : super(
        Request.Method.POST,
        url,
        requestDto,
        AuthVerifyOtpResponse::class.java,
        listener,
        false
    ) {
        // Parses the reply as AuthVerifyOtpResponse and builds params in the same order as the
        // other constructors.
        this.baseUrl = ApblApplication.getRetailerPortalUrl()

        val params = HashMap<String, String>()
        val contentId = AppUtil.sessionId()
        params.put("contentId", contentId)


        if (feSessionId.isEmpty()) {
            val defaultSessionId = AppUtil.sessionId()
            params.put("feSessionId", defaultSessionId)
        } else {
            params.put("feSessionId", feSessionId)
        }
        params.put("channel", "RAPP")
        val uuid = UUID.randomUUID()
        val uuidValue = uuid.toString()
        params.put("X-Request-Id", uuidValue)
        params.put("X-Access-Channel", "RAPP")
        params.put("authorization", "Bearer " + token)

        addParams(params)
    }

    constructor(
        token: String,
        requestDto: CustomerBioAuthRequest,
        listener: ResponseCallback,
        url: String,
        feSessionId: String
    ) : super(
        Request.Method.POST,
        url,
        requestDto,
        CustomerBioAuthResponse::class.java,
        listener,
        true
    ) {
        // The biometric and eKYC constructors pass true as the last base argument, unlike the
        // three above; their param building follows the same steps.
        this.baseUrl = ApblApplication.getRetailerPortalUrl()

        val params = HashMap<String, String>()
        val contentId = AppUtil.sessionId()
        params.put("contentId", contentId)

        if (feSessionId.isEmpty()) {
            val defaultSessionId = AppUtil.sessionId()
            params.put("feSessionId", defaultSessionId)
        } else {
            params.put("feSessionId", feSessionId)
        }
        params.put("channel", "RAPP")
        val uuid = UUID.randomUUID()
        val uuidValue = uuid.toString()
        params.put("X-Request-Id", uuidValue)
        params.put("X-Access-Channel", "RAPP")
        if (token.isNotEmpty()) {
            params.put("authorization", "Bearer " + token)
        }

        addParams(params)
    }

    constructor(
        token: String,
        requestDto: CustomerEkycRequest,
        listener: ResponseCallback,
        url: String,
        feSessionId: String
    ) : super(
        Request.Method.POST,
        url,
        requestDto,
        CustomerEkycResponse::class.java,
        listener,
        true
    ) {
        // Expects a CustomerEkycResponse; baseUrl and params are set as in the biometric
        // constructor.
        this.baseUrl = ApblApplication.getRetailerPortalUrl()

        val params = HashMap<String, String>()
        val contentId = AppUtil.sessionId()
        params.put("contentId", contentId)

        if (feSessionId.isEmpty()) {
            val defaultSessionId = AppUtil.sessionId()
            params.put("feSessionId", defaultSessionId)
        } else {
            params.put("feSessionId", feSessionId)
        }
        params.put("channel", "RAPP")
        val uuid = UUID.randomUUID()
        val uuidValue = uuid.toString()
        params.put("X-Request-Id", uuidValue)
        params.put("X-Access-Channel", "RAPP")
        if (token.isNotEmpty()) {
            params.put("authorization", "Bearer " + token)
        }

        // addParams is called last, after every entry is in the map, so the base request receives
        // the complete set.
        addParams(params)
    }
}
