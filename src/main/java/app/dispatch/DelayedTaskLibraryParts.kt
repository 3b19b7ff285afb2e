package app.dispatch

import com.facebook.react.bridge.ReactMarker
import com.facebook.react.bridge.ReactMarkerConstants
import references.CloseableBitmapReference
import metrics.FrameMetricsSampler
import metrics.FrameRegistry
import metrics.FrameBufferHolder
import java.util.Date

// Library parts of DelayedTask.kt, moved here unchanged: they call library internals that the libraries on the class path hold.
private fun delayedTaskLibraryParts(kind: Int, first: Any?, second: Any?) {
    when (kind) {
            12 -> {
                Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT)
                ReactMarker.logMarker(
                    ReactMarkerConstants.CHANGE_THREAD_PRIORITY,
                    "js_default"
                )
            }
            11 -> {
                // 1) Cleanup: release the buffers of entries last updated more than ten seconds ago.
                val now = System.currentTimeMillis()
                val cutoff: Date
                // For example, now = 100000 gives a cutoff of 90000. Entries last updated before
                // that are released.
                cutoff = Date(now - 10000L)
                val entries = FrameRegistry.entries
                synchronized(entries) {
                    // filter builds a separate map, so removing from entries inside the loop does
                    // not touch the collection being iterated.
                    val staleEntries = entries.filter { it.value.lastUpdated < cutoff }
                    for ((viewRef, frameEntry) in staleEntries) {
                        val buffer = frameEntry.value as FrameBufferHolder
                        val frames = buffer.bufferFramesHash
                        for (frame in frames.values) {
                            // Each frame's buffer is closed before the map is cleared, so no
                            // reference is dropped while still open.
                            CloseableBitmapReference.closeSafely(frame.buffer)
                        }
                        frames.clear()
                        buffer.activeIndex = -1
                        FrameRegistry.entries.remove(viewRef)
                    }
                }

                // 2) Re-schedule.
                val nextTask = FrameMetricsSampler.cleanupTask
                val handler = FrameMetricsSampler.handlerHolder.value
                // Cleanup reposts itself every 10 s unconditionally, and this is what keeps the
                // cycle running.
                handler.postDelayed(nextTask, 10000L)
            }
            10 -> {
                // 1) Snapshot & reset the three counters in one go.
                val jank = FrameMetricsSampler.jankCounter.getAndSet(0)
                val slow = FrameMetricsSampler.slowCounter.getAndSet(0)
                // getAndSet reads and zeroes each counter atomically, so counts added meanwhile go
                // to the next round.
                val frozen = FrameMetricsSampler.frozenCounter.getAndSet(0)
                // For example, jank 90, slow 8 and frozen 2 give a total of 100 and ratios 0.90,
                // 0.08 and 0.02. No threshold is met, so the pending counts are cleared without
                // being recorded.
                val total = (jank + slow + frozen).toFloat()

                // With a zero total, pendingCounts is not cleared and carries over to the next
                // round.
                if (total > 0) {
                    // 2) Compute ratios.
                    val jankRatio = jank.toFloat() / total
                    val slowRatio = slow.toFloat() / total
                    val frozenRatio = frozen.toFloat() / total

                    val entriesMap = FrameMetricsSampler.pendingCounts

                    // 3) If the slow or frozen share exceeds its threshold, subtract the pending counts.
                    if (slowRatio > 0.25f || frozenRatio > 0.10f) {
                        for ((key, value) in entriesMap) {
                            FrameMetricsSampler.record(key, -value)
                        }
                    } else if (jankRatio > 0.98f) {
                        // 4) Otherwise, if the jank share is above 0.98, add the pending counts.
                        for ((key, value) in entriesMap) {
                            FrameMetricsSampler.record(key, value)
                        }
                    }

                    // 5) Clear pending counts.
                    entriesMap.clear()
                }

                // 6) Re-schedule the sampling task.
                val handler = FrameMetricsSampler.handlerHolder.value
                // Sampling reposts every 2 s even when nothing was counted.
                handler.postDelayed(
                    FrameMetricsSampler.sampleTask,
                    2000L
                )
            }
    }
}
