/*
 * Display helpers for StaffMemberModel that return an empty string for a null or empty field; only
 * the name is also lowercased with Locale.ROOT.
 */
package com.pridelor.merchant.feature.staff.model

import java.util.Locale

fun StaffMemberModel.getName(): String? {
    return if (name.isNullOrEmpty())
        ""
    else
        name?.lowercase(Locale.ROOT)
}

fun StaffMemberModel.getMobile(): String? {
    return if (mobNumber.isNullOrEmpty()) "" else mobNumber
}

fun StaffMemberModel.getLastLogin(): String? {
    return if (lastLogin.isNullOrEmpty()) "" else lastLogin
}
