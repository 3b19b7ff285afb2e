package authevents

import app.response3.TypedResponse

/** Posted when the shop-location deviation (geo-fence) check answers. */
class DeviationEvent(val response: TypedResponse)
