package com.garnerex.aeps.feature.elralio.others.dialog

interface ReKeyDialogClickListener {
    fun onClick()
}
