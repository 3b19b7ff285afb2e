/*
 * Enumerates exactly two actions, start and stop, as distinct constant values.
 */
package com.pridelor.merchant

enum class Actions {
    START,
    STOP
}
