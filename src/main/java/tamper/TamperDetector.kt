package tamper

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * The splash screen's tamper check on release builds: a release package that runs debuggable has
 * been rebuilt or altered after signing.
 */
object TamperDetector {
    @JvmStatic
    fun isTampered(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
