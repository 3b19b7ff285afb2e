/*
 * Pairs a replacement session key with its enquiry interval string.
 */
package com.pridelor.promoter.soundbox.features.replace.models

data class ReplaceInProgress(
    var soundboxReplacementSessionKey: String? = null,
    var enquiryInterval: String? = null,
)
