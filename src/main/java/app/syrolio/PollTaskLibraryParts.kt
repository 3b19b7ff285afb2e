package app.syrolio

import com.facebook.react.bridge.Promise
import location.LocationHelper

// Library parts of PollTask.kt, moved here unchanged: the React Native community geolocation module's location request
// timeout (an npm module that is not in the build); the app makes only kinds 0 to 2.
private fun pollTaskLibraryParts(target: Any, payload: Any) {
    when (0) {
            else -> {
                // Any exception, including a failed cast, is printed rather than thrown, because
                // an uncaught exception in a TimerTask ends the Timer's thread.
                try {
                    (target as Promise).reject("TIMEOUT", "Location timed out")
                    (payload as LocationHelper).cancelUpdates()
                    val helper = payload as LocationHelper
                    helper.pendingPromise = null
                    helper.locationCallback = null
                    helper.locationClient = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }
}
