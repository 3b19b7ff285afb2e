/*
 * Keeps one shared MAtmTxnData for the process. The instance getter reuses it or creates it,
 * newInstance always replaces it, and setObjectNull drops it so the next instance read starts
 * empty.
 */
package com.garnerex.aeps.feature.elralio.data

object MAtmTxnDataSingelton {
    var mAtmTxnData: MAtmTxnData? = null

    // Creates the shared transaction data lazily on first access
    val instance: MAtmTxnData
        get() {
            if (mAtmTxnData == null)
                mAtmTxnData = MAtmTxnData()
            return mAtmTxnData!!
        }

    val newInstance: MAtmTxnData
        get() {
            mAtmTxnData = MAtmTxnData()
            return mAtmTxnData!!
        }

    fun setObjectNull() {
        mAtmTxnData = null
    }
}
