/*
 * Extends CommonResponseDTO typed on Any and adds a ClientMeta block plus an untyped data value,
 * both marked transient.
 */
package app.dto2

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.google.gson.annotations.SerializedName

data class ClientCredentialResponse(
        @Transient
        @SerializedName("meta")
        val clientMeta: ClientMeta?,
        @Transient
        @SerializedName("data")
        private var clientData: Any? = null
) : CommonResponseDTO<Any>() {
    /**
     * Prints the meta through ClientMeta's toString and data as whatever object it holds.
     */
    override fun toString(): String {
        return "ClientCredentialResponse(clientMeta=$clientMeta, clientData=$clientData)"
    }
}
