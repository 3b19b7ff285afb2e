/*
 * Forwards producer results, progress, failures and cancellation to its owner, cast according to
 * mode: 0 means a SettableDataSource and any other value a y0_2. SettableDataSource creates
 * instances with mode 0, and the secondary constructor fixes mode 1, so owner's type must match
 * mode or each callback's cast throws.
 */
package app.pipeline

import com.bumptech.glide.d_2
import com.facebook.common.util.TriState
import com.facebook.imagepipeline.producers.c_2
import com.facebook.imagepipeline.producers.y0_2
import tracing.Tracer
import java.io.Closeable

/**
 * Consumer that forwards producer callbacks either to a [SettableDataSource] (mode 0)
 * or to a multiplexing producer (any other mode).
 */
class ProducerCallback(
    @JvmField val owner: Any,
    @JvmField var mode: Int) : c_2() {

    constructor(producer: y0_2) : this(producer, 1)

    // Detaches this consumer from the producer if it is still the active one.
    private fun detachFromProducer() {
        try {
            Tracer.isTracing()
            val producer = owner as y0_2
            synchronized(producer) {
                // Only the consumer stored in producer.g may clear the shared fields. A stale
                // consumer returns here without touching them, and the finally block still runs.
                if (producer.g !== this) {
                    return
                }
                producer.g = null
                producer.f = null
                y0_2.b(producer.c)
                producer.c = null
            }
            // This runs after the lock is released and is reached only when this consumer was the
            // active one.
            producer.i(TriState.UNSET)
        } finally {
            Tracer.isTracing()
        }
    }

    override fun h(status: Int, result: Any?) {
        if (mode != 0) {
            // In a non-zero mode, the result must be Closeable or null, otherwise this cast
            // throws.
            val closeable = result as Closeable?
            try {
                Tracer.isTracing()
                val producer = owner as y0_2
                producer.g(this, closeable, status)
            } finally {
                Tracer.isTracing()
            }
        } else {
            val source = owner as SettableDataSource
            // The data source's own producerContext is passed along with the result and status.
            source.handleResult(result, status, source.producerContext)
        }
    }

    override fun j(progress: Float) {
        if (mode != 0) {
            try {
                Tracer.isTracing()
                val producer = owner as y0_2
                producer.h(this, progress)
            } finally {
                Tracer.isTracing()
            }
        }
        else  (owner as SettableDataSource).i(progress)
    }

    override fun f(throwable: Throwable) {
        if (mode != 0) {
            try {
                Tracer.isTracing()
                (owner as y0_2).f(this, throwable)
            } finally {
                Tracer.isTracing()
            }
        }
        else{
            val source = owner as SettableDataSource
            val context = source.producerContext
            // The listener hears of the failure only when source.h returns true for this throwable
            // and context.g; a false return leaves it silent.
            if (source.h(throwable, context.g)) {
                val listener = source.requestListener
                listener.onRequestFailure(context, throwable)
            }
        }
    }

    override fun d() {
        if (mode != 0) {
            detachFromProducer()
        } else {
            val source = owner as SettableDataSource
            // Holding the source's lock here keeps its call to e() serialised with other code that
            // synchronizes on the same source.
            synchronized(source) {
                d_2.r(source.e())
            }
        }
    }
}
