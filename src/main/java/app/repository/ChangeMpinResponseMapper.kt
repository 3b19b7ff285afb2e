package app.repository

import com.pridelor.merchant.core.models.GenericResponseDto
import com.pridelor.merchant.core.network.http.HttpResponse

/**
 * Maps the change-MPIN answer to its body, the GenericResponseDto that the response handler's
 * kind 7 reads.
 */
object ChangeMpinResponseMapper : (HttpResponse<GenericResponseDto>) -> GenericResponseDto? {
    override fun invoke(response: HttpResponse<GenericResponseDto>): GenericResponseDto? = response.data
}
