/*
 * Callback that receives which alert dialog button was clicked.
 */
package com.garnerex.aeps.feature.elralio.others.dialog

interface CustomDialogClickListener {
    fun onClick(clicked: AlertButtonClicked)
}
