package com.zalmevex.apblib.cms.dto

// -----------------------------
// Map Based Lower Denominations
// -----------------------------

data class MapBasedLower(
    val notes: Map<String, Int>,
    val coins: Map<String, Int>
)
