package app.location2

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.facebook.react.modules.core.RCTNativeAppEventEmitter
import com.google.android.gms.location.LocationResult
import geolocation.LocationChecker
import geoutil.ImageLoader

/**
 * LocationUpdateCallback's branch for the React Native geolocation module (its location manager and
 * location-to-map helper), moved here unchanged; the module is an npm package that no registry
 * here serves, so this file stays out of the build.
 */
internal fun LocationUpdateCallback.geolocationBranch(locationResults: LocationResult?) {
        if (locationResults !== null && (mainClass as LocationChecker).listening) {
            val locations: WritableArray = Arguments.createArray()
            for (location2 in locationResults.locations) {
                locations.pushMap(ImageLoader.toWritableMap(location2))
            }
            mainClass.reactContext.getJSModule(RCTNativeAppEventEmitter::class.java).emit("locationUpdated", locations)
        }
}
