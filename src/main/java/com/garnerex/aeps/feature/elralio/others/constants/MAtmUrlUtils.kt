/*
 * Supplies a relative path prefix through a getter that returns the same literal on every read.
 */
package com.garnerex.aeps.feature.elralio.others.constants

class MAtmUrlUtils {
    companion object {
        val url: String
            get() = "matm/v1/"
    }
}
