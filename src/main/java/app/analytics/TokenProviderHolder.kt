package app.analytics

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

/**
 * The push token's source for the login screen: Firebase Messaging, or null where no Firebase
 * app is set up.
 */
object TokenProviderHolder {

    class TokenProvider(private val messaging: FirebaseMessaging) {
        fun getTokenTask(): Task<String> = messaging.token
    }

    val tokenProvider: TokenProvider?
        get() = try {
            TokenProvider(FirebaseMessaging.getInstance())
        } catch (e: IllegalStateException) {
            null
        }
}
