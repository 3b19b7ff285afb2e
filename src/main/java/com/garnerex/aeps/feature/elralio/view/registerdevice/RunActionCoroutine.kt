package com.garnerex.aeps.feature.elralio.view.registerdevice

// Runs the completion callback; called from populateKeyInjectionRequest on the main dispatcher
internal suspend fun runActionCoroutine(action: () -> Unit) {
    // Runs on the caller's dispatcher; this function switches no context itself.
    action()
}
