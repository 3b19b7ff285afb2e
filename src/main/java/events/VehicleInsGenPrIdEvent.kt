package events

import vehicleins.VehicleInsGenPrIdResponse

/** Posted when a vehicle insurance payment-request id is generated. */
class VehicleInsGenPrIdEvent(val response: VehicleInsGenPrIdResponse)
