/*
 * Fold step that installs each ThreadContextElement's value and records the element and its
 * previous value at the next index of the ConsentRequestDTO.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal val UPDATE_STATE = { state: ConsentRequestDTO, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        @Suppress("UNCHECKED_CAST")
        element as ThreadContextElement<Any?>
        val oldValue = element.updateThreadContext(state.context)
        val i = state.index++
        state.values[i] = oldValue
        state.elements[i] = element
    }
    state
}
