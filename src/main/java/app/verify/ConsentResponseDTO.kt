package app.verify

import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * Answer to the consent submission; its meta tells whether the consent was recorded.
 */
class ConsentResponseDTO : CommonResponseDTO<Any>()
