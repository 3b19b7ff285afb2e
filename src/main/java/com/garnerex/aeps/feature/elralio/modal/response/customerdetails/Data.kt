/*
 * Holds a name plus masked Aadhaar and card numbers as non-null strings.
 */
package com.garnerex.aeps.feature.elralio.modal.response.customerdetails

data class Data(
    val name: String,
    val maskAadhaarNo: String,
    val maskCardNo: String
)
