/*
 * Fold step that keeps the first ThreadContextElement met and ignores later ones.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal val FIND_ELEMENT = { result: ThreadContextElement<*>?, element: CoroutineContext.Element ->
    result ?: element as? ThreadContextElement<*>
}
