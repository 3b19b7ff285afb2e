/*
 * Declares a single callback that receives one value of type V.
 */
package com.ralbevex.onboarding.utils

interface EventHandler<V> {
    fun onEvent(any: V)
}
