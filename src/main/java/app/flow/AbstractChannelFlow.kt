/*
 * Base for flows backed by a channel, holding a context, a capacity and an overflow strategy. b
 * merges requested settings into the current ones and returns either this or a copy from copyWith.
 * collect calls produceImpl inside the block given to k0_2.c and passes the resulting channel with
 * the collector to q2_2.d. produceImpl starts a coroutine that runs the subclass's collectTo.
 * toString lists only the settings that differ from capacity -3, SUSPEND and an empty context.
 */
package app.flow

import app.dto2.q2_2
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import u60.b0_2
import u60.j0_2
import u60.k0_2
import w60.p_2
import w60.q_2
import x60.h
import x60.i
import app.flow.o

abstract class AbstractChannelFlow<T>(
    @JvmField val context: CoroutineContext,
    @JvmField val capacity: Int,
    @JvmField val onBufferOverflow: BufferOverflow
) : o<T> {
    abstract fun copyWith(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): AbstractChannelFlow<T>

    open fun getProducer() : h<T>? {
        return null
    }

    final override fun b(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): h<T> {
        // The right operand of + wins on conflicting keys, so this flow's own context elements
        // override the ones passed in.
        val newContext = context + this.context
        var newCapacity = capacity
        var newBufferOverflow = onBufferOverflow
        // Only a SUSPEND request merges; any other strategy replaces both capacity and strategy
        // outright. When merging, a -3 or -2 on one side yields the other side's value, checking
        // this flow's side first. Otherwise the two capacities are summed: 5 and 3 give 8, while
        // Int.MAX_VALUE plus 1 overflows to a negative number and saturates to Int.MAX_VALUE.
        if (onBufferOverflow == BufferOverflow.SUSPEND) {
            val previousCapacity = this.capacity
            // -3 and -2 are special capacities that are not summed
            if (previousCapacity != -3) {
                if (newCapacity != -3) {
                    if (previousCapacity != -2) {
                        if (newCapacity != -2) {
                            // sum both capacities, saturating on overflow
                            newCapacity += previousCapacity
                            if (newCapacity < 0) newCapacity = Int.MAX_VALUE
                        } else {
                            newCapacity = previousCapacity
                        }
                    }
                } else {
                    newCapacity = previousCapacity
                }
            }
            // Under a SUSPEND request this flow keeps its existing strategy.
            newBufferOverflow = this.onBufferOverflow
        }
        return when {
            // Returning this when nothing changed avoids allocating an identical copy.
            newContext == this.context && newCapacity == this.capacity && newBufferOverflow == this.onBufferOverflow -> this
            else -> copyWith(newContext, newCapacity, newBufferOverflow)
        }
    }

    override suspend fun collect(collector: i<T>) {
        k0_2.c {
            val channel = produceImpl(this)
            q2_2.d(collector, channel, true)
        }
    }

    abstract suspend fun collectTo(scope: p_2<T>)

    // extra text for toString, null for none
    open fun additionalToStringProps(): String? = null

    @OptIn(InternalCoroutinesApi::class)
    open fun produceImpl(scope: j0_2): q_2<T> {
        // -3 is never passed on to channel creation; it is replaced by -2 first.
        val capacity = if (capacity == -3) -2 else capacity
        val channel = c10.a_2.a(capacity, onBufferOverflow, 4)
        val newContext = b0_2.b(scope, context)
        val coroutine = w60.o(newContext, channel)
        val block: suspend p_2<T>.() -> Unit = { collectTo(this) }
        // An ATOMIC start cannot be cancelled before the coroutine begins running, so collectTo is
        // entered even if the scope is cancelled right after launch.
        val start = CoroutineStart.ATOMIC
        start.invoke(block, coroutine, coroutine)
        return coroutine
    }

    override fun toString(): String {
        val props = ArrayList<String>(4)
        additionalToStringProps()?.let { props.add(it) }
        if (context !== EmptyCoroutineContext) props.add("context=$context")
        // For example, capacity 2 with every other setting at its default prints as
        // Name[capacity=2].
        if (capacity != -3) props.add("capacity=$capacity")
        if (onBufferOverflow != BufferOverflow.SUSPEND) props.add("onBufferOverflow=$onBufferOverflow")
        return "${this::class.java.simpleName}[${props.joinToString(", ")}]"
    }
}
