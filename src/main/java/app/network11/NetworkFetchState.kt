/*
 * Adds three timing fields for one fetch to its c0_2 base. FetchCallback sets responseTime from
 * SystemClock.elapsedRealtime(), and fields that are never set stay 0.
 */
package app.network11

import com.facebook.imagepipeline.producers.c0_2
import com.facebook.imagepipeline.producers.c_2
import com.facebook.imagepipeline.producers.h1_2

class NetworkFetchState(consumer: c_2, producerContext: h1_2) : c0_2(consumer, producerContext) {
    @JvmField
    var startTime: Long = 0
    @JvmField
    var responseTime: Long = 0
    @JvmField
    var endTime: Long = 0
}
