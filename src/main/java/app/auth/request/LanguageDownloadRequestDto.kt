/*
 * Request body holding a language code, customer id, download-required flag and optional handle
 * number, which Gson writes under the given keys. The customer id key is the lowercase customerid.
 */
package app.auth.request

import com.zalmevex.apblib.dto.GenericRequestDTO
import com.google.gson.annotations.SerializedName

class LanguageDownloadRequestDto(
    @SerializedName("languageCode")
    private var languageCode: String,
    @SerializedName("customerid")
    private var customerId: String,
    @SerializedName("downloadRequired")
    private var downloadRequired: Boolean,
    @SerializedName("customerhandleNumber")
    private var customerHandleNumber: String?,
) : GenericRequestDTO() {

}
