/*
 * Holds one JsonApbResponse in a read-only property, adding no other behavior.
 */
package app.login.response

import app.dto3.JsonApbResponse

class ShopAddressResponseWrapper (val response: JsonApbResponse)
