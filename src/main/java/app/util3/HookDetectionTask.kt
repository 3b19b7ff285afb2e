/*
 * Runs dmesg off the main thread and reports a match through detectedRef; readerRef receives the
 * reader before reading starts, so the caller holds it while the scan runs.
 */
package app.util3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.jvm.internal.Ref

// Scans the kernel log for traces of the Xposed / LSPosed hooking frameworks
suspend fun hookDetectionTask(

    readerRef: Ref.ObjectRef<BufferedReader>,

    detectedRef: Ref.BooleanRef

) {

    withContext(Dispatchers.IO) {

        val process = Runtime.getRuntime().exec("dmesg")

        val reader = BufferedReader(InputStreamReader(process.inputStream))

        readerRef.element = reader

        try {
        reader.use {

            var line: String?

            while (reader.readLine().also { line = it } != null) {

                // Matches are case-sensitive substrings. The first hit sets the flag and stops
                // reading, and if nothing matches, detectedRef keeps the value the caller gave it.
                if (line?.contains("lsposed") == true || line?.contains("xposed") == true) {

                    detectedRef.element = true

                    break

                }

            }

        }
        } finally {
            // Ends the dmesg process whether reading stops by break, at end of output or through
            // an exception.
            process.destroy()
        }

    }

}
