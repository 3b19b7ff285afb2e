/*
 * An IOException for SIM binding failures, which defaults to the library's SIM binding error
 * message.
 */
package com.garnerex.aeps.feature.elralio.repository

import com.zalmevex.apblib.response.ResponseError

import java.io.IOException

class SimBindingException(message: String = ResponseError.SIM_BINDING_ERROR.message) :
    IOException(message)
