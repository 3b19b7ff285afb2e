package app.rnmsoa

import com.zalmevex.apblib.dto.CommonResponseDTO

/** The RNM statement-of-account view (api/v1/rnm-soa/view): the envelope, its data read as is. */
class RnmSoaViewResponse : CommonResponseDTO<Any>()
