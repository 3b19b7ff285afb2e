/*
 * Handles two kinds of asynchronous result, chosen by mode, with the constructor values cast to
 * whatever that mode expects. Mode 0 takes translated text: it closes the translator, speaks the
 * text through the shared text-to-speech engine, creating the engine when none exists, and
 * forwards the text to a callback. Any other mode takes barcode detections for one camera frame,
 * picks the barcode under the overlay centre, moves the workflow to detecting, confirming,
 * searching or detected, and then requests the next frame.
 */
package app.listeners2

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.RectF
import android.speech.tts.TextToSpeech
import app.barcode.BarcodeScaleCalculator
import com.google.mlkit.vision.barcode.common.Barcode as BarcodeResult
import app.dialogs2.TtsHolder
import app.prefs.PrefsHelper
import app.scanner.FrameMetadata
import app.scanner.FrameProcessor
import app.scanning.ConfirmingGraphic
import app.scanning.DetectingGraphic
import app.scanning.ProgressUpdateListener
import app.scanning.ScanFrameProcessor
import app.scanning.SearchingGraphic
import app.translation.Translator
import com.garnerex.core.ml.barcodescanner.camera.GraphicOverlay
import com.garnerex.core.ml.barcodescanner.camera.WorkflowModel.WorkflowState
import com.pridelor.merchant.R
import com.facebook.imagepipeline.cache.j
import java.nio.ByteBuffer

class ScanResultFunction(
    private val mode:Int,
    private val owner : Any?,
    private val data : Any?,
    private val extra : Any?,
    private val target : Any?
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when(mode){
            0->{
                // Each cast throws ClassCastException if the caller passed a different type for
                // this mode.
                val resultString = result as String
                (owner as Translator).close()
                val context = data as Context

                val message = resultString.toString()
                val language = extra as String
                // The engine is built only when none exists and it is not ready;
                // SpeakOnInitListener speaks this message once init succeeds.
                if (!TtsHolder.ready && TtsHolder.tts == null) {
                    TtsHolder.tts = TextToSpeech(
                        context,
                        SpeakOnInitListener(context = context,message = message,language = language)
                    )
                } else {
                    // Also reached when an engine object exists but its init has not finished.
                    TtsHolder.speak(context, message, language)
                }
                val codeCallback = target as ListenerCallback
                codeCallback.onEvent(resultString.toString())
            }
            else->{
                val frameProcessor = owner as FrameProcessor
                val inputInfo = j(data as ByteBuffer, extra as FrameMetadata)
                val overlay = target as GraphicOverlay
                val processor = frameProcessor as ScanFrameProcessor
                @Suppress("UNCHECKED_CAST")
                val results = result as List<BarcodeResult>
                val workflowModel = processor.workflowModel
                // While the camera is not live the detections are ignored, but the next frame is
                // still requested below.
                if (workflowModel.isCameraLive) {
                    // first barcode whose scaled bounding box contains the overlay centre
                    val barcodeInCenter = results.firstOrNull { barcode ->
                        val boundingBox = barcode.boundingBox ?: return@firstOrNull false
                        val widthScale = overlay.widthScaleFactor
                        val heightScale = overlay.heightScaleFactor
                        // Detector coordinates are scaled into overlay space before the centre
                        // test; a box left edge of 100 with widthScaleFactor 2.0 lands at 200,
                        // compared with x = 540 on a 1080-wide overlay.
                        RectF(
                            boundingBox.left * widthScale,
                            boundingBox.top * heightScale,
                            boundingBox.right * widthScale,
                            boundingBox.bottom * heightScale
                        ).contains(overlay.width / 2.0f, overlay.height / 2.0f)
                    }
                    // Old graphics are removed so only this frame's graphic is drawn.
                    overlay.clear()
                    val reticleAnimator = processor.reticleAnimator
                    // With no centred barcode the reticle animation is started if idle and the
                    // detecting graphic is shown.
                    if (barcodeInCenter == null) {
                        val animatorSet = reticleAnimator.animatorSet
                        if (!animatorSet.isRunning) {
                            animatorSet.start()
                        }
                        overlay.add(DetectingGraphic(overlay, reticleAnimator))
                        workflowModel.setWorkflowState(WorkflowState.DETECTING)
                    } else {
                        // A centred barcode stops the reticle and resets its scales before a
                        // confirming or searching graphic is drawn.
                        reticleAnimator.animatorSet.cancel()
                        reticleAnimator.alphaScale = 0.0f
                        reticleAnimator.sizeScale = 0.0f
                        reticleAnimator.strokeScale = 1.0f
                        // A scale below 1.0 from BarcodeScaleCalculator keeps the workflow
                        // confirming instead of accepting the barcode.
                        if (BarcodeScaleCalculator.computeScale(overlay, barcodeInCenter) < 1.0f) {
                            overlay.add(ConfirmingGraphic(overlay, barcodeInCenter))
                            workflowModel.setWorkflowState(WorkflowState.CONFIRMING)
                        } else {
                            val context = overlay.context
                            val preferences = PrefsHelper.preferences!!
                            // The delay preference defaults to true when never set;
                            // PrefsHelper.preferences must be non-null here.
                            if (preferences.getBoolean(context.getString(R.string.pref_key_delay_loading_barcode_result), true)) {
                                // A 2000 ms animation from 0 to 1.1 drives ProgressUpdateListener,
                                // which is given the chosen barcode.
                                val animator = ValueAnimator.ofFloat(0.0f, 1.1f)
                                animator.duration = 2000L
                                animator.addUpdateListener(ProgressUpdateListener(animator, overlay, processor, barcodeInCenter))
                                animator.start()
                                overlay.add(SearchingGraphic(overlay, animator))
                                workflowModel.setWorkflowState(WorkflowState.SEARCHING)
                            } else {
                                // Without the delay the state becomes DETECTED before the barcode
                                // is published.
                                workflowModel.setWorkflowState(WorkflowState.DETECTED)
                                workflowModel.detectedBarcode.setValue(barcodeInCenter)
                            }
                        }
                    }
                    overlay.invalidate()
                }
                // Runs for every result, whether or not the camera is live.
                frameProcessor.processLatestFrame(overlay)
            }
        }


    }
}
