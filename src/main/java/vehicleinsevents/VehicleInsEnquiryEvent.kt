package vehicleinsevents

import vehicleins.VehicleInsEnquiryResponse

/** Posted when a vehicle insurance enquiry answers. */
class VehicleInsEnquiryEvent(val response: VehicleInsEnquiryResponse)
