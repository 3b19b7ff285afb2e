package com.garnerex.aeps.feature.elralio.others.callbacks

interface ElraLioCallBack {
    /**
     * data is untyped and may be null; receivers must check before casting.
     */
    fun data(errorCode: Int, data: Any?)
}
