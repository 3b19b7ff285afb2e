package app.events

import app.enquiry.VehicleInsuranceEnquiryResponse

/** Posted on the event bus with the answer to a vehicle insurance payment status poll. */
class VehicleInsuranceEnquiryEvent(@JvmField val response: VehicleInsuranceEnquiryResponse?)
