/*
 * Holds a plans response shaped as data plus meta. Gson fills it from JSON through the
 * SerializedName keys, and it can be written to and read from an Android Parcel. Each nested type
 * writes its own fields in writeToParcel, and a separate Creator class reads them back, so every
 * write order here must stay in step with its creator's read order. The outer type writes Data
 * then Meta onto one parcel; Data writes each AccountType inline, and each AccountType writes its
 * Nominee and Guardian inline. Equality and hash codes are hand-written for each type and cover
 * every constructor field.
 */
package com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SurakshaPlansDTO(

    @field:SerializedName("data")
    val data: Data,

    @field:SerializedName("meta")
    val meta: Meta
) : Parcelable {

    /**
     * No marker of its own is written, so the parcel is just Data's record followed by Meta's, and
     * SurakshaPlansDTOCreator depends on that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, flags)
        meta.writeToParcel(parcel, flags)
    }

    /**
     * Returning 0 tells the parcel framework that none of the written values carry file
     * descriptors; every nested type does the same.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality delegates to Data and Meta, so two responses match only when every nested field
     * matches, including each account type in list order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SurakshaPlansDTO) return false

        if (data != other.data) return false
        if (meta != other.meta) return false

        return true
    }
    /**
     * Combines the two hashes with the usual multiplier of 31. If data hashes to 2 and meta to 3,
     * the result is 31*2+3 = 65.
     */
    override fun hashCode(): Int {
        var result = data.hashCode()
        result = 31 * result + meta.hashCode()
        return result
    }
    override fun toString(): String {
        return "SurakshaPlansDTO(data=$data, meta=$meta)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SurakshaPlansDTO> = SurakshaPlansDTOCreator()
    }
    /**
     * Plan listing content. Only accountType is public; the other fields are read solely by the
     * parcel, equality and string methods.
     */
    class Data(@field:SerializedName("heading1")
               private val heading1: String?,

               @field:SerializedName("heading2")
               private val heading2: String?,

               @field:SerializedName("buttonText")
               private val buttonText: String?,

               @field:SerializedName("accountType")
               val accountType:  ArrayList<AccountType>?
    ): Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(heading1)
            parcel.writeString(heading2);
            // A leading int separates a null list (0) from a present one (1, then the size and the
            // entries). An empty list therefore writes 1, 0 and reads back as empty rather than
            // null.
            if (accountType == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(accountType.size);
                // Entries are written in list order with no per-item marker, and the reader calls
                // AccountType.CREATOR once for each counted entry.
                for (o in accountType) {
                    o.writeToParcel(parcel, flags);
                }
            }
            // buttonText comes after the list even though it comes before accountType in the
            // constructor, and DataCreator reads it last to match.
            parcel.writeString(buttonText);
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (heading1 != other.heading1) return false
            if (heading2 != other.heading2) return false
            // ArrayList equality compares the lists element by element with AccountType.equals, so
            // the order of plans matters.
            if (accountType != other.accountType) return false
            if (buttonText != other.buttonText) return false

            return true
        }
        override fun hashCode(): Int {
            // Each null field adds 0 at its step, so a Data whose fields are all null hashes to 0.
            var result = heading1?.hashCode() ?: 0
            result = 31 * result + (heading2?.hashCode() ?: 0)
            result = 31 * result + (accountType?.hashCode() ?: 0)
            result = 31 * result + (buttonText?.hashCode() ?: 0)
            return result
        }
        override fun toString(): String {
            return "Data(heading1=$heading1, heading2=$heading2, accountType=$accountType, buttonText=$buttonText)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = DataCreator()
        }
    }

    /**
     * Status block of the response; of its fields only status is public.
     */
    class Meta(@field:SerializedName("code")
               private val code: String?,

               @field:SerializedName("description")
               private val description: String?,

               @field:SerializedName("status")
               val status: Int,

               @field:SerializedName("messageText")
               private val messageText: String?,

               @field:SerializedName("data")
               private val data: String?
    ): Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(code)
            // status is second in the parcel but third in the constructor. MetaCreator reads it
            // second and then reorders the arguments.
            parcel.writeInt(status)
            parcel.writeString(description)
            parcel.writeString(messageText)
            parcel.writeString(data);
        }

        override fun describeContents(): Int {
            return 0
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Meta) return false

            if (code != other.code) return false
            if (status != other.status) return false
            if (description != other.description) return false
            if (messageText != other.messageText) return false
            if (data != other.data) return false

            return true
        }
        override fun hashCode(): Int {
            var result = code?.hashCode() ?: 0
            // status is added as its raw int value. Example: with status 5 and every string null,
            // the steps give 0, then 5, then 155, 4805 and finally 148955.
            result = 31 * result + status
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (messageText?.hashCode() ?: 0)
            result = 31 * result + (data?.hashCode() ?: 0)
            return result
        }
        override fun toString(): String {
            return "Meta(code=$code, status=$status, description=$description, messageText=$messageText, data=$data)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Meta> = MetaCreator()
        }
    }

    /**
     * One plan option with price, terms, age limits, priority and optional nominee and guardian
     * details. AccountTypeCreator reads back the parcel layout written below.
     */
    class AccountType(
           @field:SerializedName("id")
           private val id: String?,

           @field:SerializedName("backendId")
           private val backendId: String?,


           @field:SerializedName("information")
           val information: ArrayList<String>?,


           @field:SerializedName("price")
           val price: String?,

           @field:SerializedName("name")
           private val name: String?,

           @field:SerializedName("tnc")
           val tnc: String?,

           @field:SerializedName("tncLink")
           val tncLink: String?,

           @field:SerializedName("tncSI")
           val tncSI: String?,

           @field:SerializedName("tncSILink")
           private val tncSILink: String?,

           @field:SerializedName("maxAge")
           private val maxAge: Int?,

           @field:SerializedName("minAge")
           private val minAge: Int?,

           @field:SerializedName("priority")
           private val priority: Int?,

           @field:SerializedName("nominee")
           val nominee: Nominee?,

           @field:SerializedName("guardian")
           val guardian: Guardian?
    ): Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(backendId)
            // writeStringList records a null list itself, so information needs no presence flag
            // here, unlike the nullable ints and nested objects below.
            parcel.writeStringList(information)
            parcel.writeString(price)
            parcel.writeString(name)
            parcel.writeString(tnc)
            parcel.writeString(tncLink)
            parcel.writeString(tncSI)
            parcel.writeString(tncSILink)
            // Each nullable Int is written as a flag and then its value. A maxAge of 60 writes 1,
            // 60, while null writes only 0, so the reader must check the flag before reading a
            // value.
            if (maxAge == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(maxAge);
            }
            if (minAge == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(minAge);
            }
            if (priority == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(priority);
            }

            // Nested objects use the same flag scheme and then write their own fields inline, so
            // Nominee's three strings follow the 1 directly in this parcel.
            if (nominee == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                nominee.writeToParcel(parcel, flags);
            }

            if (guardian == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                guardian.writeToParcel(parcel, flags);
            }        }

        override fun describeContents(): Int {
            return 0
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AccountType) return false

            if (id != other.id) return false
            if (backendId != other.backendId) return false
            if (information != other.information) return false
            if (price != other.price) return false
            if (name != other.name) return false
            if (tnc != other.tnc) return false
            if (tncLink != other.tncLink) return false
            if (tncSI != other.tncSI) return false
            if (tncSILink != other.tncSILink) return false
            if (maxAge != other.maxAge) return false
            if (minAge != other.minAge) return false
            if (priority != other.priority) return false
            if (nominee != other.nominee) return false
            if (guardian != other.guardian) return false

            return true
        }
        override fun hashCode(): Int {
            // id uses Kotlin's nullable hashCode extension, which gives 0 for null, so it behaves
            // like the ?: 0 fields below.
            var result = id.hashCode()
            result = 31 * result + (backendId?.hashCode() ?: 0)
            result = 31 * result + (information?.hashCode() ?: 0)
            result = 31 * result + (price?.hashCode() ?: 0)
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (tnc?.hashCode() ?: 0)
            result = 31 * result + (tncLink?.hashCode() ?: 0)
            result = 31 * result + (tncSI?.hashCode() ?: 0)
            result = 31 * result + (tncSILink?.hashCode() ?: 0)
            // A nullable Int adds its value or 0, so a null maxAge and a maxAge of 0 hash the
            // same, though equals still tells them apart.
            result = 31 * result + (maxAge ?: 0)
            result = 31 * result + (minAge ?: 0)
            result = 31 * result + (priority ?: 0)
            result = 31 * result + (nominee?.hashCode() ?: 0)
            result = 31 * result + (guardian?.hashCode() ?: 0)
            return result
        }
        override fun toString(): String {
            return "AccountType(id=$id, backendId=$backendId, information=$information, price=$price, name=$name, tnc=$tnc, tncLink=$tncLink, tncSI=$tncSI, tncSILink=$tncSILink, maxAge=$maxAge, minAge=$minAge, priority=$priority, nominee=$nominee, guardian=$guardian)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AccountType> = AccountTypeCreator()
        }
    }

    /**
     * Nominee details carried by an AccountType.
     */
    class Nominee(
               @field:SerializedName("nomineeName")
               val nomineeName: String?,

               @field:SerializedName("nomineeDateOfBirth")
               val nomineeDateOfBirth: String?,

               @field:SerializedName("nomineeRelationship")
               val nomineeRelationship: String?
    ): Parcelable {

        /**
         * Written as name, date of birth, relationship; NomineeCreator reads them in that order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(nomineeName)
            parcel.writeString(nomineeDateOfBirth);
            parcel.writeString(nomineeRelationship);

        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Nominee) return false

            if (nomineeName != other.nomineeName) return false
            if (nomineeDateOfBirth != other.nomineeDateOfBirth) return false
            if (nomineeRelationship != other.nomineeRelationship) return false

            return true
        }
        override fun hashCode(): Int {
            // A nominee with every field null hashes to 0. A name of "a" alone, whose hash is 97,
            // gives 97*31*31 = 93217.
            var result = nomineeName?.hashCode() ?: 0
            result = 31 * result + (nomineeDateOfBirth?.hashCode() ?: 0)
            result = 31 * result + (nomineeRelationship?.hashCode() ?: 0)
            return result
        }
        override fun toString(): String {
            return "Nominee(nomineeName=$nomineeName, nomineeDateOfBirth=$nomineeDateOfBirth, nomineeRelationship=$nomineeRelationship)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Nominee> = NomineeCreator()
        }
    }

    /**
     * Guardian details carried by an AccountType.
     */
    class Guardian(
                @field:SerializedName("guardianName")
                val guardianName: String?,

                @field:SerializedName("guardianRelationship")
                val guardianRelationship: String?,

                @field:SerializedName("guardianDateOfBirth")
                val guardianDateOfBirth: String?
    ): Parcelable {

        /**
         * Relationship is written before date of birth, the reverse of Nominee's order, and
         * GuardianCreator reads them in this same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(guardianName)
            parcel.writeString(guardianRelationship);
            parcel.writeString(guardianDateOfBirth);

        }

        override fun describeContents(): Int {
            return 0
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Guardian) return false

            if (guardianName != other.guardianName) return false
            if (guardianRelationship != other.guardianRelationship) return false
            if (guardianDateOfBirth != other.guardianDateOfBirth) return false

            return true
        }
        override fun hashCode(): Int {
            var result = guardianName?.hashCode() ?: 0
            result = 31 * result + (guardianRelationship?.hashCode() ?: 0)
            result = 31 * result + (guardianDateOfBirth?.hashCode() ?: 0)
            return result
        }
        override fun toString(): String {
            return "Guardian(guardianName=$guardianName, guardianRelationship=$guardianRelationship, guardianDateOfBirth=$guardianDateOfBirth)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Guardian> = GuardianCreator()
        }
    }
}
