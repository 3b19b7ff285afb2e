/*
 * Rebuilds Parcel contents into one of several DTO classes, choosing the class from the int a_4
 * that is fixed when the creator is built. createFromParcel and newArray switch on the same a_4
 * values, so each instance both rebuilds objects of one class and allocates arrays of it. Some
 * codes hand the whole parcel to the class's own Parcel constructor. The rest read primitive
 * fields in sequence and pull nested records through the nested class's CREATOR. The parcel must
 * therefore sit at the start of a record written with exactly the same field order.
 */
package android.support.v4.media

import android.os.Parcel
import android.os.Parcelable

import com.zalmevex.apblib.apy.dto.ApyAddressDto
import com.zalmevex.apblib.apy.dto.ApyConsentDto
import com.zalmevex.apblib.apy.dto.ApyProfileUpdateRequestDto
import com.zalmevex.apblib.apy.dto.NomineeNameDto
import com.zalmevex.apblib.cms.dto.FieldLineDto
import com.zalmevex.apblib.dbt.dto.GetBankListDBTResponseDTO.BankItem
import com.zalmevex.apblib.debitCardRetailer.dto.DebitcardInventory.Data
import com.zalmevex.apblib.debitCardRetailer.dto.DebitcardInventory.DebitCardInventoryResponse
import com.zalmevex.apblib.debitCardRetailer.dto.DebitcardInventory.InventoryDetail
import com.zalmevex.apblib.debitCardRetailer.dto.DebitcardInventory.RetailerAddress
import com.zalmevex.apblib.debitCardRetailer.dto.Order.Datum
import com.zalmevex.apblib.debitCardRetailer.dto.Order.Meta
import com.zalmevex.apblib.debitCardRetailer.dto.Order.OrderDetail
import com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory.OrderHistoryData
import com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory.OrderHistoryDatas
import com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory.OrderHistoryDownloadDTO
import com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory.OrderHistoryRequestDTO
import com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory.OrderHistoryResponse
import com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory.RetailerOrderHistory
import com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory.RetailerOrderHistorys

import app.util.CommonUtils2.rejectNonNull
import kotlinx.parcelize.parcelableCreator

/**
 * Parcelable creator for several types; [a_4] selects the type that is read.
 */
class TypedDtoCreator(@JvmField val a_4: Int) : Parcelable.Creator<Any> {

