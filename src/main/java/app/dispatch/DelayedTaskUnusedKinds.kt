package app.dispatch

import com.garnerex.aeps.feature.elralio.view.MAtmHomeActivity

// Kind 6 of DelayedTask's run, moved here unchanged and left out of the build: no source builds
// DelayedTask with kind 6, and what it calls stands nowhere in the tree (MAtmHomeActivity.fetchBalanceNow).
private fun delayedTaskUnusedKinds(opcode: Int) {
        when (opcode) {
            6 -> {
                MAtmHomeActivity.fetchBalanceNow()
            }
        }
}
