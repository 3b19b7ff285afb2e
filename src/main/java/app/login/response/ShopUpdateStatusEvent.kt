package app.login.response

import app.dto3.JsonApbResponse

/** Posted on the event bus with the answer of the shop update status request; MyProfileFragment hears it. */
class ShopUpdateStatusEvent(val response: JsonApbResponse?)
