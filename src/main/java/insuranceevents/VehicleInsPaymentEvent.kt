package insuranceevents

import insuranceresponses.VehicleInsPaymentResponse

/**
 * Posted on the event bus when a vehicle insurance payment returns.
 */
class VehicleInsPaymentEvent(@JvmField val response: VehicleInsPaymentResponse)
