package app.datepicker

import com.zalmevex.apblib.dto.CommonResponseDTO

/** The answer of the mCash profile request (RetailerPerformance/v1/mcash/profile); the profile screen reads only its outcome. */
class MCashProfileResponse : CommonResponseDTO<Any?>()
