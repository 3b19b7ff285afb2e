/*
 * Saves and restores ThreadContextElement values around coroutine code: updateThreadContext2
 * installs the context's values and returns a state object, and restoreThreadContext2 must later
 * receive that same state with the same context. The state's shape follows the element count: a
 * sentinel for none, the single element's old value for one, or a ConsentRequestDTO of elements
 * and old values for several.
 */
package app.coroutine

import app.common.StatusCode
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal abstract  class ThreadContextUtil {
    companion object{
        val NO_THREAD_ELEMENTS =
           StatusCode("NO_THREAD_ELEMENTS", 3)

     /**
      * COUNT_FOLDER yields 0 for no elements, the element itself for exactly one, and an Int for
      * more; three elements give 3.
      */
     fun countThreadElements(context: CoroutineContext): Any {
        return context.fold(0, COUNT_FOLDER)!!
    }

     fun updateThreadContext2(context: CoroutineContext, oldState: Any?): Any? {
        val countOrElement = oldState ?: countThreadElements(context)
        return when (countOrElement) {
            0 -> {
                NO_THREAD_ELEMENTS
            } // very fast path when there are no thread context elements
            is Int -> {
                context.fold(ConsentRequestDTO(context, countOrElement), UPDATE_STATE)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                countOrElement as ThreadContextElement<Any?>
                countOrElement.updateThreadContext(context)
            }
        }
    }

fun restoreThreadContext2(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return // very fast path when there are no thread context elements
    if (oldState is ConsentRequestDTO) {
        @Suppress("UNCHECKED_CAST")
        for (i in oldState.elements.indices.reversed()) { // iterate in reversed order
            val element = oldState.elements[i] as ThreadContextElement<Any?>
            element.restoreThreadContext(context, oldState.values[i])
        }
    } else {
        // With one element the state is just its old value, so the element is found again by
        // folding the context.
        context.fold(null, FIND_ELEMENT)!!.let { element ->
            @Suppress("UNCHECKED_CAST")
            (element as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
        }
    }
}
    }

}
