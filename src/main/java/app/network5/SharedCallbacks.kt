package app.network5

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.components.ComponentContainer
import app.components.ComponentFactory
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import app.dispatch3.SalesReportFragment
import app.glidemanager.GlideLifecycle
import app.glidemanager.RequestManagerFactory
import app.glidemanager.RequestManagerTreeNode
import app.parser.JsonUtils
import app.parser.ValueParser
import app.parser.json.JsonParseException
import app.parser.json.JsonReader
import app.registry.ItemRegistry
import app.settlement.ui.SettlementFragment
import app.vision.VisionResult
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.gms.internal.mlkit_vision_text.zzu
import com.google.android.gms.measurement.internal.g_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.mlkit.common.sdkinternal.j
import com.google.protobuf.z_2
import java.io.IOException
import java.util.HashMap

class SharedCallbacks() :
    RequestManagerFactory,
    g_2,
    z_2,
    Continuation<Bundle, Bundle>,
    ValueParser,
    ComponentFactory,
    MessageDialogListener,
    zzu {

    /**
     * Both dialog buttons only dismiss the dialog and take no further action.
     */
    override fun onSecondButton(dialog: MessageDialog) {
        dialog.dismiss()
    }

    override fun onFirstButton(dialog: MessageDialog) {
        dialog.dismiss()
    }

    companion object {
        var sharedInstance: SharedCallbacks? = null

        /**
         * The fragment receives the time as an Int under the "salesTime" key. Any reader of the
         * arguments must use the same key.
         */
        fun newSalesFragment(salesTime: Int): SalesReportFragment {
            val fragment = SalesReportFragment()
            val args = Bundle()
            args.putInt("salesTime", salesTime)
            fragment.arguments = args
            return fragment
        }

        /**
         * The time is stored as an Int under "settlementTime", a different key from the sales
         * fragment's.
         */
        fun newSettlementFragment(settlementTime: Int): SettlementFragment {
            val fragment = SettlementFragment()
            val args = Bundle()
            args.putInt("settlementTime", settlementTime)
            fragment.arguments = args
            return fragment
        }

        /**
         * These instances hold no per-instance state, so their behaviour is the same. The separate
         * names only tell the roles apart.
         */
        val errorCallback = SharedCallbacks()
        val resultCallback = SharedCallbacks()
        val dismissCallback = SharedCallbacks()
        val rpcCallback = SharedCallbacks()
        val sessionCallback = SharedCallbacks()
        val logCallback = SharedCallbacks()
        val tokenCallback = SharedCallbacks()
    }

    /**
     * Scales the parsed number and rounds it to the nearest whole number. For example, 2.4 at
     * scale 2.0 gives 4.8, which rounds to 5.
     */
    @Throws(JsonParseException::class)
    override fun parse(reader: JsonReader, scale: Float): Any {
        return Math.round(JsonUtils.valueFromObject(reader) * scale)
    }

    override fun create(container: ComponentContainer?): Any {
        return j()
    }

    override fun b(first: String?, second: String?): String? {
        return null
    }

    override fun build(
        glide: Glide,
        lifecycle: GlideLifecycle,
        requestManagerTreeNode: RequestManagerTreeNode,
        context: Context
    ): RequestManager {
        return RequestManager(glide, lifecycle, requestManagerTreeNode, context)
    }

    /**
     * The unchecked cast fails for null or for any input that is not a VisionResult.
     */
    override fun zza(input: Any?): Any? {
        return (input as VisionResult).unwrap()
    }

    constructor(registry: ItemRegistry) : this() {
        HashMap<Any, Any>()
        val map = HashMap<Any, Any>()
        if (-1 != registry.items.size()) {
            map.clear()
            registry.items.size()
        }
    }

    /**
     * Returns the result only on success. On failure it logs at debug level (3) when the "Rpc" tag
     * allows it, then throws SERVICE_NOT_AVAILABLE with the task's exception as the cause.
     */
    @Throws(IOException::class)
    override fun then(task: Task<Bundle>): Bundle {
        if (task.isSuccessful) {
            return task.result as Bundle
        }
        if (Log.isLoggable("Rpc", 3)) {
            Log.d("Rpc", "Error making request: ${task.exception}")
        }
        throw IOException("SERVICE_NOT_AVAILABLE", task.exception)
    }
}
