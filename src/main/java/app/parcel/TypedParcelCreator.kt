package app.parcel

import android.accounts.Account
import android.app.PendingIntent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.util.CommonUtils2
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
import com.bumptech.glide.f_2
import com.facebook.common.callercontext.ContextChain
import com.github.mikephil.charting.data.Entry
import com.google.android.cameraview.AspectRatio
import com.google.android.cameraview.Size
import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData
import com.google.android.gms.auth.api.accounttransfer.zzo
import com.google.android.gms.auth.api.accounttransfer.zzs
import com.google.android.gms.auth.api.accounttransfer.zzu
import com.google.android.gms.auth.api.accounttransfer.zzw
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenResult
import com.google.android.gms.auth.api.identity.SavePasswordRequest
import com.google.android.gms.auth.api.identity.SignInPassword
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.zenlevex.bluetooth.key.jkey.a_2

/**
 * Builds a different parcelable type for each value of kind. createFromParcel and newArray must
 * map the same kind to the same type, because a caller reading an array relies on both.
 */
class TypedParcelCreator(val kind: Int) : Parcelable.Creator<Any> {

	/**
	 * Kinds 0 to 16 read values in a fixed order, so that order must match the order the writer
	 * used. Kinds 17 and above read tagged fields, where each header names its field, so the order
	 * on the wire does not matter there.
	 */
	override fun createFromParcel(parcel: Parcel): Any {
		return when (kind) {
			// Every kind without its own branch, in both methods, falls through to the
			// SavePasswordRequest branches at the end.
			0 -> ActorDetail(parcel.readString())
			// Kotlin evaluates arguments left to right, so the reads happen in this order. The two
			// nested objects are read inline with no presence int before them, so both must always
			// have been written.
			1 -> RequestAccountInfo(ActorDetail.CREATOR.createFromParcel(parcel), AccountInfo.CREATOR.createFromParcel(parcel), parcel.readString())
			// The boolean travels as an int. Any non-zero value reads as true.
			2 -> Filters(parcel.readString(), parcel.readInt() != 0)
			3 -> OutletData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
			4 -> QuestionDto(parcel)
			5 -> Application(parcel.readString(), parcel.readString())
			// Each nullable field is written as a presence int and then, only when that int is
			// non-zero, the value itself. A zero presence int means nothing follows, so the next
			// read already belongs to the next field.
			6 -> Data(if (parcel.readInt() != 0) Application.CREATOR.createFromParcel(parcel) else null, if (parcel.readInt() != 0) parcel.readInt() else null, if (parcel.readInt() != 0) parcel.readInt() else null, if (parcel.readInt() != 0) RemainingCount.CREATOR.createFromParcel(parcel) else null)
			7 -> com.pridelor.promoter.editprof.Error(parcel.readString(), parcel.readString(), parcel.readString())
			// For example, a Meta with a null third field is read as two strings followed by a
			// single 0 int.
			8 -> Meta(parcel.readString(), parcel.readString(), if (parcel.readInt() != 0) parcel.readInt() else null)
			// The error list is written as a presence int, then a count, then that many Error
			// entries. A count of 0 gives an empty list rather than null.
			9 -> MyResponse(if (parcel.readInt() != 0) Data.CREATOR.createFromParcel(parcel) else null, if (parcel.readInt() != 0) Meta.CREATOR.createFromParcel(parcel) else null, if (parcel.readInt() != 0) parcel.readInt().let { size -> ArrayList<com.pridelor.promoter.editprof.Error>(size).apply { repeat(size) { add(com.pridelor.promoter.editprof.Error.CREATOR.createFromParcel(parcel)) } } } else null)
			// Five optional ints, each with its own presence int. The sequence 1,7,0,1,2,0,0 gives
			// 7, null, 2, null, null.
			10 -> RemainingCount(if (parcel.readInt() != 0) parcel.readInt() else null, if (parcel.readInt() != 0) parcel.readInt() else null, if (parcel.readInt() != 0) parcel.readInt() else null, if (parcel.readInt() != 0) parcel.readInt() else null, if (parcel.readInt() != 0) parcel.readInt() else null)
			11 -> ContextChain(parcel)
			12 -> a_2(parcel)
			13 -> Entry(parcel)
			// The first int read becomes the first argument of AspectRatio.of.
			15 -> AspectRatio.of(parcel.readInt(), parcel.readInt())
			16 -> Size(parcel.readInt(), parcel.readInt())
			17 -> {
				// The value returned here is used as the position where this object ends. The loop
				// and the final check compare the parcel position against it.
				val validateObjectHeader = f_2.f0(parcel)
				var maxSize = 0
				var itemList: ArrayList<zzu>? = null
				var relayRpcUrl = 0
				var nestedValue: zzs? = null
				// Records which field ids were actually present. Passing it to the constructor
				// lets an absent field be told apart from one that was sent as 0 or null.
				val hashSet = HashSet<Int>()
				// Each field starts with an int header. A field id that appears twice overwrites
				// the earlier value, and adding it to the set again changes nothing.
				while (parcel.dataPosition() < validateObjectHeader) {
					val readHeader = parcel.readInt()
					// the low 16 bits of a header hold the field id
					when (readHeader and 0xFFFF) {
						1 -> {
							// For example, a header of 0x00040001 carries field id 1, since only
							// its low 16 bits are compared.
							maxSize = f_2.X(readHeader, parcel)
							hashSet.add(Integer.valueOf(1))
						}
						2 -> {
							itemList = f_2.p(parcel, readHeader, zzu.CREATOR)
							hashSet.add(Integer.valueOf(2))
						}
						3 -> {
							relayRpcUrl = f_2.X(readHeader, parcel)
							hashSet.add(Integer.valueOf(3))
						}
						4 -> {
							nestedValue = f_2.k(parcel, readHeader, zzs.CREATOR) as zzs?
							hashSet.add(Integer.valueOf(4))
						}
						else -> f_2.d0(readHeader, parcel)
					}
				}
				// An object is returned only when the position lands exactly on the end. Reading
				// past the end throws ParseException, and the message names that end position.
				if (parcel.dataPosition() == validateObjectHeader) {
					return zzo(hashSet, maxSize, itemList, relayRpcUrl, nestedValue)
				}
				throw SafeParcelReader.ParseException(
					CommonUtils2.concatInt(
						"Overread allowed size end=",
						validateObjectHeader
					), parcel
				)
			}
			18 -> {
				val validateObjectHeader2 = f_2.f0(parcel)
				var class_a_icuri: ArrayList<String>? = null
				var category: ArrayList<String>? = null
				var feature_graphic_icon_uri: ArrayList<String>? = null
				var created_at_icon_uri: ArrayList<String>? = null
				var header_icon_uri: ArrayList<String>? = null
				var maxSize2 = 0
				while (parcel.dataPosition() < validateObjectHeader2) {
					val readHeader2 = parcel.readInt()
					when (readHeader2 and 0xFFFF) {
						1 -> maxSize2 = f_2.X(readHeader2, parcel)
						2 -> class_a_icuri = f_2.n(readHeader2, parcel)
						3 -> category = f_2.n(readHeader2, parcel)
						4 -> feature_graphic_icon_uri = f_2.n(readHeader2, parcel)
						5 -> created_at_icon_uri = f_2.n(readHeader2, parcel)
						6 -> header_icon_uri = f_2.n(readHeader2, parcel)
						else -> f_2.d0(readHeader2, parcel)
					}
				}
				// Here the end-position check is left to f_2.t rather than being done inline as in
				// kinds 17, 19 and 20.
				f_2.t(validateObjectHeader2, parcel)
				// Any field that never appeared keeps its starting value: 0 for ints and null for
				// lists.
				return zzs(maxSize2, class_a_icuri, category, feature_graphic_icon_uri, created_at_icon_uri, header_icon_uri)
			}
			19 -> {
				val validateObjectHeader3 = f_2.f0(parcel)
				var relayRpcUrl = 0
				var firstString: String? = null
				var secondString: String? = null
				var payload: zzw? = null
				var thirdString: String? = null
				val hashSet2 = HashSet<Int>()
				while (parcel.dataPosition() < validateObjectHeader3) {
					val readHeader3 = parcel.readInt()
					when (readHeader3 and 0xFFFF) {
						1 -> {
							relayRpcUrl = f_2.X(readHeader3, parcel)
							hashSet2.add(Integer.valueOf(1))
						}
						2 -> {
							payload = f_2.k(parcel, readHeader3, zzw.CREATOR) as zzw?
							hashSet2.add(Integer.valueOf(2))
						}
						3 -> {
							firstString = f_2.l(readHeader3, parcel)
							hashSet2.add(Integer.valueOf(3))
						}
						4 -> {
							secondString = f_2.l(readHeader3, parcel)
							hashSet2.add(Integer.valueOf(4))
						}
						5 -> {
							thirdString = f_2.l(readHeader3, parcel)
							hashSet2.add(Integer.valueOf(5))
						}
						else -> f_2.d0(readHeader3, parcel)
					}
				}
				if (parcel.dataPosition() == validateObjectHeader3) {
					return zzu(hashSet2, relayRpcUrl, payload, firstString, secondString, thirdString)
				}
				throw SafeParcelReader.ParseException(
					CommonUtils2.concatInt(
						"Overread allowed size end=",
						validateObjectHeader3
					), parcel
				)
			}
			20 -> {
				val validateObjectHeader4 = f_2.f0(parcel)
				var stringValue: String? = null
				var bytes: ByteArray? = null
				var pendingIntent: PendingIntent? = null
				var actionHelp: DeviceMetaData? = null
				var relayRpcUrl2 = 0
				var relayRpcUrl3 = 0
				val hashSet3 = HashSet<Int>()
				while (parcel.dataPosition() < validateObjectHeader4) {
					val readHeader4 = parcel.readInt()
					when (readHeader4 and 0xFFFF) {
						1 -> {
							relayRpcUrl2 = f_2.X(readHeader4, parcel)
							hashSet3.add(Integer.valueOf(1))
						}
						2 -> {
							stringValue = f_2.l(readHeader4, parcel)
							hashSet3.add(Integer.valueOf(2))
						}
						3 -> {
							relayRpcUrl3 = f_2.X(readHeader4, parcel)
							hashSet3.add(Integer.valueOf(3))
						}
						4 -> {
							bytes = f_2.h(readHeader4, parcel)
							hashSet3.add(Integer.valueOf(4))
						}
						5 -> {
							pendingIntent = f_2.k(parcel, readHeader4, PendingIntent.CREATOR) as PendingIntent?
							hashSet3.add(Integer.valueOf(5))
						}
						6 -> {
							actionHelp = f_2.k(parcel, readHeader4, DeviceMetaData.CREATOR) as DeviceMetaData?
							hashSet3.add(Integer.valueOf(6))
						}
						else -> f_2.d0(readHeader4, parcel)
					}
				}
				if (parcel.dataPosition() == validateObjectHeader4) {
					return zzw(hashSet3, relayRpcUrl2, stringValue, relayRpcUrl3, bytes, pendingIntent, actionHelp)
				}
				throw SafeParcelReader.ParseException(
					CommonUtils2.concatInt(
						"Overread allowed size end=",
						validateObjectHeader4
					), parcel
				)
			}
			21 -> {
				val validateObjectHeader5 = f_2.f0(parcel)
				var maxSize3 = 0
				var longValue = 0L
				var flag = false
				var alwaysReturn = false
				while (parcel.dataPosition() < validateObjectHeader5) {
					val readHeader5 = parcel.readInt()
					when (readHeader5 and 0xFFFF) {
						1 -> maxSize3 = f_2.X(readHeader5, parcel)
						// Fields absent from the parcel stay at 0, false and 0L.
						2 -> flag = f_2.P(readHeader5, parcel)
						3 -> longValue = f_2.Z(readHeader5, parcel)
						4 -> alwaysReturn = f_2.P(readHeader5, parcel)
						else -> f_2.d0(readHeader5, parcel)
					}
				}
				f_2.t(validateObjectHeader5, parcel)
				// Constructor argument order differs from field id order. The long from id 3 goes
				// first and the int from id 1 goes third, so match by name, not by id, when
				// editing.
				return DeviceMetaData(
					longValue,
					flag,
					maxSize3,
					alwaysReturn
				)
			}
			22 -> {
				val validateObjectHeader6 = f_2.f0(parcel)
				var firstString: String? = null
				var scopes: ArrayList<Scope>? = null
				var firstFlag = false
				var secondFlag = false
				var account: Account? = null
				var secondString: String? = null
				var thirdString: String? = null
				var thirdFlag = false
				var bundle: Bundle? = null
				while (parcel.dataPosition() < validateObjectHeader6) {
					val readHeader6 = parcel.readInt()
					when (readHeader6 and 0xFFFF) {
						1 -> scopes = f_2.p(parcel, readHeader6, Scope.CREATOR)
						2 -> firstString = f_2.l(readHeader6, parcel)
						3 -> firstFlag = f_2.P(readHeader6, parcel)
						4 -> secondFlag = f_2.P(readHeader6, parcel)
						5 -> account = f_2.k(parcel, readHeader6, Account.CREATOR) as Account?
						6 -> secondString = f_2.l(readHeader6, parcel)
						7 -> thirdString = f_2.l(readHeader6, parcel)
						8 -> thirdFlag = f_2.P(readHeader6, parcel)
						9 -> bundle = f_2.g(readHeader6, parcel)
						else -> f_2.d0(readHeader6, parcel)
					}
				}
				f_2.t(validateObjectHeader6, parcel)
				// Constructor order is id 2's string, then id 1's scopes, then ids 3 to 9 in
				// order.
				return AuthorizationRequest(scopes, firstString, firstFlag, secondFlag, account, secondString, thirdString, thirdFlag, bundle)
			}
			23 -> {
				val validateObjectHeader7 = f_2.f0(parcel)
				var accessToken: String? = null
				var idToken: String? = null
				var thirdString: String? = null
				var grantedScopes: ArrayList<String>? = null
				var googleSignInAccount: GoogleSignInAccount? = null
				var pendingIntent2: PendingIntent? = null
				while (parcel.dataPosition() < validateObjectHeader7) {
					val readHeader7 = parcel.readInt()
					when (readHeader7 and 0xFFFF) {
						1 -> accessToken = f_2.l(readHeader7, parcel)
						2 -> idToken = f_2.l(readHeader7, parcel)
						3 -> thirdString = f_2.l(readHeader7, parcel)
						4 -> grantedScopes = f_2.n(readHeader7, parcel)
						5 -> googleSignInAccount = f_2.k(parcel, readHeader7, GoogleSignInAccount.CREATOR) as GoogleSignInAccount?
						6 -> pendingIntent2 = f_2.k(parcel, readHeader7, PendingIntent.CREATOR) as PendingIntent?
						else -> f_2.d0(readHeader7, parcel)
					}
				}
				f_2.t(validateObjectHeader7, parcel)
				return AuthorizationResult(accessToken, idToken, thirdString, grantedScopes, googleSignInAccount, pendingIntent2)
			}
			24 -> {
				val validateObjectHeader8 = f_2.f0(parcel)
				var pendingIntent3: PendingIntent? = null
				while (parcel.dataPosition() < validateObjectHeader8) {
					val readHeader8 = parcel.readInt()
					// Only field id 1 is kept. Every other header goes to f_2.d0, so
					// pendingIntent3 stays null if id 1 never appears.
					if ((readHeader8 and 0xFFFF) == 1) {
						pendingIntent3 = f_2.k(parcel, readHeader8, PendingIntent.CREATOR) as PendingIntent?
					} else {
						f_2.d0(readHeader8, parcel)
					}
				}
				f_2.t(validateObjectHeader8, parcel)
				return BeginSignInResult(pendingIntent3)
			}
			25 -> {
				val validateObjectHeader9 = f_2.f0(parcel)
				var maxSize4 = 0
				while (parcel.dataPosition() < validateObjectHeader9) {
					val readHeader9 = parcel.readInt()
					if ((readHeader9 and 0xFFFF) == 1) {
						maxSize4 = f_2.X(readHeader9, parcel)
					} else {
						f_2.d0(readHeader9, parcel)
					}
				}
				f_2.t(validateObjectHeader9, parcel)
				return GetPhoneNumberHintIntentRequest(maxSize4)
			}
			26 -> {
				val validateObjectHeader10 = f_2.f0(parcel)
				var firstString: String? = null
				var secondString: String? = null
				var thirdString: String? = null
				var fourthString: String? = null
				var flag = false
				var maxSize5 = 0
				while (parcel.dataPosition() < validateObjectHeader10) {
					val readHeader10 = parcel.readInt()
					when (readHeader10 and 0xFFFF) {
						1 -> firstString = f_2.l(readHeader10, parcel)
						2 -> secondString = f_2.l(readHeader10, parcel)
						3 -> thirdString = f_2.l(readHeader10, parcel)
						4 -> fourthString = f_2.l(readHeader10, parcel)
						5 -> flag = f_2.P(readHeader10, parcel)
						6 -> maxSize5 = f_2.X(readHeader10, parcel)
						else -> f_2.d0(readHeader10, parcel)
					}
				}
				f_2.t(validateObjectHeader10, parcel)
				return GetSignInIntentRequest(firstString, secondString, thirdString, fourthString, flag, maxSize5)
			}
			27 -> {
				val validateObjectHeader11 = f_2.f0(parcel)
				var pendingIntent4: PendingIntent? = null
				var firstString: String? = null
				var secondString: String? = null
				var stringList: ArrayList<String>? = null
				var thirdString: String? = null
				var maxSize6 = 0
				while (parcel.dataPosition() < validateObjectHeader11) {
					val readHeader11 = parcel.readInt()
					when (readHeader11 and 0xFFFF) {
						1 -> pendingIntent4 = f_2.k(parcel, readHeader11, PendingIntent.CREATOR) as PendingIntent?
						2 -> firstString = f_2.l(readHeader11, parcel)
						3 -> secondString = f_2.l(readHeader11, parcel)
						4 -> stringList = f_2.n(readHeader11, parcel)
						5 -> thirdString = f_2.l(readHeader11, parcel)
						6 -> maxSize6 = f_2.X(readHeader11, parcel)
						else -> f_2.d0(readHeader11, parcel)
					}
				}
				f_2.t(validateObjectHeader11, parcel)
				return SaveAccountLinkingTokenRequest(pendingIntent4, firstString, secondString, stringList, thirdString, maxSize6)
			}
			28 -> {
				val validateObjectHeader12 = f_2.f0(parcel)
				var pendingIntent5: PendingIntent? = null
				while (parcel.dataPosition() < validateObjectHeader12) {
					val readHeader12 = parcel.readInt()
					if ((readHeader12 and 0xFFFF) == 1) {
						pendingIntent5 = f_2.k(parcel, readHeader12, PendingIntent.CREATOR) as PendingIntent?
					} else {
						f_2.d0(readHeader12, parcel)
					}
				}
				f_2.t(validateObjectHeader12, parcel)
				return SaveAccountLinkingTokenResult(pendingIntent5)
			}
			else -> {
				// This branch builds SavePasswordRequest.
				val validateObjectHeader13 = f_2.f0(parcel)
				var signInPassword: SignInPassword? = null
				var stringValue: String? = null
				var maxSize7 = 0
				while (parcel.dataPosition() < validateObjectHeader13) {
					val readHeader13 = parcel.readInt()
					val fieldId = readHeader13 and 0xFFFF
					if (fieldId == 1) {
						signInPassword = f_2.k(parcel, readHeader13, SignInPassword.CREATOR) as SignInPassword?
					} else if (fieldId == 2) {
						stringValue = f_2.l(readHeader13, parcel)
					} else if (fieldId != 3) {
						f_2.d0(readHeader13, parcel)
					} else {
						maxSize7 = f_2.X(readHeader13, parcel)
					}
				}
				f_2.t(validateObjectHeader13, parcel)
				return SavePasswordRequest(signInPassword, stringValue, maxSize7)
			}
		}
	}

