package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Fold result: 0 for none, the element itself for exactly one, else the count. Example: one
 * element, then a second gives 2, and a third gives 3.
 */
internal val COUNT_FOLDER = { countOrElement: Any?, element: CoroutineContext.Element ->
    when {
        element !is ThreadContextElement<*> -> countOrElement
        countOrElement !is Int -> 2 // a single element found so far is counted as one
        countOrElement == 0 -> element
        else -> countOrElement + 1
    }
}
