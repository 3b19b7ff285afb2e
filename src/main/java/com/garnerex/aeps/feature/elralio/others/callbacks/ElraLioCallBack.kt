package com.garnerex.aeps.feature.elralio.others.callbacks

interface ElraLioCallBack {
    /**
     * data is untyped; receivers must check its type before casting.
     */
    fun data(errorCode: Int, data: Any)
}
