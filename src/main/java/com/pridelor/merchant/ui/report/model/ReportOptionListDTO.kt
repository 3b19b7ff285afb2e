/*
 * Wraps the report options under soaOptionList, which defaults to an empty list when none is
 * given.
 */
package com.pridelor.merchant.ui.report.model

data class ReportOptionListDTO(
    val soaOptionList : List<ReportOptionDTO> = arrayListOf()
)
