/*
 * Gathers string error codes as constants so callers compare against one shared value.
 */
package com.ralbevex.onboarding.utils

object ErrorCode {


    const val EC1010 = "1010"

    const val EC1037 = "1037"

    const val EC1643 = "1643"

}
