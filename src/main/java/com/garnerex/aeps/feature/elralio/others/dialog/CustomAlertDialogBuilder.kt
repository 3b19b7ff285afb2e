/*
 * Collects dialog texts through chained setters that all write into one AlertDialogData and return
 * the builder. The build method then checks that the required fields were set and returns that
 * same object.
 */
package com.garnerex.aeps.feature.elralio.others.dialog

class CustomAlertDialogBuilder {
    private val alertDialogData: AlertDialogData = AlertDialogData()
    fun button1(text: String): CustomAlertDialogBuilder {
        alertDialogData.button1 = text
        return this
    }

    /**
     * Optional: if never called, button2 stays null.
     */
    fun button2(text: String): CustomAlertDialogBuilder {
        alertDialogData.button2 = text
        return this
    }

    fun button3(text: String): CustomAlertDialogBuilder {
        alertDialogData.button3 = text
        return this
    }

    fun body(message: String): CustomAlertDialogBuilder {
        alertDialogData.message = message
        return this
    }

    fun header(header: String): CustomAlertDialogBuilder {
        alertDialogData.header = header
        return this
    }

    /**
     * Checks run in order header, body, button1, so only the first missing field is reported. The
     * returned object is the builder's own instance, so later setter calls still change it.
     */
    fun build(): AlertDialogData {
        if (!alertDialogData.isHeaderInitialize) {
            throw RuntimeException("Header is not passed in CustomAlertDialogBuilder")
        }
        if (!alertDialogData.isBodyInitialize) {
            throw RuntimeException("Body is not passed CustomAlertDialogBuilder")
        }
        if (!alertDialogData.isButton1Initialize) {
            throw RuntimeException("Please pass at least one single button as a perameter")
        }
        return this.alertDialogData
    }
}
