/*
 * Models one activity-log transaction and derives display values: a reformatted timestamp, a final
 * state collapsed to three outcomes, a color for that state, and a masked customer number.
 */
package com.garnerex.aeps.feature.elralio.modal.response.activitylog

import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class RecordData(
    val tranType: String,
    val tranDateTime: String,
    val rrn: String,
    val bankName: String,
    val state: String,
    val amount: String,
    val customerNo: String,
    val responseDescription: String,
    val maskedCardNo: String,
    val requestId: String,
){
    fun getFormattedDate(): String {
        // The pattern needs milliseconds and a numeric zone offset, so input without them fails to
        // parse.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH)
        var date: Date? = null
        try {
             date = sdf.parse(tranDateTime)
        } catch (e: ParseException){
            // unparseable input falls back to the raw value below
        }
        val expectedDate = SimpleDateFormat("dd-LLLL-yyyy HH:mm", Locale.ENGLISH)
        // LLLL prints the full month name; a null date means parsing failed, so the raw string is
        // returned unchanged.
        return if(date!=null) expectedDate.format((date)) else tranDateTime
    }

    /**
     * Any state other than the two success values, including unknown text, counts as failed.
     */
    fun getTxnFinalState(): String = when(state){
        MAtmConstants.STATUS_SUCCESS -> MAtmConstants.STATUS_SUCCESS
        MAtmConstants.STATUS_DEEMED_SUCCESS -> MAtmConstants.STATUS_DEEMED_SUCCESS
        else -> MAtmConstants.STATUS_FAILED
    }

    /**
     * Deemed success shares the success color, so only failed records get the other color.
     */
    fun getStatusColorCode(): String = when(getTxnFinalState()){
        MAtmConstants.STATUS_SUCCESS -> MAtmConstants.STATUS_SUCCESS_COLOR_CODE
        MAtmConstants.STATUS_DEEMED_SUCCESS -> MAtmConstants.STATUS_SUCCESS_COLOR_CODE
        else -> MAtmConstants.STATUS_FAILED_COLOR_CODE
    }

    // masks every character except the last four
    fun getMaskedMobileNumber(): String =
        customerNo.replace(Regex("\\w(?=\\w{4})"), "*")
}
