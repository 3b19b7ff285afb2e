package com.pridelor.merchant.reactnative.bridge

/**
 * Backticks let the name hold a literal dollar sign, so Kotlin code must quote it the same way.
 */
enum class `Resource$Status` {
    SUCCESS,
    ERROR,
    LOADING
}
