/*
 * Wraps the list of per-merchant business summaries in one object.
 */
package com.pridelor.promoter.response

data class BusinessSummaryData
(val merchantBusinessSummary: List<MerchantBusinessSummary>)
