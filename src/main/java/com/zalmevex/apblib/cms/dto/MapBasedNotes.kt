package com.zalmevex.apblib.cms.dto

// -----------------------------
// Map Based Higher Denomination
// -----------------------------

data class MapBasedNotes(
    val notes: Map<String, Int>
)
