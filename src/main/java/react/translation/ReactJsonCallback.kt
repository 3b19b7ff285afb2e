/*
 * Implements LoginCallback for a React Native bridge module, with a type code chosen at
 * construction. dispatch parses the incoming JSON string into MiscUtils with Gson and then throws.
 * The module held by the instance is not read anywhere in dispatch.
 */
package react.translation

import app.network4.LoginCallback
import app.network4.MiscUtils
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.google.gson.Gson

class ReactJsonCallback(private val module: ReactContextBaseJavaModule, private val type: Int) :
    LoginCallback {
    // Every branch ends in an exception: a non-null parse result fails the cast, a null one is dereferenced.
    override fun dispatch(json: String) {
        // Codes 0 through 3 and every other value run identical statements, so the type given to
        // the constructor never changes which exception dispatch ends with.
        when (type) {
            0 -> {
                if (Gson().fromJson(json, MiscUtils::class.java) != null) throw ClassCastException()
                throw NullPointerException()
            }

            1 -> {
                if (Gson().fromJson(json, MiscUtils::class.java) != null) throw ClassCastException()
                throw NullPointerException()
            }

            2 -> {
                if (Gson().fromJson(json, MiscUtils::class.java) != null) throw ClassCastException()
                throw NullPointerException()
            }

            3 -> {
                if (Gson().fromJson(json, MiscUtils::class.java) != null) throw ClassCastException()
                throw NullPointerException()
            }

            else -> {
                if (Gson().fromJson(json, MiscUtils::class.java) != null) throw ClassCastException()
                throw NullPointerException()
            }
        }
    }
}
