package syrovex

import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * Reply of the SyroVex static-contents call (syrovex/getstatic-contents), in the common APB envelope.
 */
class StaticContentsResponse : CommonResponseDTO<Any?>()
