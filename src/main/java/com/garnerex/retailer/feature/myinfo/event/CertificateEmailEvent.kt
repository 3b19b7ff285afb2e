package com.garnerex.retailer.feature.myinfo.event

import com.garnerex.retailer.feature.myinfo.response.CertificateEmailResponse

/**
 * Result of the request that e-mails the training certificate, posted on the event bus.
 */
class CertificateEmailEvent(var response: CertificateEmailResponse?)
