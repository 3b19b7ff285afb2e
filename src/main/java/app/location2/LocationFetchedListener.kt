package app.location2

import android.location.Location

/** Receives each location fix that LocationProvider gets. */
interface LocationFetchedListener {
    fun onLocationFetched(location: Location?)
}
