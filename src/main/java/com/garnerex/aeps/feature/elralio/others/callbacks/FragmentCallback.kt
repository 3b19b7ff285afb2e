package com.garnerex.aeps.feature.elralio.others.callbacks

interface FragmentCallback {
    /** Whether the host may pop this fragment on back. */
    fun canGoBack(): Boolean
}
