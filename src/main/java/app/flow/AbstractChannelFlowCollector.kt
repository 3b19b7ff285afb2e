/*
 * Channel flow over an upstream flow whose single hook is collectFlow. With capacity -3, collect
 * tries to run collectFlow directly in the caller's coroutine, or under a merged context when the
 * dispatcher stays the same. In every other case it falls back to the parent's channel path.
 * collectTo reuses collectFlow by wrapping the producer scope.
 */
package app.flow

import com.garnerex.aeps.feature.elralio.view.checkupdate.f_2
import kotlinx.coroutines.channels.BufferOverflow
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import u60.a0_2
import u60.b0_2
import w60.p_2
import x60.h
import x60.i
import app.flow.q_2

abstract class AbstractChannelFlowCollector<T>(
    capacity: Int,
    context: CoroutineContext,
    onBufferOverflow: BufferOverflow,
    @JvmField val flow: h<T>,
) : AbstractChannelFlow<T>(context, capacity, onBufferOverflow) {

    final override suspend fun collect(collector: i<T>) {
        // default capacity: try to collect in place without a channel
        if (capacity == -3) {
            val collectContext = coroutineContext
            // The fold result chooses between plain context addition and b0_2.a for combining the
            // caller's context with this flow's context.
            val newContext = if (!context.fold(false, a0_2.c)) {
                collectContext + context
            } else {
                b0_2.a(collectContext, context, false)
            }
            // Identical contexts need neither a channel nor a context switch.
            if (newContext == collectContext) {
                return collectFlow(collector)
            }
            // same dispatcher, only other context elements differ
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // Collectors of these two types are used as they are; any other collector is
                // wrapped with f_2 together with the current context.
                val collector1: i<T> = if (collector is DatePickerListener<*> || collector is q_2<*>) collector
                else f_2(collector, coroutineContext)
                w9.a_2.e(newContext, collector1, z60.z_2.b(newContext)) { collectFlow(it) }
                return
            }
        }
        // A non-default capacity or a different dispatcher needs a channel filled by a separate
        // producer coroutine.
        super.collect(collector)
    }

    /**
     * Collect directly to this channel flow.
     */
    abstract suspend fun collectFlow(collector: i<T>)

    final override suspend fun collectTo(scope: p_2<T>) = collectFlow(DatePickerListener(scope))
    final override fun toString(): String {
        return "$flow -> ${super.toString()}"
    }
}
