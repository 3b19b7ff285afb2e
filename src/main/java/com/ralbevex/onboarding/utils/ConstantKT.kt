/*
 * Holds fixed error message text for input validation failures, referenced by name as compile-time
 * constants.
 */
package com.ralbevex.onboarding.utils

object ConstantKT {
    const val Err_MIN_REQ = "min 5 characters are required."
    const val Err_ONLY_ALPHABETS = "only numbers are not allowed"
    const val Err_CONSECUTIVE_COMMA = "consecutive ',,' not allowed"
    const val Err_ONE_HYPHEN = "one '-' is allowed per line"
}
