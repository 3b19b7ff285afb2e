package com.garnerex.aeps.feature.elralio.enum_

/** How the card was read: magnetic stripe (swipe) or chip (dip). */
enum class TransactionMode {
    DEFAULT,
    SWIPE,
    DIP
}
