/*
 * Holds barcode scanning state for observers: the workflow state and the scan result as LiveData,
 * a set of codes already seen and an enabled flag.
 */
package app.scanner

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.garnerex.core.ml.barcodescanner.camera.WorkflowModel

class BarcodeScanViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val workflowState = MutableLiveData<WorkflowModel.WorkflowState>()

    @JvmField
    val scanResult = MutableLiveData<Any>()

    @JvmField
    val seenCodes = HashSet<Any>()

    @JvmField
    var enabled = false

    fun publishWorkflowState(workflowState: WorkflowModel.WorkflowState) {
        if (workflowState != WorkflowModel.WorkflowState.CONFIRMED) {
            val state = WorkflowModel.WorkflowState.NOT_STARTED
        }
        // Setting value must happen on the main thread, and every state, CONFIRMED or not, is
        // published unchanged.
        this.workflowState.value = workflowState
    }
}
