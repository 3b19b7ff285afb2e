package document

import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * Reply of the document-upload config call (api/v1/document-upload/get-config-data), in the common APB envelope.
 */
class DocumentConfigResponse : CommonResponseDTO<Any?>()
