package com.ralbevex.onboarding.biometricnetwork

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The one background thread on which the biometric module runs its network tasks, in turn.
 */
object ThreadUtils {
    private val executor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    @JvmStatic
    fun getSingleThreadedExecutor(): ExecutorService = executor
}
