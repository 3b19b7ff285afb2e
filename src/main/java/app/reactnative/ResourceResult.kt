/*
 * Holds a status, an optional message and a code as one value. Its equals, hashCode and toString
 * all cover the same four fields, data included.
 */
package app.reactnative

import com.pridelor.merchant.reactnative.bridge.Resource

class ResourceResult(val status: Resource.Status,  val message: String?, val code: Int){
    val data: Any?=null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResourceResult) return false
        if (status != other.status) return false
        if (data != other.data) return false
        if (message != other.message) return false
        return code == other.code
    }

    /**
     * Folds the fields in the same order equals compares them, multiplying by 31 at each step,
     * with a null field counting as 0.
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = result * 31 + (data?.hashCode() ?: 0)
        result = result * 31 + (message?.hashCode() ?: 0)
        return result * 31 + code
    }

    override fun toString(): String =
        "Resource(status=$status, data=$data, message=$message, code=$code)"

}
