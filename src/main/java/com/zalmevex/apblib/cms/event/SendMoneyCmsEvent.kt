package com.zalmevex.apblib.cms.event

import com.zalmevex.apblib.cms.response.SendMoneyResponse

/**
 * Posted on the event bus when a CMS cash-denial submit returns.
 */
class SendMoneyCmsEvent(val response: SendMoneyResponse) {
    /** Whether the submit went through (status 0), as SendMoneySyroLioEventK reads it. */
    val isSuccess: Boolean
        get() = response.isSuccessful
}
