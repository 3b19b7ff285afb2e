/*
 * Holds one DebitMobileResponce as a read-only property for passing around.
 */
package app.debitcard.response

import com.zalmevex.apblib.debitcard.Validatemobile.DebitMobileResponce

class MobileResponseHolder(val response: DebitMobileResponce)
