/*
 * Named delay buckets; their names label notification delay tracking events.
 */
package com.pridelor.merchant.notification

enum class LagWindow {
    _0_3_sec, _3_5_sec, _5_10_sec, _10_20_sec, _20_40_sec,_40_60_sec, _1Min, _DEFAULT
}
