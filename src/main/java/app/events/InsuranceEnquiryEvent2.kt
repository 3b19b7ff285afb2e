package app.events

import app.enquiry.VehicleInsuranceEnquiryResponse

/** Posted on the event bus with the answer to a vehicle insurance payment status poll. */
class InsuranceEnquiryEvent2(@JvmField val response: VehicleInsuranceEnquiryResponse?)
