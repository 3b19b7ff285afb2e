/*
 * Property reference returning a Timestamp's seconds; get casts its argument, so null or other
 * types throw.
 */
package app.firebase.executors

import com.google.firebase.Timestamp
import kotlin.jvm.internal.PropertyReference1Impl

object TimestampSecondsProperty : PropertyReference1Impl(Timestamp::class.java, "seconds", "getSeconds()J", 0) {

  override fun get(timestamp: Any?): Any? = (timestamp as Timestamp).seconds
}
