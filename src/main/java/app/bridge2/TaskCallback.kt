package app.bridge2

import android.location.Location
import app.callbacks2.HomeCallbacks
import app.callbacks3.AuthenticatedRequest
import app.dto2.AuthSendOTPRequest
import app.dto2.AuthVerifyMpinRequest
import app.dto2.AuthVerifyOTPRequest
import app.dto2.CustomerBioAuthRequest
import app.dto2.CustomerEkycRequest
import app.imaging.TypedHolder
import network.ErrorListener
import app.netc.ResponseCallback
import app.deferred.Deferrable
import app.remoteconfig.RemoteConfigFetcher
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.reactnativecommunity.geolocation.c_2
import com.reactnativecommunity.geolocation.d_2
import com.reactnativecommunity.geolocation.l
import com.reactnativecommunity.geolocation.m_2
import io.reactivex.internal.operators.single.a_2
import java.util.Date

/**
 * One class serves three callback roles. What each field holds depends on the constructor used and
 * the interface method that runs. Each method casts the fields back to the types it expects, so a
 * mismatch throws ClassCastException.
 */
class TaskCallback : Deferrable, Continuation<Any?, Any?>, OnSuccessListener<Any?> {
    val kind: Int
    val token: Any?
    val url: Any?
    val feSessionId: Any?
    val requestDto: Any?
    val owner: Any?

    constructor(token: Any?, url: Any?, feSessionId: Any?, requestDto: Any?, owner: Any?, kind: Int) {
        this.kind = kind
        this.token = token
        this.url = url
        this.feSessionId = feSessionId
        this.requestDto = requestDto
        this.owner = owner
    }

    // For this kind the URL, session id and token occupy the token, url and feSessionId slots in that order
    constructor(requestDto: AuthSendOTPRequest, identityProofFragment: ErrorListener, url: String, feSessionId: String, token: String) {
        // kind is fixed at 1 because subscribe reads this shifted slot order only for kind 1.
        this.kind = 1
        this.requestDto = requestDto
        this.owner = identityProofFragment
        this.token = url
        this.url = feSessionId
        this.feSessionId = token
    }

    constructor(token: String, requestDto: Any?, owner: ErrorListener, url: String, feSessionId: String, kind: Int) {
        this.kind = kind
        this.token = token
        this.requestDto = requestDto
        this.owner = owner
        this.url = url
        this.feSessionId = feSessionId
    }

    /**
     * kind selects the request type and the ResponseCallback code. Any kind other than 0–3 is
     * treated as an MPIN verification.
     */
    override fun subscribe(emitter: a_2) {
        when (kind) {
            0 -> {
                val accessToken = token as String
                val request = requestDto as AuthVerifyOTPRequest
                val requestUrl = url as String
                val sessionId = feSessionId as String
                val callback = ResponseCallback(emitter, 10)
                AuthenticatedRequest(accessToken, request, callback, requestUrl, sessionId).execute()
            }
            // The slots are read in the shifted order written by the AuthSendOTPRequest
            // constructor.
            1 -> {
                val request = requestDto as AuthSendOTPRequest
                val requestUrl = token as String
                val sessionId = url as String
                val accessToken = feSessionId as String
                val callback = ResponseCallback(emitter, 9)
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

    /**
     * As a Continuation, the slots hold the fetcher, the installation ID and auth token tasks, the
     * fetch time and the custom headers.
     */
    override fun then(task: Task<Any?>): Any? {
        val fetcher = token as RemoteConfigFetcher
        val installationIdTask = url as Task<*>
        val installationAuthTokenTask = feSessionId as Task<*>
        val fetchTime = requestDto as Date
        @Suppress("UNCHECKED_CAST")
        val customHeaders = owner as Map<String, String>
        val fetchTask: Task<*>
        // The installation ID failure is checked first, so its error is reported when both tasks
        // failed.
        if (!installationIdTask.isSuccessful) {
            fetchTask = Tasks.forException<Any>(FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for fetch.", installationIdTask.exception))
        } else if (!installationAuthTokenTask.isSuccessful) {
            fetchTask = Tasks.forException<Any>(FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for fetch.", installationAuthTokenTask.exception))
        } else {
            val installationId = installationIdTask.result as String?
            val installationAuthToken = (installationAuthTokenTask.result as uw.a_2).a_4

            fetchTask = try {
                val response = fetcher.fetch(installationId, installationAuthToken, fetchTime, customHeaders)
                // A non-zero a returns the response without touching configStore. Only a zero a
                // stores response.b, and the task completes after that update through
                // HomeCallbacks.
                if (response.a != 0) {
                    Tasks.forResult(response)
                } else {
                    fetcher.configStore.update(response.b).onSuccessTask(fetcher.executor, HomeCallbacks(response, 28))
                }
            } catch (e: FirebaseRemoteConfigException) {
                // A fetch error becomes a failed task instead of propagating out of then().
                Tasks.forException<Any>(e)
            }
        }

        return fetchTask
    }

    /**
     * As an OnSuccessListener, the slots hold the manager, the options, the success and error
     * callbacks and the options map.
     */
    override fun onSuccess(result: Any?) {
        val manager = token as m_2
        val locationOptions = url as c_2
        val successCallback = feSessionId as Callback
        val errorCallback = requestDto as Callback
        val optionsMap = owner as ReadableMap
        val location = result as Location?
        if (location != null) {
            // a cached location still younger than the allowed age is returned directly
            if (System.currentTimeMillis() - location.time < locationOptions.d) {
                successCallback.invoke(d_2.c(location))
                return
            }
        }

        // A null or too-old location falls through to a fresh request, whose callback is stored on
        // manager.d before f starts it.
        val relay = TypedHolder(11, successCallback, errorCallback)
        val locationCallback = l(0, manager, relay)
        manager.d = locationCallback
        manager.f(optionsMap, locationCallback, errorCallback)
    }

}
