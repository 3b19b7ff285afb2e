/*
 * Fixed error codes as enum constants: five with an MPIN prefix, one with MER.
 */
package com.pridelor.merchant.utils

enum class MpinErrorCode {
    MPIN_9017,
    MPIN_9018,
    MPIN_9019,
    MPIN_9020,
    MPIN_9021,
    MER_001
}
