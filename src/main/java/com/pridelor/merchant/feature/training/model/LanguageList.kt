/*
 * One language entry, holding only its name as a string.
 */
package com.pridelor.merchant.feature.training.model

data class LanguageList(
    val language: String
)
