/*
 * Callbacks for a string result, or for a failure that carries no details.
 */
package com.ralbevex.onboarding.biometricnetwork

interface SendDataListner {

    fun bmdResponse(data : String)
    fun bmdFailure()

}
