/*
 * Property reference that reads a Timestamp's nanoseconds; get casts its argument, so a null or
 * non-Timestamp throws.
 */
package app.firebase.executors

import com.google.firebase.Timestamp
import kotlin.jvm.internal.PropertyReference1Impl

object TimestampNanosecondsProperty : PropertyReference1Impl(Timestamp::class.java, "nanoseconds", "getNanoseconds()I", 0) {

  override fun get(timestamp: Any?): Any? = (timestamp as Timestamp).nanoseconds
}
