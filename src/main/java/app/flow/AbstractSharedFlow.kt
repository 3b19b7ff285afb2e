/*
 * Tracks collector slots for a shared flow under the object's monitor. allocateSlot grows the slot
 * array when needed and scans round-robin from nextIndex for a slot whose a(this) accepts.
 * freeSlot hands the slot back through b(this) and resumes the continuations it returns. Both
 * update the optional subscription counter outside the lock.
 */
package app.flow

import kotlin.coroutines.resume
import app.flow.b_2

abstract class AbstractSharedFlow<S : b_2<*>> {
    @JvmField var slots: Array<S?>? = null

    @JvmField var nCollectors = 0

    @JvmField var nextIndex = 0

    @JvmField var subscriptionCount: SubscriptionCount? = null

    abstract fun createSlot(): S
    abstract fun createSlotArray(): Array<S?>

    fun allocateSlot(): S {
        val subscriptionCount: SubscriptionCount?
        val slot = synchronized(this) {
            val slots = slots.let {
                when (it) {
                    null -> createSlotArray().also { slots = it }
                    else -> when {
                        // The array doubles once every slot may be taken. For example, 2
                        // collectors in a 2-slot array give a 4-slot copy whose new entries are
                        // null and get filled on demand.
                        nCollectors >= it.size -> it.copyOf(2 * it.size).also { slots = it }
                        else -> it
                    }
                }
            }
            var index = nextIndex
            var slot: S
            // The scan wraps to index 0 after the last slot, and nextIndex then starts the next
            // search just past the slot taken.
            while (true) {
                slot = slots[index] ?: createSlot().also { slots[index] = it }
                index++
                if (index >= slots.size) index = 0
                @Suppress("UNCHECKED_CAST")
                if ((slot as b_2<Any>).a(this)) break // break when found and allocated free slot
            }
            nextIndex = index
            nCollectors++
            // read the subscription count before releasing the lock
            subscriptionCount = this.subscriptionCount
            slot
        }
        // increments  subscription count
        subscriptionCount?.apply { increment(1) }
        return slot
    }

    fun freeSlot(slot: S) {
        // Release the slot (free up a place for one collector)
        val subscriptionCount: SubscriptionCount?
        val resumes = synchronized(this) {
            nCollectors--
            subscriptionCount = this.subscriptionCount
            // With no collectors left, the next scan restarts from the first slot.
            if (nCollectors == 0) nextIndex = 0
            @Suppress("UNCHECKED_CAST")
            (slot as b_2<Any>).b(this)
        }
        // Continuations are resumed after the lock is released, so resumed code never runs while
        // holding it.
        for (cont in resumes) cont?.apply { resume(Unit) }
        // decrements subscription count
        subscriptionCount?.apply { increment(-1) }
    }


    public fun getOrCreateSubscriptionCount(): SubscriptionCount {

        return synchronized(this) {
            // The counter is created lazily and seeded with the current collector count, so later
            // increments and decrements stay in step.
            subscriptionCount ?: SubscriptionCount(nCollectors).also { subscriptionCount = it }
        }
    }
}
