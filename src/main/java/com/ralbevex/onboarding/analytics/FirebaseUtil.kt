/*
 * Sends analytics events through AppHelpers.logFirebaseEvent with the app object, replacing spaces
 * in names and stamping a version into the bundle. Each overload builds or forwards a Bundle and
 * ends in the String-and-Bundle logEvent.
 */
package com.ralbevex.onboarding.analytics

import android.os.Bundle

import com.ralbevex.onboarding.OnBoardingApp

import analytics.AppHelpers

object FirebaseUtil {
    fun logEvent(eventName: String, bundle: Bundle?) {
        var eventName = eventName
        // Spaces become underscores, so logException for class Foo logs the event Foo_exception.
        eventName = eventName.replace(" ".toRegex(), "_")
        // A null bundle gets no version, but the event is still sent.
        bundle?.putString(FirebaseConstants.VERSION_NAME, "25.9.36")
        AppHelpers.logFirebaseEvent(OnBoardingApp, eventName, bundle)
    }

    fun logException(className: String, methodName: String, exception: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseConstants.METHOD_NAME, methodName)
        bundle.putString(FirebaseConstants.EXCEPTION, exception)
        logEvent(className + " exception", bundle)
    }

    fun logEvent(eventType: String) {
        logEvent(eventType, Bundle())
    }

    fun logEvent(eventType: FirebaseOnboardingEvents) {
        // This resolves to the enum-and-Bundle overload, which logs eventType.toString().
        logEvent(eventType, Bundle())
    }

    fun logEvent(eventName: String, key: String, value: String) {
        val bundle = Bundle()

        bundle.putString(key, value)
        logEvent(eventName, bundle)
    }

    fun logEvent(eventType: FirebaseOnboardingEvents, bundle: Bundle) {
        logEvent(eventType.toString(), bundle)
    }
}
