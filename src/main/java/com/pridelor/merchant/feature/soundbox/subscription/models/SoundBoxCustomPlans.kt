/*
 * Four plans, each mapped to a string value, for example GOLD to custom_gold.
 */
package com.pridelor.merchant.feature.soundbox.subscription.models

enum class SoundBoxCustomPlans(val value: String) {
    SILVER("custom_silver"),
    GOLD("custom_gold"),
    PLATINUM("custom_platinum"),
    BRONZE("custom_bronze")
}
