/*
 * Failure callback for a FrameProcessor's scan task that takes no action on the exception.
 */
package app.scanner

import com.google.android.gms.tasks.OnFailureListener

class ScanFailureListener(@JvmField val owner: FrameProcessor) : OnFailureListener {
    override fun onFailure(e: Exception) {
        // Scan failures are ignored.
    }
}
