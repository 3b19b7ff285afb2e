package app.tasks

/**
 * The utility history screen's start-up task, which it hands to ThreadPools.singleExecutor with no
 * arguments and whose answer nothing reads. The first commit does not show its work, so none is
 * made up: it runs and does nothing.
 */
class HistoryBackgroundTask : Runnable {

    override fun run() = Unit
}
