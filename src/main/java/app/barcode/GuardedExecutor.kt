/*
 * Wraps another executor and drops commands without notice once cancelled is set. Each accepted
 * command is wrapped in a DispatchTask, built with 27 and this executor, and then forwarded.
 */
package app.barcode

import app.dispatch.DispatchTask
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

internal class GuardedExecutor(private val delegate: Executor) : Executor {
    val cancelled = AtomicBoolean()

    override fun execute(command: Runnable) {
        if (cancelled.get()) {
            return
        }

        val task = DispatchTask(27, this, command)
        delegate.execute(task)
    }
}
