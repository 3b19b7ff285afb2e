/*
 * Callback an implementer receives when an OK action is clicked.
 */
package com.ralbevex.onboarding.utils

interface OkDialogClickListener {
    fun okClicked()
}
