package testing

import android.location.Address
import android.location.Geocoder
import android.os.ResultReceiver
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The device's geocoder (Google's service behind Android's Geocoder), for every Geocoder the app makes: the addresses
 * it knows, one per place, found by the nearest to the coordinates asked (within about a kilometre).
 */
@Implements(Geocoder::class)
class DeviceGeocoder {
    companion object {
        var addresses: List<Address> = emptyList()

        @JvmStatic
        @Implementation
        fun isPresent() = true
    }

    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        addresses.filter { Math.abs(it.latitude - latitude) < 0.01 && Math.abs(it.longitude - longitude) < 0.01 }.take(maxResults)
}

/** Android's own ResultReceiver, which hands a result to its handler's thread (Robolectric's shadow calls it at once). */
@Implements(ResultReceiver::class)
class HandlerResultReceiver
