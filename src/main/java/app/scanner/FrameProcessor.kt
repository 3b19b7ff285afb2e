/*
 * Feeds camera frames to a barcode scanner one at a time, keeping at most one frame waiting.
 * submitFrame stores the newest frame as pending and starts work only when nothing is being
 * processed. processLatestFrame moves the pending frame into the processing slots and runs the
 * scanner, and results and failures arrive on the main thread through mainExecutor. Both methods
 * synchronize on the instance, which guards all four frame fields.
 */
package app.scanner

import android.os.SystemClock
import app.barcode.GuardedExecutor
import app.listeners2.ScanResultFunction
import app.support.NamespaceStack
import androidx.compose.ui.graphics.colorspace.FunctionAdapter
import com.garnerex.core.ml.barcodescanner.camera.GraphicOverlay
import com.google.android.gms.tasks.TaskExecutors
import processing.BarcodeFrameProcessor
import vision.VisionImage
import java.nio.ByteBuffer

abstract class FrameProcessor : FetchFirmwareUpdateCoroutine {
    @JvmField
    val mainExecutor = GuardedExecutor(TaskExecutors.MAIN_THREAD)

    @JvmField
    var pendingData: ByteBuffer? = null

    @JvmField
    var pendingMetadata: BaseFragment? = null

    @JvmField
    var processingData: ByteBuffer? = null

    @JvmField
    var processingMetadata: BaseFragment? = null

    @Synchronized
    fun submitFrame(data: ByteBuffer, frameMetadata: BaseFragment, graphicOverlay: GraphicOverlay) {
        pendingData = data
        pendingMetadata = frameMetadata
        // If a frame is already in progress, the new one waits as pending and a later submission
        // replaces it, so frames in between are dropped.
        if (processingData == null && processingMetadata == null) {
            processLatestFrame(graphicOverlay)
        }
    }

    /**
     * Moves the pending frame into processing and runs the scanner on it.
     */
    @Synchronized
    fun processLatestFrame(overlay: GraphicOverlay) {
        val data = pendingData
        processingData = data
        processingMetadata = pendingMetadata
        pendingData = null
        pendingMetadata = null
        // With no pending frame the processing slots are now null, so the next submitFrame starts
        // processing straight away.
        val processing = processingData ?: return
        val metadata = processingMetadata ?: return
        val image = VisionImage.fromByteBuffer(processing, metadata.width, metadata.height, metadata.rotation)
        SystemClock.elapsedRealtime()
        // Throws ClassCastException unless the subclass is a BarcodeFrameProcessor.
        val processor = this as BarcodeFrameProcessor
        val scanner = processor.scanner
        scanner.process(image)
            .onSuccessTask(NamespaceStack(scanner, image.width, image.height))
            .addOnSuccessListener(mainExecutor, FunctionAdapter(ScanResultFunction(1, this, processing, metadata, overlay), 8))
            .addOnFailureListener(mainExecutor, ScanFailureListener(this))
    }
}
