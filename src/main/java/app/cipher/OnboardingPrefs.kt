package app.cipher

import app.callback3.CancelDialogClickListener

/**
 * The soundbox flow the user picked (REPLACE or COLLECT) and the screen name its analytics tags
 * carry. An instance is a cancel listener that only lets the dialog close.
 */
class OnboardingPrefs : CancelDialogClickListener {

    override fun onCancelDialogListener() {
    }

    companion object {
        @JvmField
        var selectedAction: String? = null

        @JvmField
        var screenName: String? = null

        // The flow is read under this name where it was picked as selectedAction.
        @JvmStatic
        val soundboxFlowType: String?
            get() = selectedAction
    }
}
