/*
 * Wraps a single message text in a data class visible only within this module.
 */
package com.ralbevex.onboarding.data

internal data class ErrorMessage(
        val message: String
)
