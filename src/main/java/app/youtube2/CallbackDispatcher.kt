/*
 * Acts as one function object whose action depends on kind, with target cast to the type that kind
 * expects; a wrong pairing throws ClassCastException. Kind 0 hands the BackPressHandler's player
 * listener to a fragment, and kind 1 connects a SearchViewController to a SearchBarHost. Kind 3
 * maps a Throwable through the target function. Kinds 2, 4 and any other value pass through the
 * Throwable overload, which resumes a continuation or cancels a handle or token source.
 */
package app.youtube2

import com.google.android.gms.tasks.CancellationTokenSource
import continuations.ResumableContinuation
import dispatch.PlayerHandle
import handles.CancelHandle
import app.screen.SearchBarHost
import app.screen.SearchViewController
import screen.SearchViewListener

/**
 * Shared callback whose action on [target] is selected by [kind].
 */

class CallbackDispatcher(val target: Any, val kind: Int) : (Any?) -> Any? {

    /**
     * Returns Unit for every kind except 3, which returns the mapped Throwable or null.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val playerA = arg as PlayerHandle
                val playerB = (target as BackPressHandler).playerListener
                (playerA as BaseFragment).attachPlayerListener(playerB)
                Unit
            }
            1 -> {
                val searchView = arg as SearchViewController
                val host = target as SearchBarHost
                // The listener is created only once, so later calls keep the one bound to the
                // first SearchViewController.
                if (host.searchViewListener == null) {
                    host.searchViewListener = SearchViewListener(searchView)
                }
                host.setupSearchView()
                if (host.autoFocus) {
                    // Focus is skipped when findScreen returns null or its n is null.
                    SearchBarHost.findScreen(host)?.n?.let {
                        it.setIconified(false)
                        it.requestFocusFromTouch()
                    }
                }
                Unit
            }
            2 -> {
                // The cast makes Kotlin pick the invoke(Throwable) overload, so this does not
                // recurse into this method.
                invoke(arg as Throwable)
                Unit
            }
            3 -> {
                val throwable = arg as Throwable
                @Suppress("UNCHECKED_CAST") val mapper = target as (Throwable) -> Throwable
                // keep the mapped exception only if it still carries the original message;
                // a failing mapper yields null
                try {
                    val mapped = mapper(throwable)
                    // Example: an IOException with message "boom" is kept if the mapped message is
                    // "boom" or "java.io.IOException: boom"; otherwise null is returned.
                    if (throwable.message == mapped.message || mapped.message == throwable.toString())
                        mapped else null
                } catch (_: Throwable) {
                    null
                }
            }
            4 -> {
                invoke(arg as Throwable)
                Unit
            }
            else -> {
                invoke(arg as Throwable)
                Unit
            }
        }
    }

    /**
     * The Throwable is ignored; kind 2 resumes with success, kind 4 cancels a CancelHandle, and
     * any other kind cancels a CancellationTokenSource.
     */
    operator fun invoke(thr: Throwable) {
        when (kind) {
            2 -> (target as ResumableContinuation).resumeWith(kotlin.Result.success(Unit))
            4 -> (target as CancelHandle).cancel()
            else -> (target as CancellationTokenSource).cancel()
        }
    }

}
