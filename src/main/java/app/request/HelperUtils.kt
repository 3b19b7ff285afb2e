/*
 * Holds two static helpers: a fixed 128-slot boolean lookup table, and a guard that throws when a
 * parallelism level is below one.
 */
package app.request

import app.util.CommonUtils2

class HelperUtils {
    companion object {
        /**
         * Indexed by a code point from 0 to 127, and only the indexes set below are true. Every
         * other slot keeps the BooleanArray default of false, and an index of 128 or more throws
         * ArrayIndexOutOfBoundsException.
         */
        val allowedChars = BooleanArray(128).apply {
            this[82] = true
            this[7] = true
            this[8] = true
            this[119] = true
            this[15] = true
            this[89] = true
            this[18] = true
            this[20] = true
            this[21] = true
            this[22] = true
            this[91] = true
            this[98] = true
            this[23] = true
            this[24] = true
            this[94] = true
            this[95] = true
            this[26] = true
            this[30] = true
            this[31] = true
            this[32] = true
            this[33] = true
            this[118] = true
            this[121] = true
            this[61] = true
            this[62] = true
            this[63] = true
            this[64] = true
            this[70] = true
            this[71] = true
            this[72] = true
            this[74] = true
            this[122] = true
            this[78] = true
            this[108] = true
            this[117] = true
            this[123] = true
            this[124] = true
            this[127] = true
        }

        fun checkParallelism(parallelism: Int) {
            // Zero and negative values fail, so 0 throws while 1 passes; the exception message
            // adds the rejected value through CommonUtils2.concatInt.
            if (parallelism < 1) {
                throw IllegalArgumentException(CommonUtils2.concatInt("Expected positive parallelism level, but got ", parallelism).toString())
            }
        }
    }
}
