/*
 * Holds static values for coroutine stack traces: class names read once through reflection, with
 * constant fallback strings if reading them throws, and a synthetic StackTraceElement used as a
 * completion marker.
 */
package app.coroutine

import com.bumptech.glide.d_2
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

abstract class CoroutineDebugInfo {
    companion object {
        const val DEFAULT_STATE = 0

        private val base = BaseContinuationImpl::class.java
        private val stacktrace = CoroutineDebugInfo::class.java
        private val baseClassName = runCatching { base.canonicalName }.getOrDefault("kotlin.coroutines.jvm.internal.BaseContinuationImpl")
        private val stacktraceClassName = runCatching { stacktrace.canonicalName }.getOrDefault("kotlinx.coroutines.internal.StackTraceRecoveryKt")

        internal val coroutineSimpleName: String = d_2::class.java.simpleName

        /**
         * Frame 0 of a new Exception is this initializer, so the marker carries this file's name
         * and line.
         */
        internal val fakeCompletion: StackTraceElement =
            Exception().stackTrace[0].let {
                StackTraceElement("_COROUTINE.$coroutineSimpleName", "_", it.fileName, it.lineNumber)
            }
    }
}
