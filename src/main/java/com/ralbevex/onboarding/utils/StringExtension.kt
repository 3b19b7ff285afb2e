package com.ralbevex.onboarding.utils

import com.google.gson.Gson
import kotlin.text.isWhitespace

/**
 * Keeps letters, digits, whitespace, '-', '/' and ','. For example, "Flat #12, A-1." becomes "Flat
 * 12, A-1". Letters include non-Latin scripts.
 */
fun String.removeSpecialCharacters(): String {
    val stringBuilder = StringBuilder()
    for (char in this) {
        if(char.isLetterOrDigit() || char.isWhitespace() || char.toString() == "-" || char.toString() == "/" || char.toString() == ","){
            stringBuilder.append(char)
        }

    }
    return stringBuilder.toString()
}

/** This JSON text read by Gson as an instance of [type]. */
fun <T> String.fromJson(type: Class<T>): T = Gson().fromJson(this, type)
