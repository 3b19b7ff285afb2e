package com.garnerex.aeps.feature.elralio.others.factories

import com.garnerex.aeps.feature.elralio.acpl.ACPLPosImp
import com.garnerex.aeps.feature.elralio.acpl.others.IPOS

/** Gives a new instance of the POS implementation */
class PosObject {
    companion object {
        /**
         * Every call builds a new ACPLPosImp, so callers that need one shared POS must keep the
         * returned reference themselves.
         */
        fun getPosInstance(): IPOS {
           return ACPLPosImp()
        }
    }

}
