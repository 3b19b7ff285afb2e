/*
 * Holds the texts for one alert dialog; header, message and button1 must be assigned before they
 * are read, while button2 and button3 may stay null.
 */
package com.garnerex.aeps.feature.elralio.others.dialog

class AlertDialogData {
    lateinit var button1: String
    var button2: String? = null
    var button3: String? = null
    lateinit var header: String
    lateinit var message: String

    /**
     * These flags test initialization through property references, so checking never throws the
     * uninitialized-lateinit exception.
     */
    val isBodyInitialize: Boolean
        get() = this::message.isInitialized

    val isButton1Initialize: Boolean
        get() = this::button1.isInitialized

    val isHeaderInitialize: Boolean
        get() = this::header.isInitialized
}
