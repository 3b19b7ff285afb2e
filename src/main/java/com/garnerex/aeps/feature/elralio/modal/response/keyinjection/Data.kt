/*
 * Key injection response data; every field is nullable and defaults to null, so any subset may be
 * absent.
 */
package com.garnerex.aeps.feature.elralio.modal.response.keyinjection

data class Data
    (
    val id: String? = null,
    val model: String? = null,
    val firmwareVersion: String? = null,
    val serialNumber: Int? = null,
    val active: Boolean? = null,
    var ipek: String? = null,
    var iksn: String? = null,
    var kcv: String? = null
)
