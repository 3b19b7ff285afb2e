/*
 * Plain value for one home quick action: an id, a title and an icon.
 */
package com.pridelor.merchant.feature.home.model

data class HomeQuickAction(
    val id: Int,
    val title: String,
    val icon: Int
)
