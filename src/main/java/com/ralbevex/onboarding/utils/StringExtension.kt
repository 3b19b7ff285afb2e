package com.ralbevex.onboarding.utils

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
