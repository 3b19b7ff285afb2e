/*
 * Maps a JSON reply with a "meta" part and a "data" part onto Kotlin data classes through Gson
 * SerializedName keys, and lets the whole tree be sent through an Android Parcel. Each class
 * writes its fields in a fixed order in writeToParcel. A private Parcel constructor, called by the
 * class's companion CREATOR, reads them back in that same order. Nested objects, Booleans, Ints
 * and Doubles are each preceded by an int presence flag, while Strings rely on Parcel's own null
 * handling. Each parent hands off to the child's writeToParcel and CREATOR, so the result is one
 * flat sequence of values with no keys or lengths between fields.
 */
package com.zalmevex.apblib.sendmoney.dto

import android.os.Parcel
import android.os.Parcelable
import com.zalmevex.apblib.dto.CommonResponseDTO
import com.google.gson.annotations.SerializedName

/**
 * Top-level reply holding a Meta and an AFTData, and extending CommonResponseDTO typed on AFTData.
 * Its parcel layout is a flag followed by Meta's fields, then a flag followed by AFTData's fields.
 * For example, when meta is present and aftData is null, the stream is 1, then Meta's values, then
 * 0.
 */
data class AFTResponse(
    @SerializedName("meta") @Transient private val meta: Meta?,
    @SerializedName("data") @Transient private val aftData: AFTData?
) : CommonResponseDTO<AFTResponse.AFTData>(), Parcelable {
    // Nullable values are preceded by a presence flag (0 = null, 1 = present)
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Meta.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else AFTData.createFromParcel(parcel)
    )

    /**
     * Must mirror the private Parcel constructor exactly. That constructor reads a flag and calls
     * Meta.createFromParcel, then reads a flag and calls AFTData.createFromParcel. Writing these
     * two blocks in the other order would make each reader consume the other type's values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // For a missing meta only the flag is written. The reader sees 0 and skips
        // Meta.createFromParcel, so nothing fills the place of the absent fields.
        if (meta == null) out.writeInt(0)
        else {
            // The flag has to go before the nested fields because the reader checks it first to
            // decide whether to parse a Meta at all.
            out.writeInt(1)
            // Meta appends its values to this same parcel, so the aftData block that follows
            // starts right after Meta's last value.
            meta.writeToParcel(out, flags)
        }
        // write the 'data' object
        if (aftData == null) out.writeInt(0)
        else {
            out.writeInt(1)
            // flags is passed through unchanged, so nested classes see the same write flags as the
            // caller.
            aftData.writeToParcel(out, flags)
        }
    }

    /**
     * Returns 0 because this tree only ever writes strings, ints and doubles, and none of them are
     * file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Parcelable framework looks up a creator under the name CREATOR. Naming the companion
     * this way makes Kotlin expose it as a static field with that name.
     */
    companion object CREATOR : Parcelable.Creator<AFTResponse> {
        /**
         * The parcel must be positioned where writeToParcel began, because the private constructor
         * reads values one after another with no type or key markers.
         */
        override fun createFromParcel(parcel: Parcel): AFTResponse {
            return AFTResponse(parcel)
        }

        /**
         * Required by the Creator contract for building typed arrays. Every slot starts as null
         * and the caller fills it.
         */
        override fun newArray(size: Int): Array<AFTResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Payload found under the "data" key: nullable Booleans, account and address strings, and
     * three nested objects. The parcel carries these 17 properties in declaration order. A Boolean
     * is written as a flag plus 0 or 1, a nested object as a flag plus the child's own fields, and
     * a String by itself.
     */
    data class AFTData(
        @SerializedName("customerProfileResponse") val customerProfileResponse: CustomerProfileResponse?,
        @SerializedName("sbaCustomer") val sbaCustomer: Boolean?,
        @SerializedName("sbaCustActivePhase1") private val sbaCustActivePhase1: Boolean?,
        @SerializedName("sbaAccountStatus") val sbaAccountStatus: String?,
        @SerializedName("existingDmtCustomer") val existingDmtCustomer: Boolean?,
        @SerializedName("feSessionId") private val feSessionId: String?,
        @SerializedName("sbaCustAccNo") val sbaCustAccNo: String?,
        @SerializedName("sbaCustLocalAddPinCode") val sbaCustLocalAddPinCode: String?,
        @SerializedName("sbaCustPermanentAddPinCode") val sbaCustPermanentAddPinCode: String?,
        @SerializedName("sbaCustFullName") val sbaCustFullName: String?,
        @SerializedName("aftEligible") val aftEligible: Boolean?,
        @SerializedName("aftNotEligibleReason") val aftNotEligibleReason: String?,
        @SerializedName("curAccountStatus") val curAccountStatus: String?,
        @SerializedName("otherAccountStatus") val otherAccountStatus: String?,
        @SerializedName("existingAftCustomer") val existingAftCustomer: Boolean?,
        @SerializedName("dmtCustDTO") val dmtCustDTO: DmtCustDTO?,
        @SerializedName("aftCustDTO") val aftCustDTO: AftCustDTO?
    ) : Parcelable {
        /**
         * This works because Kotlin evaluates constructor arguments left to right, and each
         * readInt or readString call moves the parcel forward. The argument order must therefore
         * match the write order field for field. A present nullable Boolean takes two reads: the
         * flag, then the value, where any nonzero value counts as true. For example, the ints 1, 0
         * give false, and a single 0 gives null. A new field needs its read here and its write in
         * writeToParcel at the same position.
         */
        private constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else CustomerProfileResponse.createFromParcel(parcel),
            if (parcel.readInt() == 0) null
            else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null
            else parcel.readInt() != 0,
            parcel.readString(),
            if (parcel.readInt() == 0) null
            else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null
            else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null
            else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else DmtCustDTO.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else AftCustDTO.createFromParcel(parcel)
        )

        /**
         * A nullable Boolean takes one int when null and two when present, so where each later
         * field sits in the stream depends on the values. The reader therefore has to check every
         * flag rather than skip a fixed size.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            // write the 'customerProfileResponse' object
            if (customerProfileResponse == null) out.writeInt(0)
            else {
                out.writeInt(1)
                // CustomerProfileResponse writes its meta and data blocks at this point, nested
                // inside this object's stream and ahead of sbaCustomer.
                customerProfileResponse.writeToParcel(out, flags)
            }
            // write the 'sbaCustomer' object
            if (sbaCustomer == null) out.writeInt(0)
            else {
                // The flag 1 marks a present value, even when that value is false.
                out.writeInt(1)
                // Writing true as 0x01 and false as 0x00 after the flag keeps false distinct from
                // null: false goes out as 1, 0 and null as a single 0.
                out.writeInt(if (sbaCustomer) 0x01 else 0x00)
            }
            // write the 'sbaCustActivePhase1' object
            if (sbaCustActivePhase1 == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // Same two-int encoding. The reader's second Boolean pair comes right after the
                // pair for sbaCustomer and before the sbaAccountStatus string.
                out.writeInt(if (sbaCustActivePhase1) 0x01 else 0x00)
            }
            // write the 'sbaAccountStatus' object
            out.writeString(sbaAccountStatus)
            // write the 'existingDmtCustomer' object
            if (existingDmtCustomer == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (existingDmtCustomer) 0x01 else 0x00)
            }
            // write the 'feSessionId' object
            out.writeString(feSessionId)
            // write the 'sbaCustAccNo' object
            out.writeString(sbaCustAccNo)
            // write the 'sbaCustLocalAddPinCode' object
            out.writeString(sbaCustLocalAddPinCode)
            // write the 'sbaCustPermanentAddPinCode' object
            out.writeString(sbaCustPermanentAddPinCode)
            // write the 'sbaCustFullName' object
            out.writeString(sbaCustFullName)
            // write the 'aftEligible' object
            if (aftEligible == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // Same flag-plus-value encoding. It is read by the readInt pair placed after the
                // five strings that end with sbaCustFullName.
                out.writeInt(if (aftEligible) 0x01 else 0x00)
            }
            // write the 'aftNotEligibleReason' object
            out.writeString(aftNotEligibleReason)
            // write the 'curAccountStatus' object
            out.writeString(curAccountStatus)
            // write the 'otherAccountStatus' object
            out.writeString(otherAccountStatus)
            // write the 'existingAftCustomer' object
            if (existingAftCustomer == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // This is the last Boolean. Its pair sits between the otherAccountStatus string
                // and the DmtCustDTO block.
                out.writeInt(if (existingAftCustomer) 0x01 else 0x00)
            }
            // write the 'dmtCustDTO' object
            if (dmtCustDTO == null) out.writeInt(0)
            else {
                out.writeInt(1)
                // DmtCustDTO and AftCustDTO are written last and in this order, matching the final
                // two constructor arguments.
                dmtCustDTO.writeToParcel(out, flags)
            }
            // write the 'aftCustDTO' object
            if (aftCustDTO == null) out.writeInt(0)
            else {
                out.writeInt(1)
                // AftCustDTO's five strings close the AFTData block, and the parent continues
                // writing straight after them.
                aftCustDTO.writeToParcel(out, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Called by AFTResponse's constructor when it reads a nonzero flag for data.
         */
        companion object CREATOR : Parcelable.Creator<AFTData> {
            override fun createFromParcel(parcel: Parcel): AFTData {
                return AFTData(parcel)
            }

            override fun newArray(size: Int): Array<AFTData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Status block of the top-level reply: a code, a description and a numeric status. All three
     * are private, so outside code sees them only through the generated equals, hashCode and
     * toString. The parcel holds the two strings, then a flagged Int.
     */
    data class Meta(
        @SerializedName("code") private val code: String?,
        @SerializedName("description") private val description: String?,
        @SerializedName("status") private val status: Int?
    ) : Parcelable {
        /**
         * status uses a flag: 0 means null, and otherwise the next int is the value. For example,
         * status 200 is read from the ints 1, 200.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null
            else parcel.readInt()
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            // write the 'code' object
            out.writeString(code)
            // write the 'description' object
            out.writeString(description)
            // write the 'status' object
            out.writeInt(
                if (status == null) {
                    // For null, only this 0 is written, through the outer writeInt. It matches the
                    // single flag read in the constructor.
                    0
                } else {
                    // The presence flag is written here, as a side effect while the outer
                    // writeInt's argument is being evaluated. It therefore lands before the status
                    // value: for status 200 the stream gets 1 and then 200.
                    out.writeInt(1)
                    // This value becomes the outer writeInt's argument and is written second.
                    status
                }
            )
        }

        /**
         * Returns 0 since Meta writes only strings and ints.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Meta> {
            override fun createFromParcel(parcel: Parcel): Meta {
                return Meta(parcel)
            }

            override fun newArray(size: Int): Array<Meta?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same properties and parcel layout as Meta. It is the meta block of CustomerProfileResponse
     * rather than of the top-level reply.
     */
    data class CustMeta(
        @SerializedName("code") private val code: String?,
        @SerializedName("description") private val description: String?,
        @SerializedName("status") private val status: Int?
    ) : Parcelable {
        /**
         * Reads code, then description, then the status flag and value, in the same order as
         * writeToParcel below.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null
            else parcel.readInt()
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            // write the 'code' object
            out.writeString(code)
            // write the 'description' object
            out.writeString(description)
            // write the 'status' object
            out.writeInt(
                if (status == null) {
                    0
                } else {
                    // As in Meta, the flag 1 is written while the argument is evaluated, before
                    // the outer call writes status itself.
                    out.writeInt(1)
                    status
                }
            )
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CustMeta> {
            override fun createFromParcel(parcel: Parcel): CustMeta {
                return CustMeta(parcel)
            }

            override fun newArray(size: Int): Array<CustMeta?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Customer record held under CustomerProfileResponse's data: eleven strings, six nested
     * objects and a list of AccountListItem. The parcel layout is the eleven strings in order,
     * then each nested object as a flag plus its fields, then the list as a flag, a size and a
     * flag plus fields for each item.
     */
    data class CustData(
        @SerializedName("creationDate") private val creationDate: String?,
        @SerializedName("activationDate") private val activationDate: String?,
        @SerializedName("custType") private val custType: String?,
        @SerializedName("dob") val dob: String?,
        @SerializedName("fatherName") private val fatherName: String?,
        @SerializedName("gender") private val gender: String?,
        @SerializedName("id") private val id: String?,
        @SerializedName("maritalStatus") private val maritalStatus: String?,
        @SerializedName("nationality") private val nationality: String?,
        @SerializedName("natlId") private val natlId: String?,
        @SerializedName("motherName") private val motherName: String?,
        @SerializedName("accounts") private val accounts: Accounts?,
        @SerializedName("addresses") val addresses: Addresses?,
        @SerializedName("identities") val identities: Identities?,
        @SerializedName("mobileNumberDetails") private val mobileNumberDetails: MobileNumberDetails?,
        @SerializedName("emailDetails") private val emailDetails: EmailDetails?,
        @SerializedName("name") val name: Name?,
        @SerializedName("accountList") private val accountList: ArrayList<AccountListItem?>?
    ) : Parcelable {
        /**
         * The eleven readString calls must stay in the order of the writeString calls, because
         * Parcel strings carry no field name. Swapping two of them, for example gender and id,
         * would swap their values without any error.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else Accounts.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Addresses.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Identities.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else MobileNumberDetails.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else EmailDetails.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Name.createFromParcel(parcel),
            if (parcel.readInt() == 0) null
            else {
                // the list size is followed by each item with its own presence flag
                val size = parcel.readInt()
                // A new list is built even when size is 0, so an empty list comes back empty and
                // does not turn into null.
                val items = ArrayList<AccountListItem?>()
                // Each slot reads its own flag, so null items keep their positions. For example, a
                // list [item, null] is read from 1, 2, 1, the item's fields, 0.
                repeat(size) {
                    items.add(if (parcel.readInt() == 0) null else AccountListItem.createFromParcel(parcel))
                }
                // As the last expression of the else branch, this list is the value passed as
                // accountList.
                items
            }
        )

        /**
         * Must produce values in exactly the sequence the private constructor reads them. That
         * means the strings first, then the nested objects in the order accounts, addresses,
         * identities, mobileNumberDetails, emailDetails, name, then the list.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            // write the 'creationDate' object
            out.writeString(creationDate)
            // write the 'activationDate' object
            out.writeString(activationDate)
            // write the 'custType' object
            out.writeString(custType)
            // write the 'dob' object
            out.writeString(dob)
            // write the 'fatherName' object
            out.writeString(fatherName)
            // write the 'gender' object
            out.writeString(gender)
            // write the 'id' object
            out.writeString(id)
            // write the 'maritalStatus' object
            out.writeString(maritalStatus)
            // write the 'nationality' object
            out.writeString(nationality)
            // write the 'natlId' object
            out.writeString(natlId)
            // write the 'motherName' object
            out.writeString(motherName)
            // write the 'accounts' object
            if (accounts == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // Accounts writes only its Sba flag and, if present, Sba's three strings.
                accounts.writeToParcel(out, flags)
            }
            // write the 'addresses' object
            if (addresses == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                addresses.writeToParcel(out, flags)
            }
            // write the 'identities' object
            if (identities == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                identities.writeToParcel(out, flags)
            }
            // write the 'mobileNumberDetails' object
            if (mobileNumberDetails == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                mobileNumberDetails.writeToParcel(out, flags)
            }
            // write the 'emailDetails' object
            if (emailDetails == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                emailDetails.writeToParcel(out, flags)
            }
            // write the 'name' object
            if (name == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                name.writeToParcel(out, flags)
            }
            // write the 'accountList' object
            if (accountList == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // The size goes after the presence flag and before any item, because the reader
                // needs it to know how many item blocks to read.
                out.writeInt(accountList.size)
                // Iterates in list order, so each item keeps its index after reading.
                for (item in accountList)
                    // Null items are allowed. Each one takes a single int, which keeps the items
                    // after it aligned.
                    if (item == null) out.writeInt(0)
                    else {
                        out.writeInt(1)
                        // AccountListItem writes its two strings and its own Balance flag and
                        // fields inline.
                        item.writeToParcel(out, flags)
                    }
            }
        }

        /**
         * Returns 0 because nothing in CustData or its nested objects is a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CustData> {
            override fun createFromParcel(parcel: Parcel): CustData {
                return CustData(parcel)
            }

            override fun newArray(size: Int): Array<CustData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Three strings written and read in the order productCode, number, status. Parcel's string
     * encoding carries null by itself, so no flags are needed.
     */
    data class Sba(
        @SerializedName("productCode") private val productCode: String?,
        @SerializedName("number") private val number: String?,
        @SerializedName("status") private val status: String?
    ) : Parcelable {
        /**
         * Reads in property order. This must match writeToParcel because no keys are stored.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            // write the 'productCode' object
            out.writeString(productCode)
            // write the 'number' object
            out.writeString(number)
            // write the 'status' object
            out.writeString(status)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Sba> {
            override fun createFromParcel(parcel: Parcel): Sba {
                return Sba(parcel)
            }

            override fun newArray(size: Int): Array<Sba?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * One entry of CustData's accountList: two strings, then an optional Balance behind a presence
     * flag.
     */
    data class AccountListItem(
        @SerializedName("accountNumber") private val accountNumber: String?,
        @SerializedName("status") private val status: String?,
        @SerializedName("balance") private val balance: Balance?
    ) : Parcelable {
        /**
         * Balance is parsed only when the flag is nonzero. Otherwise the next value belongs to the
         * next list item's flag, or to whatever follows the list.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else Balance.createFromParcel(parcel)
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            // write the 'accountNumber' object
            out.writeString(accountNumber)
            // write the 'status' object
            out.writeString(status)
            // write the 'balance' object
            if (balance == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                balance.writeToParcel(out, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AccountListItem> {
            override fun createFromParcel(parcel: Parcel): AccountListItem {
                return AccountListItem(parcel)
            }

            override fun newArray(size: Int): Array<AccountListItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Nine address strings in the parcel order city, country, line1 to line4, pincode, state,
     * district. PermanentAddress puts district third instead, so the two layouts are not
     * interchangeable.
     */
    data class LocalAddress(
        @SerializedName("city") private val city: String?,
        @SerializedName("country") private val country: String?,
        @SerializedName("line1") private val line1: String?,
        @SerializedName("line2") private val line2: String?,
        @SerializedName("line3") private val line3: String?,
        @SerializedName("line4") private val line4: String?,
        @SerializedName("pincode") private val pincode: String?,
        @SerializedName("state") private val state: String?,
        @SerializedName("district") private val district: String?
    ) : Parcelable {
        /**
         * Reads follow the property order above exactly, with district last.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            // write the 'city' object
            out.writeString(city)
            // write the 'country' object
            out.writeString(country)
            // write the 'line1' object
            out.writeString(line1)
            // write the 'line2' object
            out.writeString(line2)
            // write the 'line3' object
            out.writeString(line3)
            // write the 'line4' object
            out.writeString(line4)
            // write the 'pincode' object
            out.writeString(pincode)
            // write the 'state' object
            out.writeString(state)
            // write the 'district' object
            out.writeString(district)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<LocalAddress> {
            override fun createFromParcel(parcel: Parcel): LocalAddress {
                return LocalAddress(parcel)
            }

            override fun newArray(size: Int): Array<LocalAddress?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same nine strings as LocalAddress, but with district third in both the property list and the
     * parcel. Most of the fields are public, all except country and district.
     */
    data class PermanentAddress(
        @SerializedName("city") val city: String?,
        @SerializedName("country") private val country: String?,
        @SerializedName("district") private val district: String?,
        @SerializedName("line1") val line1: String?,
        @SerializedName("line2") val line2: String?,
        @SerializedName("line3") val line3: String?,
        @SerializedName("line4") val line4: String?,
        @SerializedName("pincode") val pincode: String?,
        @SerializedName("state") val state: String?
    ) : Parcelable {
        /**
         * The order here is city, country, district, line1, line2, line3, line4, pincode, state,
         * the same as in writeToParcel.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            // write the 'city' object
            out.writeString(city)
            // write the 'country' object
            out.writeString(country)
            // write the 'district' object
            out.writeString(district)
            // write the 'line1' object
            out.writeString(line1)
            // write the 'line2' object
            out.writeString(line2)
            // write the 'line3' object
            out.writeString(line3)
            // write the 'line4' object
            out.writeString(line4)
            // write the 'pincode' object
            out.writeString(pincode)
            // write the 'state' object
            out.writeString(state)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PermanentAddress> {
            override fun createFromParcel(parcel: Parcel): PermanentAddress {
                return PermanentAddress(parcel)
            }

            override fun newArray(size: Int): Array<PermanentAddress?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Seven strings written and read in property order, from customerId to dob. Only status is
     * private.
     */
    data class DmtCustDTO(
        @SerializedName("customerId") val customerId: String?,
        @SerializedName("status") private val status: String?,
        @SerializedName("firstName") val firstName: String?,
        @SerializedName("lastName") val lastName: String?,
        @SerializedName("pinCode") val pinCode: String?,
        @SerializedName("address") val address: String?,
        @SerializedName("dob") val dob: String?
    ) : Parcelable {
        /**
         * Reads all seven strings in the same order writeToParcel writes them. A null string comes
         * back as null.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            // write the 'customerId' object
            out.writeString(customerId)
            // write the 'status' object
            out.writeString(status)
            // write the 'firstName' object
            out.writeString(firstName)
            // write the 'lastName' object
            out.writeString(lastName)
            // write the 'pinCode' object
            out.writeString(pinCode)
            // write the 'address' object
            out.writeString(address)
            // write the 'dob' object
            out.writeString(dob)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DmtCustDTO> {
            override fun createFromParcel(parcel: Parcel): DmtCustDTO {
                return DmtCustDTO(parcel)
            }

            override fun newArray(size: Int): Array<DmtCustDTO?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Five strings, with only status public. The parcel order is customerId, firstName, lastName,
     * pinCode, status.
     */
    data class AftCustDTO(
        @SerializedName("customerId") private val customerId: String?,
        @SerializedName("firstName") private val firstName: String?,
        @SerializedName("lastName") private val lastName: String?,
        @SerializedName("pinCode") private val pinCode: String?,
        @SerializedName("status") val status: String?
    ) : Parcelable {
        private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            // write the 'customerId' object
            out.writeString(customerId)
            // write the 'firstName' object
            out.writeString(firstName)
            // write the 'lastName' object
            out.writeString(lastName)
            // write the 'pinCode' object
            out.writeString(pinCode)
            // write the 'status' object
            out.writeString(status)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AftCustDTO> {
            override fun createFromParcel(parcel: Parcel): AftCustDTO {
                return AftCustDTO(parcel)
            }

            override fun newArray(size: Int): Array<AftCustDTO?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Wraps one optional Aadhaar behind a presence flag, so a missing Aadhaar takes a single 0 in
     * the stream.
     */
    data class Identities(
        @SerializedName("aadhaar") val aadhaar: Aadhaar?
    ) : Parcelable {
        private constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else Aadhaar.createFromParcel(parcel)
        )

        /**
         * Writes either a lone 0, or a 1 followed by the Aadhaar's three strings.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            // write the 'aadhaar' object
            if (aadhaar == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                aadhaar.writeToParcel(out, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Identities> {
            override fun createFromParcel(parcel: Parcel): Identities {
                return Identities(parcel)
            }

            override fun newArray(size: Int): Array<Identities?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Three strings read and written as type, isPoi, id. isPoi is held as a String rather than a
     * Boolean, so it goes through the parcel without a flag.
     */
    data class Aadhaar(
        @SerializedName("type") private val type: String?,
        @SerializedName("isPoi") private val isPoi: String?,
        @SerializedName("id") val id: String?
    ) : Parcelable {
        private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            // write the 'type' object
            out.writeString(type)
            // write the 'isPoi' object
            out.writeString(isPoi)
            // write the 'id' object
            out.writeString(id)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Aadhaar> {
            override fun createFromParcel(parcel: Parcel): Aadhaar {
                return Aadhaar(parcel)
            }

            override fun newArray(size: Int): Array<Aadhaar?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Three optional Doubles, each stored as a flag int followed, when present, by a double. For
     * example, availableBalance 10.5 with the other two null is written as 1, 10.5, 0, 0.
     */
    data class Balance(
        @SerializedName("availableBalance") private val availableBalance: Double?,
        @SerializedName("holdBalance") private val holdBalance: Double?,
        @SerializedName("netBalance") private val netBalance: Double?
    ) : Parcelable {
        /**
         * A zero flag skips readDouble, so the next readInt is taken as the next field's flag. A
         * balance of 0.0 still counts as present and is read from 1, 0.0.
         */
        private constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null
            else parcel.readDouble(),
            if (parcel.readInt() == 0) null
            else parcel.readDouble(),
            if (parcel.readInt() == 0) null
            else parcel.readDouble()
        )

        /**
         * Order is availableBalance, holdBalance, netBalance, matching the three flag-and-double
         * pairs in the constructor.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            // write the 'availableBalance' object
            if (availableBalance == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeDouble(availableBalance)
            }
            // write the 'holdBalance' object
            if (holdBalance == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeDouble(holdBalance)
            }
            // write the 'netBalance' object
            if (netBalance == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeDouble(netBalance)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Balance> {
            override fun createFromParcel(parcel: Parcel): Balance {
                return Balance(parcel)
            }

            override fun newArray(size: Int): Array<Balance?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds only one string, primary, written and read with no flag.
     */
    data class EmailDetails(
        @SerializedName("primary") private val primary: String?
    ) : Parcelable {
        private constructor(parcel: Parcel) : this(
            parcel.readString()
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            // write the 'primary' object
            out.writeString(primary)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<EmailDetails> {
            override fun createFromParcel(parcel: Parcel): EmailDetails {
                return EmailDetails(parcel)
            }

            override fun newArray(size: Int): Array<EmailDetails?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Two strings. secondary is written before primary, in the same order as the properties and
     * the constructor reads.
     */
    data class MobileNumberDetails(
        @SerializedName("secondary") private val secondary: String?,
        @SerializedName("primary") private val primary: String?
    ) : Parcelable {
        private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            // write the 'secondary' object
            out.writeString(secondary)
            // write the 'primary' object
            out.writeString(primary)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MobileNumberDetails> {
            override fun createFromParcel(parcel: Parcel): MobileNumberDetails {
                return MobileNumberDetails(parcel)
            }

            override fun newArray(size: Int): Array<MobileNumberDetails?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds an optional LocalAddress and an optional PermanentAddress, each written as a flag plus
     * its nine strings. The local block always comes before the permanent one.
     */
    data class Addresses(
        @SerializedName("localAddress") private val localAddress: LocalAddress?,
        @SerializedName("permanentAddress") val permanentAddress: PermanentAddress?
    ) : Parcelable {
        /**
         * LocalAddress is read first, matching writeToParcel. Reversing the order would parse the
         * two address layouts with each other's field order.
         */
        private constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else LocalAddress.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else PermanentAddress.createFromParcel(parcel)
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            // write the 'localAddress' object
            if (localAddress == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                localAddress.writeToParcel(out, flags)
            }
            // write the 'permanentAddress' object
            if (permanentAddress == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                permanentAddress.writeToParcel(out, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Addresses> {
            override fun createFromParcel(parcel: Parcel): Addresses {
                return Addresses(parcel)
            }

            override fun newArray(size: Int): Array<Addresses?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Six name strings in the order prefix, first, last, mid, shortName, full. mid comes after
     * last in both the write and the read.
     */
    data class Name(
        @SerializedName("prefix") private val prefix: String?,
        @SerializedName("first") val first: String?,
        @SerializedName("last") val last: String?,
        @SerializedName("mid") val mid: String?,
        @SerializedName("shortName") private val shortName: String?,
        @SerializedName("full") private val full: String?
    ) : Parcelable {
        /**
         * Reads the six strings in property order. Any change to the properties must be made in
         * writeToParcel too.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            // write the 'prefix' object
            out.writeString(prefix)
            // write the 'first' object
            out.writeString(first)
            // write the 'last' object
            out.writeString(last)
            // write the 'mid' object
            out.writeString(mid)
            // write the 'shortName' object
            out.writeString(shortName)
            // write the 'full' object
            out.writeString(full)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Name> {
            override fun createFromParcel(parcel: Parcel): Name {
                return Name(parcel)
            }

            override fun newArray(size: Int): Array<Name?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Wraps one optional Sba behind a presence flag. It is the first nested object CustData writes
     * after its strings.
     */
    data class Accounts(
        @SerializedName("sba") private val sba: Sba?
    ) : Parcelable {
        private constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else Sba.createFromParcel(parcel)
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            // write the 'sba' object
            if (sba == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                sba.writeToParcel(out, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Accounts> {
            override fun createFromParcel(parcel: Parcel): Accounts {
                return Accounts(parcel)
            }

            override fun newArray(size: Int): Array<Accounts?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Inner reply under AFTData, with its own meta (a CustMeta) and data (a CustData), mapped from
     * the JSON keys "meta" and "data". Its parcel holds a flag plus CustMeta's fields, then a flag
     * plus CustData's fields.
     */
    data class CustomerProfileResponse(
        @SerializedName("meta") private val cusMeta: CustMeta?,
        @SerializedName("data") val cusData: CustData?
    ) : Parcelable {
        /**
         * Reads CustMeta first, matching writeToParcel, which writes the meta block before data.
         */
        private constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else CustMeta.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else CustData.createFromParcel(parcel)
        )

        /**
         * Each block's flag is written before its fields, so the constructor can decide whether to
         * call the nested CREATOR.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            // write the 'meta' object
            if (cusMeta == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                cusMeta.writeToParcel(out, flags)
            }
            // write the 'data' object
            if (cusData == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // CustData then writes its strings, nested objects and account list, which can
                // make this the largest part of the AFTData stream.
                cusData.writeToParcel(out, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CustomerProfileResponse> {
            /**
             * Called by AFTData's constructor when the first flag it reads is nonzero.
             */
            override fun createFromParcel(parcel: Parcel): CustomerProfileResponse {
                return CustomerProfileResponse(parcel)
            }

            /**
             * Follows the same Creator contract as the other classes here, returning an array of
             * the requested size filled with nulls.
             */
            override fun newArray(size: Int): Array<CustomerProfileResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

}
