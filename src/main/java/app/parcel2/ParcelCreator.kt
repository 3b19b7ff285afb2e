/*
 * Rebuilds debit card and retailer DTOs from an Android Parcel, using one Parcelable.Creator class
 * whose kind field picks the target type. createFromParcel reads each type's fields in a fixed
 * order. Nested DTOs are read inline from the same parcel by their own creators, so after each one
 * the stream sits at the next outer field. newArray uses the same kind to return a typed array.
 * The kind must match the type that wrote the parcel, because nothing in the data says which
 * layout follows.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import app.util.CommonUtils2.rejectNonNull
import com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory.RetailerOrderHistorys
import com.zalmevex.apblib.debitCardRetailer.dto.PaymentResponce.DebitCardPayment
import com.zalmevex.apblib.debitCardRetailer.dto.PaymentResponce.DebitRequestPayment
import com.zalmevex.apblib.debitCardRetailer.dto.PaymentResponce.PaymentData
import com.zalmevex.apblib.debitCardRetailer.dto.PostItem
import com.zalmevex.apblib.debitcard.GetChargesResponse
import com.zalmevex.apblib.debitcard.dto.Auth.AuthData
import com.zalmevex.apblib.debitcard.dto.Auth.AuthDetail
import com.zalmevex.apblib.debitcard.dto.Auth.AuthMeta
import com.zalmevex.apblib.debitcard.dto.AuthRequestData
import com.zalmevex.apblib.debitcard.dto.CardProxyRequest
import com.zalmevex.apblib.debitcard.dto.CostomerMobileRequest
import com.zalmevex.apblib.debitcard.dto.DataMobile
import com.zalmevex.apblib.debitcard.dto.DebitCardIssuenceDTO
import com.zalmevex.apblib.debitcard.dto.DebitCardMobileResponse
import com.zalmevex.apblib.debitcard.dto.DebitCardMpinResponse
import com.zalmevex.apblib.debitcard.dto.Debitotp.DataOtp
import com.zalmevex.apblib.debitcard.dto.Debitotp.GenerateOtp
import com.zalmevex.apblib.debitcard.dto.Debitotp.MetaOtp
import com.zalmevex.apblib.debitcard.dto.EnqueryRequest
import com.zalmevex.apblib.debitcard.dto.EnqueryResponse.EnquerySuccessDetail
import com.zalmevex.apblib.debitcard.dto.GetCharegesData
import com.zalmevex.apblib.debitcard.dto.MPinRequest
import com.zalmevex.apblib.debitcard.dto.Meta
import com.zalmevex.apblib.debitcard.dto.OtpRequest
import com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse.CheckSurakshaEligibilityRequest
import com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse.NomineeData
import com.zalmevex.apblib.debitcard.dto.Validatemobile.Data
import kotlinx.parcelize.parcelableCreator

// One creator shared by many parcelable DTOs; kind selects which type is read.
class ParcelCreator (@JvmField val kind: Int) : Parcelable.Creator<Any> {
  /**
   * Each branch reads fields strictly in sequence. A nullable field is preceded by an int flag: 0
   * means null and nothing more is read for it, and any other value means the field follows. For
   * example, ints 1 then 42 give 42, while a lone 0 gives null and the next read starts the next
   * field. Any kind outside 0 to 28, negatives included, falls through to NomineeData, whose
   * boolean is true for any non-zero int.
   */
  override fun createFromParcel(input: Parcel): Any {
    return when (kind) {
      // Kind 0: the first four strings use !!, so a null in any of them throws
      // NullPointerException; the two doubles have no flag and are read raw.
      0 -> with(input) { RetailerOrderHistorys(readString()!!, readString()!!, readString()!!, readString()!!, readString(), readDouble(), readDouble(), readString(), readString()) }
      // Both serializable slots must be read to keep the parcel position aligned. Their values
      // only go to rejectNonNull, and the object is built with no fields. Kind 26
      // uses the same layout.
      1 -> with(input) { rejectNonNull(readSerializable()); rejectNonNull(readSerializable()); DebitCardPayment() }
      // Kind 2: the leading int and both floats are each guarded by a flag, while the two strings
      // between them are read directly.
      2 -> with(input) { DebitRequestPayment(readInt().let{ if (it == 0) null else readInt() }, readString(), readString(), readInt().let{ if (it == 0) null else readFloat() }, readInt().let{ if (it == 0) null else readFloat() }) }
      3 -> with(input) { PaymentData(readString(), readString(), readString()) }
      4 -> with(input) { PostItem(readString(), readString(), readString(), readString(), readString(), readString(), readString(), readString(), readString()) }
      // Nested objects take the same flag, then the nested type's creator keeps reading from this
      // parcel, so their fields sit between the flag and the next outer field.
      5 -> with(input) { GetChargesResponse(readInt().let{ if (it == 0) null else parcelableCreator<GetCharegesData>().createFromParcel(this) }, readInt().let{ if (it == 0) null else parcelableCreator<Meta>().createFromParcel(this) }) }
      6 -> with(input) { AuthData(readString(), readString()) }
      7 -> with(input) { AuthDetail(readInt().let{ if (it == 0) null else parcelableCreator<AuthData>().createFromParcel(this) }, readInt().let{ if (it == 0) null else parcelableCreator<AuthMeta>().createFromParcel(this) }) }
      // The code string is read before the nullable status int, the constructor's order. Kind 18
      // uses the same layout; kind 21 reads the same parcel into a constructor that takes the int
      // first, so the locals keep the parcel order there.
      8 -> with(input) { val s = readString(); val integer = readInt().let{ if (it == 0) null else readInt() }; AuthMeta(s, integer, readString(), readString(), readString()) }
      // The flagged value here is read as a long, after the first string.
      9 -> with(input) { AuthRequestData(readString(), readInt().let{ if (it == 0) null else readLong() }, readString(), readString(), readString()) }
      10 -> with(input) { CardProxyRequest(readString(), readString(), readString()) }
      11 -> with(input) { CostomerMobileRequest(readString(), readString()) }
      12 -> with(input) { DataMobile(readString()) }
      13 -> with(input) { DebitCardIssuenceDTO(readString(), readString()) }
      // The meta part uses the fully qualified Validatemobile.Meta because the imported Meta is
      // the other debitcard.dto class, the one kind 24 builds; kind 15 does the same.
      14 -> with(input) { DebitCardMobileResponse(readInt().let{ if (it == 0) null else parcelableCreator<DataMobile>().createFromParcel(this) }, readInt().let{ if (it == 0) null else com.zalmevex.apblib.debitcard.dto.Validatemobile.Meta.CREATOR.createFromParcel(this) }) }
      15 -> with(input) { DebitCardMpinResponse(readInt().let{ if (it == 0) null else Data.CREATOR.createFromParcel(this) }, readInt().let{ if (it == 0) null else com.zalmevex.apblib.debitcard.dto.Validatemobile.Meta.CREATOR.createFromParcel(this) }) }
      16 -> with(input) { DataOtp(readString()) }
      17 -> with(input) { GenerateOtp(readInt().let{ if (it == 0) null else parcelableCreator<DataOtp>().createFromParcel(this) }, readInt().let{ if (it == 0) null else parcelableCreator<MetaOtp>().createFromParcel(this) }) }
      18 -> with(input) { val s = readString(); val integer = readInt().let{ if (it == 0) null else readInt() }; MetaOtp(s, integer, readString(), readString(), readString()) }
      19 -> with(input) { EnqueryRequest(readString()) }
      // Kind 20: one serializable slot is read and passed to rejectNonNull before the flagged
      // EnqueryResponse.Meta, so that slot must be present for the rest to line up.
      20 -> with(input) { rejectNonNull(readSerializable()); EnquerySuccessDetail(readInt().let{ if (it == 0) null else com.zalmevex.apblib.debitcard.dto.EnqueryResponse.Meta.CREATOR.createFromParcel(this) }) }
      // Example: a parcel holding "OK", then ints 1 and 200, then three strings builds Meta(200,
      // "OK", ...), with the int moved ahead of the string.
      21 -> with(input) { val s = readString(); val integer = readInt().let{ if (it == 0) null else readInt() }; com.zalmevex.apblib.debitcard.dto.EnqueryResponse.Meta(integer, s, readString(), readString(), readString()) }
      22 -> with(input) { GetCharegesData(readString(), readString(), readString()) }
      23 -> with(input) { MPinRequest(readString(), readString()) }
      // Kind 24: unlike kinds 8, 18 and 21, the flagged int comes last, after the two strings.
      24 -> with(input) { Meta(readString(), readString(), readInt().let{ if (it == 0) null else readInt() }) }
      // The session id string comes first, then the flagged customer number.
      25 -> with(input) { val s = readString(); OtpRequest(s, readInt().let{ if (it == 0) null else readLong() }) }
      // Kind 26 builds the class in the debitcard.dto.PaymentResponce package, not the
      // debitCardRetailer one of kind 1.
      26 -> with(input) { rejectNonNull(readSerializable()); rejectNonNull(readSerializable()); com.zalmevex.apblib.debitcard.dto.PaymentResponce.DebitCardPayment() }
      // Kind 27 repeats kind 2's layout and adds one trailing string.
      27 -> with(input) { com.zalmevex.apblib.debitcard.dto.PaymentResponce.DebitRequestPayment(readInt().let{ if (it == 0) null else readInt() }, readString(), readString(), readInt().let{ if (it == 0) null else readFloat() }, readInt().let{ if (it == 0) null else readFloat() }, readString()) }
      // Every string is forced with !!, so a null string in the parcel makes this throw rather
      // than build a partial request.
      28 -> with(input) { CheckSurakshaEligibilityRequest(readString()!!, readString()!!, readString()!!, readString()!!) }
      else -> with(input) { NomineeData(readInt() != 0, readString()!!) }
    }
  }

  /**
   * The element type follows createFromParcel for the same kind, including the NomineeData
   * fallback, so the array holds the class that kind builds. Every slot starts null, and a
   * negative size throws.
   */
  override fun newArray(size: Int): Array<out Any?> {
    return when (kind) {
      0 -> arrayOfNulls<RetailerOrderHistorys>(size)
      1 -> arrayOfNulls<DebitCardPayment>(size)
      2 -> arrayOfNulls<DebitRequestPayment>(size)
      3 -> arrayOfNulls<PaymentData>(size)
      4 -> arrayOfNulls<PostItem>(size)
      5 -> arrayOfNulls<GetChargesResponse>(size)
      6 -> arrayOfNulls<AuthData>(size)
      7 -> arrayOfNulls<AuthDetail>(size)
      8 -> arrayOfNulls<AuthMeta>(size)
      9 -> arrayOfNulls<AuthRequestData>(size)
      10 -> arrayOfNulls<CardProxyRequest>(size)
      11 -> arrayOfNulls<CostomerMobileRequest>(size)
      12 -> arrayOfNulls<DataMobile>(size)
      13 -> arrayOfNulls<DebitCardIssuenceDTO>(size)
      14 -> arrayOfNulls<DebitCardMobileResponse>(size)
      15 -> arrayOfNulls<DebitCardMpinResponse>(size)
      16 -> arrayOfNulls<DataOtp>(size)
      17 -> arrayOfNulls<GenerateOtp>(size)
      18 -> arrayOfNulls<MetaOtp>(size)
      19 -> arrayOfNulls<EnqueryRequest>(size)
      20 -> arrayOfNulls<EnquerySuccessDetail>(size)
      // Qualified names here and for kinds 26 and 27 select the same classes that createFromParcel
      // builds, not the imported classes with the same simple names.
      21 -> arrayOfNulls<com.zalmevex.apblib.debitcard.dto.EnqueryResponse.Meta>(size)
      22 -> arrayOfNulls<GetCharegesData>(size)
      23 -> arrayOfNulls<MPinRequest>(size)
      24 -> arrayOfNulls<Meta>(size)
      25 -> arrayOfNulls<OtpRequest>(size)
      26 -> arrayOfNulls<com.zalmevex.apblib.debitcard.dto.PaymentResponce.DebitCardPayment>(size)
      27 -> arrayOfNulls<com.zalmevex.apblib.debitcard.dto.PaymentResponce.DebitRequestPayment>(size)
      28 -> arrayOfNulls<CheckSurakshaEligibilityRequest>(size)
      else -> arrayOfNulls<NomineeData>(size)
    }
  }
}
