/*
 * An abstract data source that, while it is being constructed, copies settableProducerContext.g
 * into a, calls requestListener.b, and then hands the producer a mode-0 ProducerCallback wrapping
 * itself. Producer results then come back through handleResult and the other ProducerCallback
 * paths. close reports a cancellation only for a source that closed successfully while f() is
 * false.
 */
package app.pipeline

import com.facebook.datasource.b_2
import com.facebook.imagepipeline.producers.c_2
import com.facebook.imagepipeline.producers.g1_2
import com.facebook.imagepipeline.producers.h0_2
import com.facebook.imagepipeline.producers.o1_2
import listener.ProducerRequestListener
import tracing.Tracer

abstract class SettableDataSource(
    producer: g1_2,
    settableProducerContext: o1_2,
    requestListener: h0_2
) : b_2() {
    @JvmField
    val producerContext: o1_2 = settableProducerContext

    @JvmField
    val requestListener: ProducerRequestListener = requestListener

    init {
        Tracer.isTracing()
        a = settableProducerContext.g
        Tracer.isTracing()
        requestListener.b(settableProducerContext)
        Tracer.isTracing()
        // producerContext and requestListener are declared above this block, so they are already
        // assigned when producer.b may call back through the consumer.
        val consumer = ProducerCallback(this, 0)
        producer.b(consumer, settableProducerContext)
    }

    final override fun close(): Boolean {
        val closed = super.close()
        if (!closed) {
            return false
        }
        // If super.close fails, the method returns false with no listener call. Otherwise a false
        // f() triggers onRequestCancellation and producerContext.e().
        val finished = f()
        if (!finished) {
            requestListener.onRequestCancellation(producerContext)
            producerContext.e()
        }
        return true
    }

    open fun handleResult(result: Any?, status: Int, producerContext: o1_2) {
        val isLast = c_2.a(status)
        val resultSet = j(result, isLast, producerContext.g)
        // onRequestSuccess fires only when j accepts the result and c_2.a(status) is true. For
        // example, j returning true with isLast false returns without notifying.
        val state = if (resultSet)  {isLast}
            else  {false}

        if (!state) {
            return
        }
        requestListener.onRequestSuccess(this.producerContext)
    }
}
