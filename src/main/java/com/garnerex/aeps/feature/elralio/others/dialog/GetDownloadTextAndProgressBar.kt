package com.garnerex.aeps.feature.elralio.others.dialog

import android.widget.TextView
import com.zalmevex.apblib.view.CircularProgressBar

/**
 * Callback through which the download dialog passes its progress bar, percentage text and status
 * text views to the caller.
 */
interface GetDownloadTextAndProgressBar {
    fun getTextAndProgressBar(
        progressBar: CircularProgressBar,
        percentageText: TextView,
        statusText: TextView
    )
}
