/*
 * Receives batches of location fixes and keeps only the latest coordinates as decimal strings,
 * choosing where to put them from the mode given at construction.
 */
package app.callbacks2

import android.location.Location
import app.prefs.PrefsHelper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.ralbevex.syrovex.ui.SyroVexBaseFragment

/**
 * mode 0 and 1 store each fix in encrypted prefs; any other mode writes the static fields on
 * SyroVexBaseFragment instead.
 */
class LocationUpdateCallback(val mode: Int) : LocationCallback() {

    /**
     * Every branch calls super first and then loops over the whole batch, writing the same two
     * destinations on each pass, so only the last fix survives: for a batch of three fixes, the
     * third fix's latitude and longitude remain.
     */
    override fun onLocationResult(locationResult: LocationResult) {
        when (mode) {
            0 -> {
                super.onLocationResult(locationResult)
                for (location in locationResult.locations) {
                    // The coordinate is stored as the text from Double.toString, for example 12.5
                    // becomes "12.5", so anything reading it must parse it back.
                    PrefsHelper.putEncryptedString("latitude", location.latitude.toString())
                    PrefsHelper.putEncryptedString("longitude", location.longitude.toString())
                }
            }

            1 -> {
                super.onLocationResult(locationResult)
                for (location in locationResult.locations) {
                    PrefsHelper.putEncryptedString("latitude", location.latitude.toString())
                    PrefsHelper.putEncryptedString("longitude", location.longitude.toString())
                }
            }

            else -> {
                super.onLocationResult(locationResult)
                for (location in locationResult.locations) {
                    // These are class-level fields, so every fragment instance sees the same
                    // values.
                    SyroVexBaseFragment.latitude = location.latitude.toString()
                    SyroVexBaseFragment.longitude = location.longitude.toString()
                }
            }
        }

    }
}
