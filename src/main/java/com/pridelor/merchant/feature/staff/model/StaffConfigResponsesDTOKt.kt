/*
 * Display helpers for StaffInfoModel that turn a null or empty heading or subtext into an empty
 * string.
 */
package com.pridelor.merchant.feature.staff.model

import java.util.Locale

fun StaffInfoModel.getHeading(): String? {
    // Non-empty headings are lowercased with Locale.ROOT, so "Add Staff" becomes "add staff" on
    // any device locale.
    return if (heading.isNullOrEmpty())
        ""
    else
        heading?.lowercase(Locale.ROOT)
}

fun StaffInfoModel.getSubtext(): String? {
    return if (subtext.isNullOrEmpty()) "" else subtext
}
