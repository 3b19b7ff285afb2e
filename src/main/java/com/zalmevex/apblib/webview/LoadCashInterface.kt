/*
 * Declares the load cash journey, opening a URL, and scanning a debit card.
 */
package com.zalmevex.apblib.webview

interface LoadCashInterface {
    fun callLoadCashJourney(mobile: String,amount: String)
    fun openWebURL(url: String)
    fun scanDebitCard()
}
