/*
 * Holds the bundle keys FirebaseUtil uses for method, version and exception parameters.
 */
package com.ralbevex.onboarding.analytics

object FirebaseConstants {
    const val METHOD_NAME = "methodName"
    const val VERSION_NAME = "versionName"
    const val EXCEPTION = "exception"
}
