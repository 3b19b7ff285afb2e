package com.zalmevex.apblib.dalnovan.dto

/**
 * One label and value row of a result summary.
 */
class ContentBean(var field: String?, var value: String?)
