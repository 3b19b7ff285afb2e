/*
 * Rebuilds one of several parcelable data classes from a Parcel, picking the class by the integer
 * kind fixed at construction. createFromParcel reads fields in sequence and passes nested objects
 * to their own CREATOR, which reads on from the same parcel position. newArray returns a
 * null-filled array typed for the same kind. Each nullable field is preceded by an int flag: zero
 * means null, and any other value means the value follows.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import com.garnerex.retailer.feature.jalronex.dto.AccountInfo
import com.garnerex.retailer.feature.jalronex.dto.ActorDetail
import com.garnerex.retailer.feature.jalronex.dto.RequestAccountInfo
import com.garnerex.retailer.feature.myearnings.dto.Filters
import com.garnerex.retailer.feature.evdalin.dto.OutletData
import com.garnerex.retailer.feature.training.dto.QuestionDto
import com.pridelor.promoter.editprof.Application
import com.pridelor.promoter.editprof.Data
import com.pridelor.promoter.editprof.Meta
import com.pridelor.promoter.editprof.MyResponse
import com.pridelor.promoter.editprof.RemainingCount

/**
 * kind never changes after construction, so one instance only ever produces one target class.
 */
class TypedParcelCreator(val kind: Int) : Parcelable.Creator<Any> {

	/**
	 * Each kind reads values in a fixed order, so that order must match the order the writer used.
	 */
	override fun createFromParcel(parcel: Parcel): Any {
		return when (kind) {
			// Every kind without its own branch, in both methods, falls through to the
			// RemainingCount branches at the end.
			0 -> ActorDetail(parcel.readString())
			// The nested ActorDetail is read before AccountInfo, and the trailing string comes
			// last, because each CREATOR reads its fields from wherever the parcel currently
			// stands.
			1 -> RequestAccountInfo(ActorDetail.CREATOR.createFromParcel(parcel), AccountInfo.CREATOR.createFromParcel(parcel), parcel.readString())
			// The boolean travels as an int: 0 reads as false, and any other value reads as true.
			2 -> Filters(parcel.readString(), parcel.readInt() != 0)
			3 -> OutletData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
			4 -> QuestionDto(parcel)
			5 -> Application(parcel.readString(), parcel.readString())
			// Each field reads one flag int, then its payload only when the flag is non-zero; for
			// example, flags 1,0,1,0 give an Application, null, an int and null.
			6 -> Data(if (parcel.readInt() != 0) Application.CREATOR.createFromParcel(parcel) else null, if (parcel.readInt() != 0) parcel.readInt() else null, if (parcel.readInt() != 0) parcel.readInt() else null, if (parcel.readInt() != 0) RemainingCount.CREATOR.createFromParcel(parcel) else null)
			7 -> com.pridelor.promoter.editprof.Error(parcel.readString(), parcel.readString(), parcel.readString())
			8 -> Meta(parcel.readString(), parcel.readString(), if (parcel.readInt() != 0) parcel.readInt() else null)
			// The error list has a presence flag, then a count, then that many Error records; a
			// count of 0 gives an empty list, not null.
			9 -> MyResponse(if (parcel.readInt() != 0) Data.CREATOR.createFromParcel(parcel) else null, if (parcel.readInt() != 0) Meta.CREATOR.createFromParcel(parcel) else null, if (parcel.readInt() != 0) parcel.readInt().let { size -> ArrayList<com.pridelor.promoter.editprof.Error>(size).apply { repeat(size) { add(com.pridelor.promoter.editprof.Error.CREATOR.createFromParcel(parcel)) } } } else null)
			else -> RemainingCount(if (parcel.readInt() != 0) parcel.readInt() else null, if (parcel.readInt() != 0) parcel.readInt() else null, if (parcel.readInt() != 0) parcel.readInt() else null, if (parcel.readInt() != 0) parcel.readInt() else null, if (parcel.readInt() != 0) parcel.readInt() else null)
		}
	}

	override fun newArray(i: Int): Array<Any?> {
		return when (kind) {
			// The cast only changes the static type; the runtime element type stays ActorDetail,
			// so storing another class in it throws ArrayStoreException.
			0 -> arrayOfNulls<ActorDetail>(i) as Array<Any?>
			1 -> arrayOfNulls<RequestAccountInfo>(i) as Array<Any?>
			2 -> arrayOfNulls<Filters>(i) as Array<Any?>
			3 -> arrayOfNulls<OutletData>(i) as Array<Any?>
			4 -> arrayOfNulls<QuestionDto>(i) as Array<Any?>
			5 -> arrayOfNulls<Application>(i) as Array<Any?>
			6 -> arrayOfNulls<Data>(i) as Array<Any?>
			7 -> arrayOfNulls<com.pridelor.promoter.editprof.Error>(i) as Array<Any?>
			8 -> arrayOfNulls<Meta>(i) as Array<Any?>
			9 -> arrayOfNulls<MyResponse>(i) as Array<Any?>
			else -> arrayOfNulls<RemainingCount>(i) as Array<Any?>
		}
	}
}
