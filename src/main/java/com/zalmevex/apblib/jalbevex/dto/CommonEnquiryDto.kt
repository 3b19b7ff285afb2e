/*
 * Data class holding one nullable, mutable prId value.
 */
package com.zalmevex.apblib.jalbevex.dto

data class CommonEnquiryDto (
    var prId: String?
)
