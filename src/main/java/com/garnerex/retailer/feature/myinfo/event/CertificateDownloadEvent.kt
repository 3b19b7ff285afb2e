package com.garnerex.retailer.feature.myinfo.event

import com.garnerex.retailer.feature.myinfo.response.CertificateDownloadResponse

/**
 * Result of the training-certificate download request, posted on the event bus.
 */
class CertificateDownloadEvent(var response: CertificateDownloadResponse?)
