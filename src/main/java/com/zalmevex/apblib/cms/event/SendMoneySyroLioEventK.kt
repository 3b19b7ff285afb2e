package com.zalmevex.apblib.cms.event

import com.zalmevex.apblib.cms.response.SendMoneyResponse

/**
 * Posted on the event bus when a CMS cash-pickup transaction is submitted.
 */
class SendMoneySyroLioEventK(@JvmField val response: SendMoneyResponse) {
    /** Whether the submit went through (status 0). */
    val isSuccess: Boolean
        get() = response.isSuccessful
}
