package com.zalmevex.apblib.cms.dto

/** The section of the CMS denomination table that a note or coin belongs to. */
enum class DenominationType {
    HIGHER_NOTE,
    LOWER_NOTE,
    COIN
}
