package app.taldavik

import com.ralbevex.syrovex.data.request.SyroVexEnquiryRequestDto

/**
 * EnquiryRequest
 *
 * A class representing a request to make an enquiry
 * in the system using the specified request data transfer object (DTO).
 *
 * Property: enquiryRequestDto
 *      The Data Transfer Object containing the details required for the enquiry.
 */
class EnquiryRequest(val enquiryRequestDto: SyroVexEnquiryRequestDto)
