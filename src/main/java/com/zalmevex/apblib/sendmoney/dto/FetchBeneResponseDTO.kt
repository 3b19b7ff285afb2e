/*
 * Response DTO whose payload is a list of BeneData beneficiary records, on top of the common
 * fields from CommonResponseDTO. The Parcelize plugin parcels BeneData from its constructor
 * properties. The outer class writes a single int and takes its creator from DtoParcelCreator.
 */
package com.zalmevex.apblib.sendmoney.dto

import android.os.Parcel
import android.os.Parcelable
import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.dalnovan.dto.DtoParcelCreator
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

class FetchBeneResponseDTO : CommonResponseDTO<ArrayList<FetchBeneResponseDTO.BeneData>>(), Parcelable {


    /**
     * Parcelize generates writeToParcel and CREATOR from the primary constructor, so adding or
     * reordering properties changes the parcel layout. beneAccount, beneBankName, beneIfscCode and
     * isVerified are mutable.
     */
    @Parcelize
    class BeneData(
        @SerializedName("beneId") val beneId: String?,
        @SerializedName("customerId")  val customerId: String?,
        @SerializedName("beneName") val beneName: String?,
        @SerializedName("beneAccount") var beneAccount: String?,
        @SerializedName("beneBankName") var beneBankName: String?,
        @SerializedName("beneIfscCode") var beneIfscCode: String?,
        @SerializedName("beneMobileNumber") val beneMobileNumber: String?,
        @SerializedName("custRequestDateTime")  val custRequestDateTime: String?,
        @SerializedName("isVerified") var isVerified: Boolean,
        @SerializedName("beneToken")  val beneToken: String?
    ) : Parcelable  {
        /**
         * Changes this instance only; a copy rebuilt from a parcel written earlier keeps its old
         * value.
         */
        fun markVerified() {
            isVerified = true
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The parcel receives just the constant 1; no inherited or payload fields are written
        // here.
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<FetchBeneResponseDTO> =
            DtoParcelCreator<FetchBeneResponseDTO>(7)
    }
}
