/*
 * Models a verify-OTP reply whose meta is the one passed to the constructor or, when none was
 * given, the meta Gson fills into the CommonResponseDTO base, converted to AuthVerifyOTPMeta.
 */
package app.dto2

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.google.gson.annotations.SerializedName

class AuthVerifyOtpResponse(meta: AuthVerifyOTPMeta?) : CommonResponseDTO<Any>() {

    @SerializedName("meta")
    @Transient
    private val givenMeta: AuthVerifyOTPMeta? = meta

    /** The meta given to the constructor, else the one Gson reads into CommonResponseDTO's meta. */
    val meta: AuthVerifyOTPMeta?
        get() = givenMeta ?: super.getMeta()?.let { AuthVerifyOTPMeta(it.code, it.description, it.status) }

    @SerializedName("data")
    @Transient
    private val data: Any?=null


    /**
     * Equality goes through the meta getter, so a constructed response and a Gson-read one compare
     * equal when their metas are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthVerifyOtpResponse) return false

        if (meta != other.meta) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = meta?.hashCode() ?: 0
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AuthVerifyOTPResponse(meta=$meta, data=$data)"
    }
}
