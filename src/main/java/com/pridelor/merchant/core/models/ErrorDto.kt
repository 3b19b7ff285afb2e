/*
 * Plain error holder with no Gson annotations, filled only through its constructors. errorCode is
 * typed Any? so it keeps whichever Int or String a constructor passes in, and message and code
 * start as empty strings unless a constructor sets them.
 */
package com.pridelor.merchant.core.models

class ErrorDto {
    var message: String? = ""
    var code: String? = ""
    var type: Any? = null
    var errorCode: Any? = null

    constructor(type: Any?, errorCode: Int, message: String?) {
        this.type = type
        this.errorCode = errorCode
        this.message = message
    }

    constructor(type: Any?, errorCode: String, message: String?) {
        this.type = type
        this.errorCode = errorCode
        this.message = message
    }

    /**
     * Sets only type, so message and code keep their empty strings and errorCode stays null.
     */
    constructor(type: Any?) {
        this.type = type
    }

    constructor(type: Any?, errorCode: Int, code: String, message: String?) {
        this.type = type
        this.errorCode = errorCode
        this.message = message
        this.code = code
    }

}
