/*
 * Stateless helpers kept in one object: short string builders and substring trims, fillers that
 * put a fixed number of entries into a Bundle, HashMap or HashSet, date formatting, hex-to-TLV
 * appending and two methods that throw instead of returning. Nothing is stored between calls, so
 * each result depends only on the arguments. Several helpers append to a StringBuilder the caller
 * passes in, so that builder keeps the added text after the call.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.garnerex.aeps.feature.elralio.acpl.utils.BytesUtil
import com.garnerex.aeps.feature.elralio.acpl.utils.tlv.TLV
import com.garnerex.aeps.feature.elralio.acpl.utils.tlv.TLVList
import com.facebook.react.bridge.ReactContext
import com.ralbevex.onboarding.ui.EnterOtpFragment
import com.ralbevex.onboarding.utils.DialogUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.HashSet

object CommonUtils2 {
    /**
     * Gets the context from the fragment with requireContext, so the call must happen while the
     * fragment can supply one; s1 and s2 go unchanged to customGenericDialog.
     */
    fun showOtpDialog(fragment: EnterOtpFragment, s: String, utils: DialogUtils, s1: String, s2: String) {
        val context: Context = fragment.requireContext()
        utils.customGenericDialog(context, s1, s2)
    }

    // Always fails: the expected type is never instantiated.
    fun throwCast(o: Any?) {
        throw ClassCastException()
    }

    /**
     * s is hex text that BytesUtil.hexString2Bytes turns into bytes before TLV.fromData combines
     * it with bs; the resulting TLV is appended to the end of list.
     */
    fun addHexTlv(s: String, bs: ByteArray, list: TLVList) {
        list.addTLV(TLV.fromData(bs, BytesUtil.hexString2Bytes(s)))
    }

    @JvmStatic
    fun addStrings(set: HashSet<String>, s: String, s1: String, s2: String, s3: String) {
        set.add(s)
        set.add(s1)
        set.add(s2)
        set.add(s3)
    }

    /**
     * For example, (2 + 3) * 4 + 1 gives 21; Int overflow wraps around without any error.
     */
    fun computeIndex(i1: Int, i2: Int, i3: Int, i4: Int): Int {
        return (i1 + i2) * i3 + i4
    }

    fun remainingLength(view: TextView, i1: Int, i2: Int): Int {
        // substring(i1).length is the text length minus i1, so "hello" with i1 = 2 and i2 = 1
        // gives 3 + 1 = 4; an i1 below zero or past the end throws
        // StringIndexOutOfBoundsException.
        return view.text.toString().substring(i1).length + i2
    }

    @JvmStatic
    fun bundleOfPairs(s: String, s1: String, s2: String, s3: String): Bundle {
        val bundle = Bundle()
        bundle.putString(s, s1)
        bundle.putString(s2, s3)
        return bundle
    }

    // The first argument is the initial builder capacity.
    fun concatMixed(i1: Int, s: String, i2: Int): String {
        // Capacity does not change the text, so (16, "id", 7) gives "id7"; a negative capacity
        // throws NegativeArraySizeException.
        return StringBuilder(i1).append(s).append(i2).toString()
    }

    /**
     * For example, (0, "a", 1, "b", 2) gives "a1b2".
     */
    fun concatFive(i1: Int, s: String, i2: Int, s1: String, i3: Int): String {
        return StringBuilder(i1).append(s).append(i2).append(s1).append(i3).toString()
    }

    /**
     * Appends to the caller's builder, so the returned text also holds whatever it contained
     * before.
     */
    fun appendHex(i1: Int, builder: StringBuilder): String {
        builder.append(BytesUtil.int2HexString(i1))
        return builder.toString()
    }

    fun trimString(s: String, i1: Int, i2: Int): String {
        // Drops i2 characters from the start and i1 from the end: "abcdef" with i1 = 1 and i2 = 2
        // is substring(2, 5), "cde"; it throws when i1 + i2 is larger than the length.
        return s.substring(i2, s.length - i1)
    }

    fun appendSuffix(s: String, i1: Int, builder: StringBuilder): String {
        // For example, "hello" with i1 = 3 appends "lo".
        builder.append(s.substring(i1))
        return builder.toString()
    }

    fun concatWith(s: String, builder: StringBuilder): String {
        // Passing the builder as Any? appends its current text after s without changing the
        // builder: "ab" and a builder holding "cd" give "abcd".
        return StringBuilder(s).append(builder as Any?).toString()
    }

    @JvmStatic
    fun appendPair(builder: StringBuilder, s: String, s1: String, s2: String): String {
        builder.append(s)
        builder.append(s1)
        return builder.toString()
    }

    fun formatNow(format: SimpleDateFormat): String {
        // Uses the time at the moment of the call, with the pattern and time zone of the given
        // format.
        return format.format(Date())
    }

    fun formatCalendar(calendar: Calendar, formate: SimpleDateFormat, tag: String): String {
        // Formats the calendar's instant in the format's own time zone, not the calendar's.
        return formate.format(calendar.time)
    }

    fun noOp() {}

    /**
     * Keys and values go in pairs (s with i1, s1 with i2, s2 with i3, s3 with i4); a repeated key
     * keeps the later value, so s equal to s2 leaves i3.
     */
    fun putFourInts(i1: Int, map: HashMap<Any?, Any?>, s: String, i2: Int, s1: String, i3: Int, s2: String, i4: Int, s3: String) {
        map[s] = i1
        map[s1] = i2
        map[s2] = i3
        map[s3] = i4
    }

    // Only a null context is accepted.
    fun checkNoContext(context: ReactContext?) {
        if (context != null) {
            throw ClassCastException()
        }
    }
}
