package com.zalmevex.apblib

import app.dialog2.SafeDialogFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName

/**
 * Base of the library's dialog fragments: shown as SafeDialogFragment shows them, and naming their
 * journey and screen for analytics as BaseEventFragment's screens do.
 */
abstract class BaseDialogFragment : SafeDialogFragment() {

    abstract fun getEventJourneyName(): FirebaseJourneyName?
    abstract fun getEventScreenName(): FirebaseScreenName?
}
