package app.location

import app.response3.TypedResponse

/** Posted when the home screen's shop-location deviation (geo-fence) check answers. */
class LocationDeviationResponse(val data: TypedResponse)