	/**
	 * Each array is created with the concrete element type and then cast to Array<Any?>. JVM array
	 * covariance permits that cast, but storing an object of another type into the result throws
	 * ArrayStoreException.
	 */
	override fun newArray(i: Int): Array<Any?> {
		return when (kind) {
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
			10 -> arrayOfNulls<RemainingCount>(i) as Array<Any?>
			11 -> arrayOfNulls<ContextChain>(i) as Array<Any?>
			12 -> arrayOfNulls<a_2>(i) as Array<Any?>
			13 -> arrayOfNulls<Entry>(i) as Array<Any?>
			15 -> arrayOfNulls<AspectRatio>(i) as Array<Any?>
			16 -> arrayOfNulls<Size>(i) as Array<Any?>
			17 -> arrayOfNulls<zzo>(i) as Array<Any?>
			18 -> arrayOfNulls<zzs>(i) as Array<Any?>
			19 -> arrayOfNulls<zzu>(i) as Array<Any?>
			20 -> arrayOfNulls<zzw>(i) as Array<Any?>
			21 -> arrayOfNulls<DeviceMetaData>(i) as Array<Any?>
			22 -> arrayOfNulls<AuthorizationRequest>(i) as Array<Any?>
			23 -> arrayOfNulls<AuthorizationResult>(i) as Array<Any?>
			24 -> arrayOfNulls<BeginSignInResult>(i) as Array<Any?>
			25 -> arrayOfNulls<GetPhoneNumberHintIntentRequest>(i) as Array<Any?>
			26 -> arrayOfNulls<GetSignInIntentRequest>(i) as Array<Any?>
			27 -> arrayOfNulls<SaveAccountLinkingTokenRequest>(i) as Array<Any?>
			28 -> arrayOfNulls<SaveAccountLinkingTokenResult>(i) as Array<Any?>
			else -> arrayOfNulls<SavePasswordRequest>(i) as Array<Any?>
		}
	}
}
