package app.bridge3

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The pool that the promoter screens submit their background requests to. */
object ExecutorHolder {
    @JvmField
    val executor: ExecutorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())
}
