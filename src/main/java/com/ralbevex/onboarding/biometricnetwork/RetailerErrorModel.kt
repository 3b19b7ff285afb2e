/*
 * Mutable pair of a nullable error flag and a nullable message.
 */
package com.ralbevex.onboarding.biometricnetwork

data class RetailerErrorModel(
    var isError: Boolean?,
    var msg: String?
)
