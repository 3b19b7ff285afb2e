package com.zalmevex.apblib.util

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

/**
 * Times screen loads with Firebase Performance traces, one running trace per name. Without an
 * initialised Firebase app nothing is timed.
 */
object PerformanceTracker {

    @JvmStatic
    val instance: PerformanceTracker
        get() = this

    private val traces = HashMap<String, Trace>()

    @JvmStatic
    fun startTrace(name: String) {
        val trace = try {
            FirebasePerformance.getInstance().newTrace(name)
        } catch (e: IllegalStateException) {
            ApbLogger.error("PerformanceTracker", e.message)
            return
        }
        synchronized(traces) {
            traces.remove(name)?.stop()
            traces[name] = trace
        }
        trace.start()
    }

    @JvmStatic
    fun stopTrace(name: String) {
        synchronized(traces) { traces.remove(name) }?.stop()
    }

    @JvmStatic
    fun startTrace2(name: String) = startTrace(name)

    @JvmStatic
    fun endTrace2(name: String) = stopTrace(name)
}
