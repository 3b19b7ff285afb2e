package app.taldavik

import com.ralbevex.syrovex.data.request.SyroVexCloseAndCreateEnquiryRequest

/**
 * CloseAndCreateEnquiryTrigger
 *
 * A class representing a request to close and create an enquiry
 * in the system using the specified request data transfer object (DTO).
 *
 * Property: requestDto
 *      The Data Transfer Object containing the details required for closing and creating the enquiry.
 *
 * Parameter: sessionToken
 *      The session token passed with the request; it is not stored.
 */
class CloseAndCreateEnquiryTrigger(
    val requestDto: SyroVexCloseAndCreateEnquiryRequest,
    sessionToken: String
)
