package app.datepicker

import com.zalmevex.apblib.dto.CommonResponseDTO

/** The answer of the mCash performance prediction (RetailerPerformance/v1/mcash/predict); the profile screen reads only its outcome. */
class MCashPredictResponse : CommonResponseDTO<Any?>()