    /**
     * Each branch consumes a fixed sequence of Parcel slots, so the writer must have used the same
     * order and presence flags; reading one slot too many or too few shifts every later field.
     * Flagged values are preceded by an int where 0 means null and any other value means the value
     * follows, e.g. ints [0] give null while [1, 7] give 7.
     */
    override fun createFromParcel(`in`: Parcel): Any? {
        when (a_4) {
            10 -> {
                // Codes 10 to 15 delegate entirely to each class's own Parcel constructor, which
                // decides what and how much it reads.
                return ApyAddressDto(`in`)
            }
            11 -> {
                return ApyConsentDto(`in`)
            }
            12 -> {
                return ApyProfileUpdateRequestDto(`in`)
            }
            13 -> {
                return NomineeNameDto(`in`)
            }
            14 -> {
                return FieldLineDto(`in`)
            }
            15 -> {
                return BankItem(`in`)
            }
            16 -> {
                // The presence flag is read in both branches, so this field costs one int even
                // when the value is absent.
                val quantityAvailable = if (`in`.readInt() == 0) {
                    null
                } else {
                    `in`.readInt()
                }
                // The list is encoded as flag, then element count, then that many InventoryDetail
                // records: [1, 2, r1, r2] yields two items, and [0] yields null.
                val inventoryDetail: ArrayList<InventoryDetail>? = if (`in`.readInt() == 0) {
                    null
                } else {
                    val count = `in`.readInt()
                    // A negative count makes the ArrayList constructor throw
                    // IllegalArgumentException, while a count of 0 gives an empty, non-null list.
                    val list = ArrayList<InventoryDetail>(count)
                    var i = 0
                    while (i != count) {
                        list.add(InventoryDetail.CREATOR.createFromParcel(`in`))
                        i++
                    }
                    list
                }
                // The flag test is written the other way round from the lines above but means the
                // same: nonzero means an address record follows.
                val retailerAddress = if (`in`.readInt() != 0) {
                    RetailerAddress.CREATOR.createFromParcel(`in`)
                } else {
                    null
                }
                // The three trailing strings carry no flag; Parcel.readString returns null for a
                // string that was written as null.
                val nextOrderAllowed = `in`.readString()
                val maxOrderMessage = `in`.readString()
                val maxOrderableQty = `in`.readString()
                return Data(quantityAvailable, inventoryDetail, retailerAddress, nextOrderAllowed, maxOrderMessage, maxOrderableQty)
            }
            17 -> {
                // A nonzero flag means a Data record follows; the serializable slot after it is
                // consumed whether or not Data was present.
                val data = if (`in`.readInt() != 0) {
                    Data.CREATOR.createFromParcel(`in`)
                } else {
                    null
                }
                // The serialized value is read so its slot in the parcel is consumed, then passed
                // to rejectNonNull; it is not kept in the result.
                rejectNonNull(`in`.readSerializable())
                return DebitCardInventoryResponse(data, null)
            }
            18 -> {
                val cardType = `in`.readString()
                val partnerName = `in`.readString()
                val networkType = `in`.readString()
                val productName = `in`.readString()
                val productCode = `in`.readString()
                // cardCost is flagged like the integer counts, but its payload is a float, so the
                // writer must have used writeFloat for it.
                val cardCost = if (`in`.readInt() == 0) {
                    null
                } else {
                    `in`.readFloat()
                }
                val unsoldInventoryQty = if (`in`.readInt() == 0) {
                    null
                } else {
                    `in`.readInt()
                }
                val remainingOrderableQty = if (`in`.readInt() == 0) {
                    null
                } else {
                    `in`.readInt()
                }
                val totalOrderableQty = if (`in`.readInt() == 0) {
                    null
                } else {
                    `in`.readInt()
                }
                val nextOrderAllowed = `in`.readString()
                val maxOrderMessage = `in`.readString()
                return InventoryDetail(
                    cardType, partnerName, networkType, productName, productCode, cardCost,
                    unsoldInventoryQty, remainingOrderableQty, totalOrderableQty, nextOrderAllowed, maxOrderMessage
                )
            }
            19 -> {
                val line1 = `in`.readString()
                val line2 = `in`.readString()
                val line3 = `in`.readString()
                val city = `in`.readString()
                val state = `in`.readString()
                val country = `in`.readString()
                val zip = `in`.readString()
                return RetailerAddress(line1, line2, line3, city, state, country, zip)
            }
            20 -> {
                val cardProxyNumber = `in`.readString()
                val orderId = `in`.readString()
                // amount is a flagged int, so a missing amount stays null instead of becoming 0.
                val amount = if (`in`.readInt() == 0) {
                    null
                } else {
                    `in`.readInt()
                }
                val customerName = `in`.readString()
                val paymentReqDate = `in`.readString()
                val status = `in`.readString()
                return Datum(cardProxyNumber, orderId, amount, customerName, paymentReqDate, status)
            }
            21 -> {
                val code = `in`.readString()
                // In this Meta the count is flagged and may be null, unlike the order-history Meta
                // read under code 23.
                val count = if (`in`.readInt() == 0) {
                    null
                } else {
                    `in`.readInt()
                }
                val message = `in`.readString()
                val title = `in`.readString()
                val type = `in`.readString()
                return Meta(code, count, message, title, type)
            }
            22 -> {
                val data: ArrayList<Datum>? = if (`in`.readInt() == 0) {
                    null
                } else {
                    val count = `in`.readInt()
                    val list = ArrayList<Datum>(count)
                    var i = 0
                    while (i != count) {
                        // Each Datum, and the Meta after the list, is read through the class's own
                        // CREATOR as looked up by parcelableCreator.
                        list.add(parcelableCreator<Datum>().createFromParcel(`in`))
                        i++
                    }
                    list
                }
                val meta = if (`in`.readInt() != 0) {
                    parcelableCreator<Meta>().createFromParcel(`in`)
                } else {
                    null
                }
                return OrderDetail(data, meta)
            }
            23 -> {
                val code = `in`.readString()
                // count has no presence flag here, so it is read as a plain int and can never be
                // null.
                val count = `in`.readInt()
                val message = `in`.readString()
                val title = `in`.readString()
                val type = `in`.readString()
                return com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory.Meta(code, count, message, title, type)
            }
            24 -> {
                // No presence flag precedes the record, so this layout cannot carry a null
                // history.
                val history = RetailerOrderHistory.CREATOR.createFromParcel(`in`)
                return OrderHistoryData(history)
            }
            25 -> {
                // Two ints come first: the count kept in the result, then the list length that
                // drives the loop; there is no null flag, so the resulting list is never null.
                val count = `in`.readInt()
                val size = `in`.readInt()
                // With a size of 3 the loop reads three RetailerOrderHistorys records; a negative
                // size throws from the ArrayList constructor.
                val list = ArrayList<RetailerOrderHistorys>(size)
                var i = 0
                while (i != size) {
                    list.add(RetailerOrderHistorys.CREATOR.createFromParcel(`in`))
                    i++
                }

                return OrderHistoryDatas(count, list)
            }
            26 -> {
                val first = `in`.readString()
                val second = `in`.readString()
                val third = `in`.readString()
                return OrderHistoryDownloadDTO(first, second, third)
            }
            27 -> {
                // The three ints have no flags and cannot be null; only the trailing string can.
                val first = `in`.readInt()
                val second = `in`.readInt()
                val third = `in`.readInt()
                val text = `in`.readString()
                return OrderHistoryRequestDTO(first, second, third, text)
            }
            28 -> {
                // Both nested objects are read back to back with no presence flags, so neither can
                // be null in this layout; Meta here resolves to the imported Order.Meta, not the
                // order-history Meta of code 23.
                val datas = parcelableCreator<OrderHistoryDatas>().createFromParcel(`in`)
                val meta = parcelableCreator<Meta>().createFromParcel(`in`)
                return OrderHistoryResponse(datas, meta)
            }
            else -> {
                // Any a_4 outside 10 to 28, negatives included, lands here and reads a
                // RetailerOrderHistory as five strings followed by two unflagged doubles.
                val orderNumber = `in`.readString()
                val dateOfOrder = `in`.readString()
                val transactionStatus = `in`.readString()
                val paymentRefNo = `in`.readString()
                val deliveryStatus = `in`.readString()
                val inventorySDPaid = `in`.readDouble()
                val amountRefunded = `in`.readDouble()
                return RetailerOrderHistory(
                    orderNumber, dateOfOrder, transactionStatus, paymentRefNo, deliveryStatus,
                    inventorySDPaid, amountRefunded
                )
            }
        }
    }

