/*
 * Carries the fields of an SBA update request, mostly nullable, with feSessionId, partnerId and
 * custMsisdn required. It parcels them as thirteen strings and one nullable Boolean.
 */
package com.zalmevex.apblib.sendmoney.dto

import android.os.Parcel
import android.os.Parcelable
import com.zalmevex.apblib.dalnovan.dto.DtoParcelCreator

data class UpdateSbaRequest(
    val lastName: String?,
    val agentId: String?,
    var address: String?,
    val aftNotEligibleReason: String?,
    val updateCustType: String?,
    var verificationToken: String?,
    var otp: String?,
    var aftEligible: Boolean?,
    val firstName: String?,
    var dob: String?,
    val pinCode: String?,
    val feSessionId: String,
    val partnerId: String,
    val custMsisdn: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order, so a reader must follow the same order, including
     * the two-int Boolean encoding below.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lastName)
        parcel.writeString(agentId)
        parcel.writeString(address)
        parcel.writeString(aftNotEligibleReason)
        parcel.writeString(updateCustType)
        parcel.writeString(verificationToken)
        parcel.writeString(otp)
        // aftEligible uses a presence int followed by a value int: null writes 0, true writes 1
        // then 1, and false writes 1 then 0. A reader must therefore read the flag before deciding
        // whether a value follows.
        if (aftEligible == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (aftEligible == true) 1 else { 0 })
        }
        parcel.writeString(firstName)
        parcel.writeString(dob)
        parcel.writeString(pinCode)
        parcel.writeString(feSessionId)
        parcel.writeString(partnerId)
        parcel.writeString(custMsisdn)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<UpdateSbaRequest> =
            DtoParcelCreator<UpdateSbaRequest>(13)
    }
}
