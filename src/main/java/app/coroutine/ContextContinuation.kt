/*
 * Wraps an existing continuation as a scoped coroutine and hands completion states back to it,
 * either through its interceptor or directly on the current thread, while showing the wrapped
 * continuation as the caller frame in coroutine stack traces.
 */
package app.coroutine

import app.dialogs2.resumeCancellable
import app.jobs.CoroutineBase
import app.jobs.recoverState
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

internal open class ContextContinuation(
    @JvmField val continuation: Continuation<Any?>,
    context: CoroutineContext
) : CoroutineBase(context, true), CoroutineStackFrame {
    /**
     * Stack walking continues into the wrapped continuation only when it is itself a stack frame;
     * this frame adds no element of its own.
     */
    final override val callerFrame: CoroutineStackFrame? get() = continuation as? CoroutineStackFrame
    final override fun getStackTraceElement(): StackTraceElement? = null
    final override val isScopedCoroutine: Boolean get() = true

    /**
     * The intercepted path dispatches, so the resume may run on another thread.
     */
    override fun resumeCancellable(state: Any?) {
        continuation.intercepted().resumeCancellable(state.recoverState(), null)
    }

    override fun resumeUndispatched(state: Any?) {
        continuation.resumeWith(state.recoverState())
    }
}
