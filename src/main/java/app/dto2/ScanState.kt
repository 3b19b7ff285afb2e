/*
 * Keeps scan values in one process-wide singleton: message, card lists, selected index, dialog,
 * session id, adapter and binding.
 */
package app.dto2

import android.app.Dialog
import app.binding.MultiLayoutBinding
import app.lormezo.ScannedCardAdapter
import holder.IntHolder

object ScanState {
    var message: String = ""
    /**
     * Reading this before its first assignment throws UninitializedPropertyAccessException.
     */
    lateinit var scannedCards: List<*>
    var otherCards: List<*>? = null

    var selectedIndex: String = "0"

    val scanBuffer = IntHolder(5)
    var progressDialog: Dialog? = null
    var sessionId: String? = null
    var scanHelper: ScannedCardAdapter? = null
    var scanResult: MultiLayoutBinding? = null
}
