/*
 * Wraps one authenticated remittance call as a deferred source. A constructor stores the request
 * DTO, an ErrorListener owner and three strings. Nothing is sent until subscribe is called with an
 * emitter. subscribe then picks a branch by kind, builds a ResponseCallback around that emitter
 * with a number specific to the branch, and executes an AuthenticatedRequest. Callers must pair
 * kind with the matching DTO type and fill the string slots in the order that branch reads them.
 */
package app.bridge2

import app.callbacks3.AuthenticatedRequest
import app.dto2.AuthSendOTPRequest
import app.dto2.AuthVerifyMpinRequest
import app.dto2.AuthVerifyOTPRequest
import app.dto2.CustomerBioAuthRequest
import app.dto2.CustomerEkycRequest
import network.ErrorListener
import app.netc.ResponseCallback
import app.deferred.Deferrable
import io.reactivex.internal.operators.single.a_2

/**
 * The source of one authenticated remittance request; kind picks the request. What each field
 * holds depends on the constructor used, and subscribe casts the fields back to the types it
 * expects, so a mismatch throws ClassCastException.
 */
class TaskCallback : Deferrable {
    /**
     * 0 selects OTP verification, 1 (set by the first constructor) OTP sending, 2 biometric auth,
     * 3 eKYC; any other value selects MPIN verification.
     */
    val kind: Int
    val token: Any?
    val url: Any?
    val feSessionId: Any?
    val requestDto: Any?
    val owner: Any?

    // For this kind the URL, session id and token occupy the token, url and feSessionId slots in that order
    constructor(requestDto: AuthSendOTPRequest, identityProofFragment: ErrorListener, url: String, feSessionId: String, token: String) {
        this.kind = 1
        this.requestDto = requestDto
        this.owner = identityProofFragment
        this.token = url
        this.url = feSessionId
        this.feSessionId = token
    }

    /**
     * The general constructor stores each value in the slot its name says, so kind must match
     * requestDto's type. For example, kind 2 with a CustomerEkycRequest fails the cast in
     * subscribe.
     */
    constructor(token: String, requestDto: Any?, owner: ErrorListener, url: String, feSessionId: String, kind: Int) {
        this.kind = kind
        this.token = token
        this.requestDto = requestDto
        this.owner = owner
        this.url = url
        this.feSessionId = feSessionId
    }

    /**
     * Each call builds and executes a new AuthenticatedRequest with a new ResponseCallback bound
     * to the given emitter. Subscribing twice therefore executes the call twice.
     */
    override fun subscribe(emitter: a_2) {
        when (kind) {
            0 -> {
                val accessToken = token as String
                val request = requestDto as AuthVerifyOTPRequest
                val requestUrl = url as String
                val sessionId = feSessionId as String
                // The second ResponseCallback argument differs by branch (10, 9, 14, 13, 11). Keep
                // each number with its request type when editing a branch.
                val callback = ResponseCallback(emitter, 10)
                AuthenticatedRequest(accessToken, request, callback, requestUrl, sessionId).execute()
            }
            1 -> {
                val request = requestDto as AuthSendOTPRequest
                val requestUrl = token as String
                val sessionId = url as String
                val accessToken = feSessionId as String
                val callback = ResponseCallback(emitter, 9)
                // The send-OTP overload of AuthenticatedRequest takes the request first and the
                // access token last, unlike every other branch, which passes the token first.
                AuthenticatedRequest(request, callback, requestUrl, sessionId, accessToken).execute()
            }
            2 -> {
                val accessToken = token as String
                val request = requestDto as CustomerBioAuthRequest
                val requestUrl = url as String
                val sessionId = feSessionId as String
                val callback = ResponseCallback(emitter, 14)
                AuthenticatedRequest(accessToken, request, callback, requestUrl, sessionId).execute()
            }
            3 -> {
                val accessToken = token as String
                val request = requestDto as CustomerEkycRequest
                val requestUrl = url as String
                val sessionId = feSessionId as String
                val callback = ResponseCallback(emitter, 13)
                AuthenticatedRequest(accessToken, request, callback, requestUrl, sessionId).execute()
            }
            else -> {
                val accessToken = token as String
                val request = requestDto as AuthVerifyMpinRequest
                val requestUrl = url as String
                val sessionId = feSessionId as String
                val callback = ResponseCallback(emitter, 11)
                AuthenticatedRequest(accessToken, request, callback, requestUrl, sessionId).execute()
            }
        }
    }

}
