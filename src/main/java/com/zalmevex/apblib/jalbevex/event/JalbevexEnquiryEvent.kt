package com.zalmevex.apblib.jalbevex.event

/**
 * Carries the reply of an insurance-platform enquiry: the enquiry or the fulfilment response, which
 * the subscriber tells apart by type.
 */
class JalbevexEnquiryEvent<T>(val response: T)
