/*
 * Handles LiveData updates for a barcode-scanning activity, and the mode given at construction
 * decides which of two streams one instance serves. In mode 0 each value is read as a workflow
 * state. A changed state sets the bottom prompt chip's text and visibility, starts or stops the
 * camera source, and replays the prompt animation when the chip becomes visible again. Any other
 * mode reads the value as a scanned barcode. For two intent actions it returns the barcode's raw
 * text to the caller and closes the activity. All shared state lives on the activity, and this
 * observer reads and writes it there.
 */
package app.react

import android.app.Activity.RESULT_OK
import android.view.View
import androidx.lifecycle.Observer
import com.google.mlkit.vision.barcode.common.Barcode as BarcodeResult
import com.garnerex.core.ml.barcodescanner.camera.WorkflowModel.WorkflowState
import com.pridelor.merchant.R
import com.ixlevio.RangerBarcodeScanningActivity
import util.ImageLoader
import java.util.logging.Logger

class ScanResultObserver(
    private val activity: RangerBarcodeScanningActivity,
    private val mode: Int // 0 = workflow, 1 = barcode
) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        when (mode) {
            // ---------------- Workflow State ----------------
            0 -> {
                // A null emission is ignored, but a non-null value of any other type throws
                // ClassCastException from this cast.
                val state = o as WorkflowState? ?: return

                // Avoid duplicate state
                if (!ImageLoader.areEqual(activity.workflowState, state)) {
                    // Execution reaches this line only when ImageLoader.areEqual reports a state
                    // different from the stored one. Emitting the same state twice therefore does
                    // not restart the camera or reset the prompt.
                    activity.workflowState = state

                    Logger.getLogger("RangerBarcodeScanningActivity")
                        .info("${activity.applicationContext.getString(R.string.current_workflow_state)} ${activity.workflowState!!.name}")

                    // This is captured before the switch below changes visibility. A missing chip
                    // counts as not hidden, so no animation follows for it.
                    val wasPromptHidden =
                        activity.bottomPromptChip != null &&
                                activity.bottomPromptChip!!.visibility == View.GONE

                    when (state) {
                        // DETECTING and CONFIRMING both show the prompt and start the camera, and
                        // they differ only in the prompt text.
                        WorkflowState.DETECTING -> {
                            activity.bottomPromptChip?.visibility = View.VISIBLE
                            activity.bottomPromptChip?.setText(R.string.prompt_point_at_a_barcode_checkin)
                            RangerBarcodeScanningActivity.startCameraSource(activity)
                        }

                        WorkflowState.CONFIRMING -> {
                            activity.bottomPromptChip?.visibility = View.VISIBLE
                            activity.bottomPromptChip?.setText(R.string.prompt_move_camera_closer)
                            RangerBarcodeScanningActivity.startCameraSource(activity)
                        }

                        // SEARCHING keeps the prompt visible but stops the camera.
                        WorkflowState.SEARCHING -> {
                            activity.bottomPromptChip?.visibility = View.VISIBLE
                            activity.bottomPromptChip?.setText(R.string.prompt_searching)
                            activity.stopCameraSource()
                        }

                        // DETECTED and SEARCHED hide the prompt and stop the camera. Any other
                        // state only hides the prompt and leaves the camera as it is.
                        WorkflowState.DETECTED,
                        WorkflowState.SEARCHED -> {
                            activity.bottomPromptChip?.visibility = View.GONE
                            activity.stopCameraSource()
                        }

                        else -> {
                            activity.bottomPromptChip?.visibility = View.GONE
                        }
                    }

                    // Animate the prompt when it has just become visible
                    if (wasPromptHidden &&
                        activity.bottomPromptChip?.visibility == View.VISIBLE
                    ) {
                        // An animator that is already running is left alone rather than restarted.
                        activity.promptAnimator?.let {
                            if (!it.isRunning) {
                                it.start()
                            }
                        }
                    }
                }
            }

            // ---------------- Barcode Result ----------------
            else -> {
                val barcodeResult = o as BarcodeResult? ?: return
                // A barcode without a raw value is passed on as an empty string rather than
                // skipped.
                val barcode: String = barcodeResult.rawValue ?: ""

                // The activity's own intent is reused as the result data, so any extras already on
                // it are returned too. Any other action, including a null action, leaves the
                // activity open and drops the scan.
                when (activity.intent.action) {

                    "ACTION_SCAN_IMEI" -> {
                        activity.intent.putExtra("imei", barcode)
                        activity.setResult(RESULT_OK, activity.intent)
                        activity.finish()
                    }

                    "SOUNDBOX_DM" -> {
                        activity.intent.putExtra("soundbox_scan_data", barcode)
                        activity.setResult(RESULT_OK, activity.intent)
                        activity.finish()
                    }
                }
            }
        }
    }
}
