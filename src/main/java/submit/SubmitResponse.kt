package submit

import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * The statement-of-account request's response envelope.
 */
class SubmitResponse : CommonResponseDTO<Any>()
