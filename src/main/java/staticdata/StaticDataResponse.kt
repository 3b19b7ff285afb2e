package staticdata

import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * Reply of the mCash static-data call (restrict/mcash/v1/staticData), in the common APB envelope.
 */
class StaticDataResponse : CommonResponseDTO<Any?>()
