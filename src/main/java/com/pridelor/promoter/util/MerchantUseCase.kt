/*
 * Names the merchant flows as constants; the enum holds no data or behavior.
 */
package com.pridelor.promoter.util

enum class MerchantUseCase {
    CASE_ENGAGE_MERCHANT,
    CASE_EDIT_PROFILE,
    CASE_UPGRADE_PROFILE,
    CASE_BUSINESS_SUMMARY,
    CASE_LINK_QR,
    CASE_UPGRADE_CLOSE_CREATE
}
