/*
 * Stateless helpers exposed to Java as static methods, each acting only on its arguments. The
 * null-check helpers call Kotlin's Intrinsics, which throw on null with the supplied name or
 * expression text in the message. The logging helpers append one value to a caller-owned
 * StringBuilder, then log the builder's whole content under the caller's tag.
 */
package analytics

import android.os.Bundle
import android.os.Parcel
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.zalmevex.apblib.sendmoney.dto.RetailerResponse
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.ApbLogger
import com.android.volley.VolleyError
import com.google.android.play.core.appupdate.EventAndErrorLog
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralbevex.onboarding.OnBoardingApp
import kotlin.jvm.internal.Intrinsics
import org.json.JSONObject

object AppHelpers {
    /**
     * A null preference result throws, with message as its expression text, before the length is
     * taken.
     */
    @JvmStatic
    fun lengthOf(
        first: String?,
        second: String?,
        message: String?
    ): Int {
        val result = AppUtils2.getPreference(first, second)
        Intrinsics.checkNotNullExpressionValue(result, message)
        return result.length
    }

    /** The analytics bundle of one event, holding the event's name. */
    @JvmStatic
    fun createBundleWithEventName(eventName: String): Bundle = Bundle().apply { putString("event_name", eventName) }

    /**
     * value1 is checked before value2, so if both are null the failure names name1.
     */
    @JvmStatic
    fun createBundle(
        value1: String?,
        name1: String?,
        value2: String?,
        name2: String?
    ): Bundle {
        Intrinsics.checkNotNullParameter(value1, name1)
        val bundle = Bundle()
        Intrinsics.checkNotNullParameter(value2, name2)
        return bundle
    }

    /**
     * The result ends at end + endOffset, exclusive: "abcdef" with start 1, end 3 and endOffset 1
     * gives "bcd". Out-of-range bounds throw.
     */
    @JvmStatic
    fun substring(
        end: Int,
        endOffset: Int,
        text: String,
        start: Int
    ): String = text.subSequence(start, end + endOffset).toString()

    // Trims like java.lang.String.trim()
    @JvmStatic
    fun getTrimmedText(text: EditText): String = text.text.toString().trim { it <= ' ' }

    /**
     * Entries are put in order, so a repeated key keeps the later value: key1 == key3 leaves
     * value3.
     */
    @JvmStatic
    fun putFourEntries(
        key1: Int,
        map: HashMap<Int, String?>,
        value1: String?,
        key2: Int,
        value2: String?,
        key3: Int,
        value3: String?,
        key4: Int,
        value4: String?
    ) {
        map[key1] = value1
        map[key2] = value2
        map[key3] = value3
        map[key4] = value4
    }

    /**
     * A reader must read first, then second. A null second throws from !! after first has already
     * been written.
     */
    @JvmStatic
    fun writeIntPair(parcel: Parcel, first: Int, second: Int?) {
        parcel.writeInt(first)
        parcel.writeInt(second!!)
    }

    /**
     * Appends toString(), which gives the class name plus the message; the builder keeps the added
     * text afterwards.
     */
    @JvmStatic
    fun logVolleyError(error: VolleyError, builder: StringBuilder, tag: String?) {
        builder.append(error.toString())
        ApbLogger.log(tag, builder.toString())
    }

    @JvmStatic
    fun logFirebaseEvent(companion: OnBoardingApp.Companion, eventName: String, bundle: Bundle?) {
        FirebaseAnalytics.getInstance(companion.applicationContext()).logEvent(eventName, bundle)
    }

    /**
     * A null value throws before EventAndErrorLog.c is reached.
     */
    @JvmStatic
    fun logError(value: String?, expression: String?, exception: Exception, tag: String?, message: String?) {
        Intrinsics.checkNotNullExpressionValue(value, expression)
        EventAndErrorLog.c(tag, message, exception.toString())
    }

    // Logs an exception caught in methodName of the class named by tag.
    @JvmStatic
    fun logException(tag: String?, exception: Exception, methodName: String?) {
        EventAndErrorLog.c(tag, methodName, exception.toString())
    }

    /**
     * Checking stops at the first null value, and the failure carries that value's name.
     */
    @JvmStatic
    fun checkParameters(
        value1: String?, name1: String?,
        value2: String?, name2: String?,
        value3: String?, name3: String?,
        value4: String?, name4: String?
    ) {
        Intrinsics.checkNotNullParameter(value1, name1)
        Intrinsics.checkNotNullParameter(value2, name2)
        Intrinsics.checkNotNullParameter(value3, name3)
        Intrinsics.checkNotNullParameter(value4, name4)
    }

    @JvmStatic
    fun logJsonObject(json: JSONObject, builder: StringBuilder, tag: String?) {
        builder.append(json.toString())
        ApbLogger.log(tag, builder.toString())
    }

    /**
     * Throws IllegalStateException if the fragment is not attached, since page.resources needs its
     * context.
     */
    @JvmStatic
    fun setDrawableResource(page: Fragment, id: Int, imageView: ImageView) {
        imageView.setImageDrawable(page.resources.getDrawable(id))
    }

    /**
     * A null response throws from !!; the URLs are compared with equals.
     */
    @JvmStatic
    fun matchesCurrentUrl(response: RetailerResponse?, value: String?): Boolean =
        response!!.currentUrl == value

    /**
     * Appends only the message, so a null message becomes the text "null".
     */
    @JvmStatic
    fun logVolleyMessage(error: VolleyError, builder: StringBuilder, tag: String?) {
        builder.append(error.message)
        ApbLogger.log(tag, builder.toString())
    }
}
