/*
 * Routes fused location updates to one of three receivers, chosen by the type code given at
 * construction: 1 goes to a ViewProfileActivity, 2 to a MarkVisitFragment and 0 to a
 * LocationTracker, while any other code ignores the update. mainClass is cast to the matching type
 * on each update, so a mismatched pairing throws ClassCastException at the first result. Type 1
 * stores coordinates in encrypted preferences and may tell the activity a fix is ready, and type 0
 * saves the last location through AppUtils2.
 */
package app.location2

import com.zalmevex.apblib.util.AppUtils2
import com.pridelor.merchant.feature.profile.viewprofile.ui.ViewProfileActivity
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import location.LocationTracker
import app.onboarding2.MarkVisitFragment
import app.prefs.PrefsHelper

class LocationUpdateCallback(val mainClass: Any, val type: Int): LocationCallback() {

    override fun onLocationResult(locationResults: LocationResult) {

        when (type) {
            1 -> {

                super.onLocationResult(locationResults!!)
                for (location in locationResults.locations) {
                    (mainClass as ViewProfileActivity).run {
                        // run is inline, so this return leaves onLocationResult entirely; once a
                        // location equals the previous fix, the remaining locations in the batch
                        // are skipped too.
                        if (lastLatitude == location.latitude && lastLongitude == location.longitude) {
                            return
                        }
                        lastLatitude = location.latitude
                        lastLongitude = location.longitude
                        PrefsHelper.putEncryptedString("latitude", location.latitude.toString())
                        PrefsHelper.putEncryptedString("longitude", location.longitude.toString())
                        // The activity is told about a fix only while its locationFetched flag is
                        // false and it is visible; otherwise the coordinates are just stored.
                        if (!locationFetched && isVisible) {
                            onLocationReady()
                        }
                    }
                }

            }

            2 -> {

                super.onLocationResult(locationResults!!)
                // Each location overwrites the fragment's fields, so after the loop they hold the
                // last entry of the batch.
                for (location in locationResults.locations) {
                    mainClass as MarkVisitFragment
                    mainClass.latitude = location.latitude
                    mainClass.longitude = location.longitude
                }
            }

            0 -> {
                if (locationResults != null) {
                    mainClass as LocationTracker
                    // lastLocation is the newest location in the result and can be null, in which
                    // case the tracker's location becomes null and nothing is saved.
                    mainClass.location = locationResults.lastLocation
                    if (mainClass.location != null) {
                        val lat: String? = mainClass.location?.latitude?.toString()
                        val longitude: String? = mainClass.location?.longitude?.toString()
                        AppUtils2.saveLocation(lat, longitude)
                    }
                }
            }

            else -> {
                // The React Native geolocation module's part of this callback stands in
                // LocationListener2LibraryParts.kt, left out of the build.
            }
        }
    }
}
