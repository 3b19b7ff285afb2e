/*
 * Implementers return a string from collectDmtInputs and handle returnToDmt with a customer ID.
 */
package com.zalmevex.apblib.webview

interface DmtWebviewInterface {
    fun collectDmtInputs(): String
    fun returnToDmt(customerID: String)
}
