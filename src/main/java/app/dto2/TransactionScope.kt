/*
 * Describes a payment scope in which only the amount comes from the caller. type, channel and
 * externalRefNo are fixed in the body and sent by Gson under the annotated names.
 */
package app.dto2

import com.google.gson.annotations.SerializedName

class TransactionScope(
    amount: Double
) {
    @SerializedName("type")
    private val type = "payment"
    @SerializedName("channel")
    private val channel = "RAPP"
    @SerializedName("amount")
    private val amount = amount
    @SerializedName("externalRefNo")
    private val externalRefNo = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransactionScope) return false
        if (type != other.type) return false
        if (channel != other.channel) return false
        // compareTo is used instead of IEEE equality. So two NaN amounts count as equal, while 0.0
        // and -0.0 do not. This matches Double.hashCode below, which differs for 0.0 and -0.0 and
        // is the same for NaN.
        if (amount.compareTo(other.amount) != 0) return false
        if (externalRefNo != other.externalRefNo) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + channel.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + externalRefNo.hashCode()
        return result
    }

    override fun toString(): String {
        return "TransactionScope(type=$type, channel=$channel, amount=$amount, externalRefNo=$externalRefNo)"
    }
}
