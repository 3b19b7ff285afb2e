/*
 * Helpers that rewrite or split a trid at its last hyphen, adding or detecting the "XR" marker.
 */
package com.pritanor.android.smartechpush.xiaomi

import android.util.Pair

class SMTXiaomiUtility {
    companion object {
        fun convertToXiaomiTopicTrid(trid: String): String {
            // Example: "a-b-c" becomes "a-b-XR". With no hyphen, substring(0, -1) throws.
            return trid.substring(0, trid.lastIndexOf("-")) + "-XR"
        }

        fun parseTrid(trid: String): Pair<Boolean, String> {
            val isTridXiaomi: Boolean = trid.contains("XR")
            return if (isTridXiaomi)
                Pair(isTridXiaomi, trid.substring(0, trid.lastIndexOf("-")))
            else
                Pair(isTridXiaomi, trid)
        }

    }
}
