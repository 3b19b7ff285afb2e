/*
 * Models a pack lookup response in which nested Packs groups hold lists of Pack entries, all
 * Parcelable so they can move between Android components. Packs and Pack write their fields in a
 * fixed order, and their creators, PacksCreator and PackCreator, must read the fields back in that
 * same order. Each nullable number or list is preceded by a 1/0 presence flag. The outer DTO
 * writes a single int and is rebuilt through DtoParcelCreator.
 */
package com.zalmevex.apblib.recharge.dto

import android.os.Parcel
import android.os.Parcelable
import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.dalnovan.dto.DtoParcelCreator
import com.google.gson.annotations.SerializedName

class PackResultsDTO : CommonResponseDTO<Any>(), Parcelable {

    class Packs(@SerializedName("operatorAlias") private val operatorAlias: String?,
                      @SerializedName("circleAlias") private val circleAlias: String?,
                      @SerializedName("pack") val packList: ArrayList<Pack>?,
                      @SerializedName("operatorCategory") private val operatorCategory: String?,
                      @SerializedName("packCategoryName") val packCategoryName: String?,
                      @SerializedName("packCategoryAlias") private val packCategoryAlias: String?): Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.operatorAlias)
            out.writeString(this.circleAlias)
            // operatorCategory is written before packCategoryName even though the constructor
            // places packList between them; PacksCreator reads in this same order.
            out.writeString(this.operatorCategory)
            out.writeString(this.packCategoryName)
            out.writeString(this.packCategoryAlias)
            val packList = this.packList
            // The presence flag comes first: 0 means a null list, and 1 is followed by the count
            // and then each Pack inline, so two packs write 1, 2, pack, pack.
            if(packList == null) out.writeInt(0) else {
                out.writeInt(1)
                out.writeInt(packList.size)
                for(pack in packList) {
                    pack.writeToParcel(out, flags)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Packs> = PacksCreator()
        }
    }

    class Pack(@SerializedName("amount") val amount: Int?,
               @SerializedName("talktime") val talktime: String?,
               @SerializedName("validity") val validity: String?,
               @SerializedName("description") val description: String?,
               @SerializedName("priority") private val priority: Int?,
               @SerializedName("packId") val packId: Int?): Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
                with(out) {
                    val amount = amount
                    // An Int? cannot go through writeInt directly, so a 1/0 flag precedes the
                    // value; an amount of 99 writes 1 then 99, while null writes only 0.
                    if (amount == null) writeInt(0) else { writeInt(1); writeInt(amount) }
                    writeString(talktime)
                    writeString(validity)
                    writeString(description)
                    val priority = priority
                    if (priority == null) writeInt(0) else { writeInt(1); writeInt(priority) }
                    val packId = packId
                    if (packId == null) writeInt(0) else { writeInt(1); writeInt(packId) }
                }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Pack> = PackCreator()
        }
    }
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackResultsDTO> = DtoParcelCreator<PackResultsDTO>(1)
    }
}
