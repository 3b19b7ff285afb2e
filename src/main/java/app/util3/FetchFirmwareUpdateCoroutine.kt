package app.util3

import android.content.Context
import java.io.BufferedReader
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

/**
 * Runs hookDetectionTask (the kernel log scan for the Xposed / LSPosed hooking frameworks) to its end;
 * the React side asks for it through GeoLocationModule.rangerBatman.
 */
object FetchFirmwareUpdateCoroutine {

    /** Whether the kernel log shows a hooking framework. */
    @JvmStatic
    fun check(context: Context): Boolean {
        val detected = Ref.BooleanRef()
        runBlocking { hookDetectionTask(Ref.ObjectRef<BufferedReader>(), detected) }
        return detected.element
    }
}
