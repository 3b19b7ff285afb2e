/*
 * Null-tolerant number parsing helpers that fall back to zero or a given default instead of
 * throwing, plus a random digit string and a fraction check.
 */
package com.ralbevex.onboarding.utils

import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import java.util.Random
import kotlin.math.floor

@StabilityInferred(parameters = 0)
object NumberUtils {

    /**
     * Length must be at least 1 because index 0 is always written; length 4 gives something like
     * "7031", never starting with 0.
     */
    fun generateRandomNumber(length: Int): String {
        val random = Random()

        // Ensure the first digit is not zero to avoid leading zeros
        val digits = CharArray(length).apply {
            this[0] = '1' + random.nextInt(9) // Generates a digit from 1 to 9
            for (i in 1 until length) {
                this[i] = '0' + random.nextInt(10) // Generates a digit from 0 to 9
            }
        }

        return String(digits)
    }

    fun toString(value: Any?): String? {
        return value?.toString()
    }


    fun toDouble(value: String): Double {
        if (TextUtils.isEmpty(value)) {
            return 0.0
        }
        try {
            return value.toDouble()
        } catch (e: NumberFormatException) {
            return 0.0
        }
    }

    /**
     * True when the value has a fractional part: 2.5 gives true and 3.0 gives false, while NaN
     * also gives true because it never equals itself.
     */
    fun ifDigitsBeyondDecimal(amount: Double): Boolean {
        return (amount == floor(amount)).not()
    }

    fun toInt(value: String): Int {
        if (TextUtils.isEmpty(value)) {
            return 0
        }
        try {
            // Decimal text such as "12.5" does not parse as Int and yields 0.
            return value.toInt()
        } catch (e: NumberFormatException) {
            return 0
        }
    }

    fun toLong(value: String): Long {
        if (TextUtils.isEmpty(value)) {
            return 0
        }
        try {
            return value.toLong()
        } catch (e: NumberFormatException) {
            return 0
        }
    }


    fun toDouble(value: String, defVal: Double): Double {
        if (TextUtils.isEmpty(value)) {
            return defVal
        }
        try {
            return value.toDouble()
        } catch (e: NumberFormatException) {
            return defVal
        }
    }

    /**
     * Int and Float go through their text, so 5 becomes 5.0. Long, other number types and any
     * other object give 0.0.
     */
    fun toDouble(value: Any?): Double {
        if (null == value) return 0.0

        if (value is String) return toDouble(value as String)

        if (value is Double) return value

        return if (value is Int || value is Float) toDouble(value.toString()) else 0.0
    }
}
