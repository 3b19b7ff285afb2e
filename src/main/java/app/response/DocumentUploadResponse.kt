package app.response

import com.zalmevex.apblib.dto.CommonResponseDTO

/** Reply type of a document upload (DocumentUploadConfig.responseType). */
class DocumentUploadResponse : CommonResponseDTO<Any>()
