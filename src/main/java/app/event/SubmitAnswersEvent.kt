package app.event

import com.zalmevex.apblib.response.APBCommonResponse

/**
 * Result of submitting the training answers, posted through MainThreadHolder.
 */
class SubmitAnswersEvent(@JvmField val response: APBCommonResponse<*>?)