    /**
     * Uses the same a_4 mapping as createFromParcel, so the array's element type matches the
     * objects it will hold. The unchecked cast lets a typed array be returned as Array<Any>. Every
     * slot starts null, and storing an object of another class into it throws ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any>? {
        when (a_4) {
            10 -> {
                return arrayOfNulls<ApyAddressDto>(size) as Array<Any>
            }
            11 -> {
                return arrayOfNulls<ApyConsentDto>(size) as Array<Any>
            }
            12 -> {
                return arrayOfNulls<ApyProfileUpdateRequestDto>(size) as Array<Any>
            }
            13 -> {
                return arrayOfNulls<NomineeNameDto>(size) as Array<Any>
            }
            14 -> {
                return arrayOfNulls<FieldLineDto>(size) as Array<Any>
            }
            15 -> {
                return arrayOfNulls<BankItem>(size) as Array<Any>
            }
            16 -> {
                return arrayOfNulls<Data>(size) as Array<Any>
            }
            17 -> {
                return arrayOfNulls<DebitCardInventoryResponse>(size) as Array<Any>
            }
            18 -> {
                return arrayOfNulls<InventoryDetail>(size) as Array<Any>
            }
            19 -> {
                return arrayOfNulls<RetailerAddress>(size) as Array<Any>
            }
            20 -> {
                return arrayOfNulls<Datum>(size) as Array<Any>
            }
            21 -> {
                return arrayOfNulls<Meta>(size) as Array<Any>
            }
            22 -> {
                return arrayOfNulls<OrderDetail>(size) as Array<Any>
            }
            23 -> {
                return arrayOfNulls<com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory.Meta>(size) as Array<Any>
            }
            24 -> {
                return arrayOfNulls<OrderHistoryData>(size) as Array<Any>
            }
            25 -> {
                return arrayOfNulls<OrderHistoryDatas>(size) as Array<Any>
            }
            26 -> {
                return arrayOfNulls<OrderHistoryDownloadDTO>(size) as Array<Any>
            }
            27 -> {
                return arrayOfNulls<OrderHistoryRequestDTO>(size) as Array<Any>
            }
            28 -> {
                return arrayOfNulls<OrderHistoryResponse>(size) as Array<Any>
            }
            else -> {
                // Mirrors the else branch of createFromParcel, so unknown codes yield
                // RetailerOrderHistory arrays.
                return arrayOfNulls<RetailerOrderHistory>(size) as Array<Any>
            }
        }
    }
}
