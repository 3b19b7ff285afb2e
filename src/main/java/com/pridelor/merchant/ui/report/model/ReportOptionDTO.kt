/*
 * Describes one report option by id, label, year range and category value; only category can't be
 * null.
 */
package com.pridelor.merchant.ui.report.model

data class ReportOptionDTO(
    val id: Int?,
    val label: String?,
    val startYear: Int?,
    val endYear: Int?,
    val category: String,
    val categoryValue: Int?
)
