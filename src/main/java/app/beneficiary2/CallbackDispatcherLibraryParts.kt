package app.beneficiary2

import image.CloseableBitmapReference
import imageloader.BitmapSource
import imageloader.BitmapResult
import ui.handler.HandlerHolder
import reporting.ErrorReporter

// Modes 13, 14 and the last one of CallbackDispatcher (its invoke branches and its Throwable
// overload), moved here unchanged and left out of the build: they are an image library's own
// callbacks (a bitmap source taking a closeable bitmap reference, a handler dropping its runnable,
// an error reporter), whose types stand nowhere in the tree, and no source builds
// CallbackDispatcher with them.
private class CallbackDispatcherLibraryParts(private val mode: Int, private val target: Any?, private val argument: Any?) {
    fun invoke(p: Any?) {
        when (mode) {
            13 -> {
                // A null reference keeps the previous result. isLoading is cleared in both cases.
                val ref = p as CloseableBitmapReference?
                if (ref != null) {
                    (target as BitmapSource).result = BitmapResult(argument as Int?, ref)
                }
                (target as BitmapSource).isLoading.set(false)
            }
            14 -> {
                // Mode 14 removes the argument Runnable from the handler. Every other mode reports
                // argument, not the throwable.
                invoke(p as Throwable?)
            }
            else -> {
                invoke(p as Throwable?)
            }
        }
    }

    private operator fun invoke(th: Throwable?) {
        when (mode) {
            14 -> {
                (target as HandlerHolder).handler.removeCallbacks(argument as Runnable)
            }
            else -> {
                (target as ErrorReporter).report(argument)
            }
        }
    }
}
