/*
 * Declares two callAPYJourney overloads; the second also takes a mobile string.
 */
package com.zalmevex.apblib.webview

interface ApyInterface {
    fun callAPYJourney(label: String,useCase: String)
    fun callAPYJourney(label: String,useCase: String,mobile: String)
}
