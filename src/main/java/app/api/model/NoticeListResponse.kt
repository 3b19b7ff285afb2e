package app.api.model

import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * Reply of the notice-list call, in the common APB envelope.
 */
class NoticeListResponse : CommonResponseDTO<Any?>()
