package app.reactnative2

import android.app.Activity
import com.facebook.fresco.ui.common.ImageLoadStatus
import com.facebook.react.devsupport.DoubleTapReloadRecognizer
import dp.c_2
import gn.f_2
import lp.t_2
import oo.g_2
import app.reactnative2.a_2

/**
 * Keeps a host activity and tag, creates views with the Fabric flag and attaches or
 * detaches listeners on the host.
 */
open class FabricHostHolder {
    var source: Any? = null
    var enabled: Boolean = false
    val host: Any?
    val tag: Any?
    val listener: Any?
    var recognizer: Any? = null
    var forwarder: Any? = null
    var delegate: Any? = null

    /** Constructor shape A: (activity, holder, tag). */
    constructor(activity: Activity, holder: ww.b_2, tag: String?) {
        this.host = activity
        this.tag = tag
        this.listener = null
        this.recognizer = DoubleTapReloadRecognizer()
        this.delegate = holder
    }

    /** Constructor shape B: (activity, tag). */
    constructor(activity: Activity, tag: String?) {
        this.host = activity
        this.tag = tag
        this.listener = null
        this.recognizer = DoubleTapReloadRecognizer()
        this.forwarder = null
    }

    /**
     * The Fabric flag is the value from the last attachListeners call, and false before any call.
     */
    open fun createView(): t_2 = t_2(host as Activity).apply { setIsFabric(enabled) }
    fun onStateChanged(@Suppress("UNUSED_PARAMETER") event: g_2) {}
    fun updateStatus(event: g_2, status: ImageLoadStatus) {
        event.d = status
    }

    /**
     * Stores the flag. When true, lazily creates the delegate, the listener and the
     * forwarder and registers them on the host; when false, removes them from it.
     */
    fun attachListeners(attached: Boolean) {
        // The flag is stored first, so views created after this call use the new value.
        enabled = attached
        if (attached) {
            val currentDelegate = delegate as vn.b_2?
            val activityTag = tag

            // Existing instances are kept, so attaching again registers the same delegate and
            // forwarder.
            if (currentDelegate == null) {
                // If source was never assigned, the delegate is built with null.
                delegate = vn.b_2(source as nn.a_2?, activityTag as g_2?, this, listener as f_2?)
            }
            if ((recognizer as? a_2) == null) {
                recognizer = a_2(source as nn.a_2?, activityTag as g_2?)
            }
            // The forwarder wraps recognizer, so recognizer must be set before this point.
            if ((forwarder as c_2?) == null) {
                forwarder = c_2(recognizer as a_2?)
            }
            // Both constructors store an Activity as host, and here it must also be a tn.c_2 or
            // the cast throws.
            val realDelegate = delegate as vn.b_2?
            if (realDelegate != null) {
                (host as tn.c_2).b(realDelegate)
            }
            val currentForwarder = forwarder as c_2?
            if (currentForwarder != null) {
                (host as tn.c_2).s(currentForwarder)
            }
        } else {
            // Detaching leaves the fields set, so a later attach registers the same instances
            // again.
            val realDelegate = delegate as vn.b_2?
            if (realDelegate != null) {
                val lock = (host as tn.c_2).e
                // The remove runs while holding the same object whose list it changes.
                synchronized(lock) {
                    lock.a.remove(realDelegate)
                }
            }
            val currentForwarder = forwarder as c_2?
            if (currentForwarder != null) {
                (host as tn.c_2).w(currentForwarder)
            }
        }
    }
}
