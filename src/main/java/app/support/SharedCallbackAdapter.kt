/*
 * Keeps two untyped slots. As a Play services success listener, it treats them as a location
 * checker and a React Native promise that it settles.
 */
package app.support

import com.facebook.react.bridge.Promise
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnSuccessListener
import location.LocationChecker
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class SharedCallbackAdapter(@JvmField var primary: Any?, @JvmField var secondary: Any?) : OnSuccessListener<Any?> {

    /**
     * The first argument becomes secondary and the second becomes primary, and the Int is ignored.
     */
    constructor(primary: Any?, secondary: Any?, ignore: Int) : this(secondary, primary)

    // The type selects which role the two fields are prepared for
    constructor(type: Int) : this(null, null) {
        when (type) {
            18 -> {
                this.primary = HashMap<Any?, Any?>(64)
                this.secondary = AtomicReference<Any?>()
            }
            // Types 24 to 27 leave both fields null.
            24, 25, 26, 27 -> {}
            29 -> {
                this.primary = ""
                this.secondary = ArrayList<Any?>()
            }
            else -> this.secondary = HashMap<Any?, Any?>()
        }
    }

    /**
     * The checker is notified first and the promise is then resolved with null. Wrong field types
     * throw ClassCastException, as after type 18 leaves an AtomicReference in secondary.
     */
    override fun onSuccess(result: Any?) {
        val response = result as LocationSettingsResponse
        (secondary as LocationChecker).onSettingsSatisfied()
        (primary as Promise).resolve(null)
    }
}
