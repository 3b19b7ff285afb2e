package app.logging

import android.os.Bundle
import app.common.InstanceManager
import app.events.EventRecord
import java.util.ArrayList

// Library parts of CommonUtils2.kt, moved here unchanged: library int pools, an instance manager and an event-list bundler that no app code calls.
internal object CommonUtils2LibraryParts {
    @JvmField
    var cachedNames: Array<String>? = null

    @JvmField
    val intPool7 = com.pritanor.android.d.j(7)

    @JvmField
    val instanceManager = InstanceManager()

    @JvmField
    val intPool8 = com.pritanor.android.d.j(8)

    @JvmField
    val intPool9 = com.pritanor.android.d.j(9)

    @JvmField
    val intPool10 = com.pritanor.android.d.j(10)

    @JvmField
    val intPool11 = com.pritanor.android.d.j(11)

    /**
     * Turns each EventRecord into a Bundle holding its type and timestamp, keeping input order. An
     * empty input gives an empty list.
     */
    @JvmStatic
    fun list(events: ArrayList<EventRecord>): ArrayList<Bundle> {
        val list = ArrayList<Bundle>()
        for (event in events) {
            val bundle = Bundle()
            bundle.putInt("event_type", event.type)
            bundle.putLong("event_timestamp", event.timestamp)
            list.add(bundle)
        }
        return list
    }
}
