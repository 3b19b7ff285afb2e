package app.datepicker

import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * Reply of the merchant document-details call (api/v1/document-upload/get-documents), in the common APB envelope.
 */
class DocumentListResponse : CommonResponseDTO<Any?>()
