/*
 * Converts republican dates between algorithms and answers temporal queries, with kind choosing
 * the answer in a. Parsing goes through j, which validates the entity's values, builds a date and
 * converts it to the default algorithm g_2.n; i does the reverse before output. f builds a date
 * from a source moment in a timezone taken from the attributes. The companion object turns base64,
 * hex, UTF-8 text or raw bytes into l values.
 */
package app.calendar.french

import java.util.Locale
import l70.c_2
import l70.f0_2
import l70.o
import l70.t_2
import l70.y_2
import l70.z_2
import net.prinevel.b1_2
import net.prinevel.calendar.frenchrev.DayOfDecade
import net.prinevel.calendar.frenchrev.FrenchRepublicanAlgorithm
import net.prinevel.calendar.frenchrev.FrenchRepublicanMonth
import net.prinevel.calendar.frenchrev.Sansculottides
import net.prinevel.engine.ValidationElement
import net.prinevel.format.Leniency
import net.prinevel.format.b_2
import net.prinevel.format.expert.j
import net.prinevel.l0_2
import org.threeten.bp.DayOfWeek
import org.threeten.bp.temporal.ChronoField
import org.threeten.bp.temporal.d_2
import org.threeten.bp.temporal.g_2
import okio.l
import sa0.m_2
import sa0.p_2
import sa0.q_2

class FrenchRepublicanAdapter(
    private var kind: Int
) : g_2, j, t_2 {
    override fun b(value: Any?, builder: StringBuilder, attributes: c_2): Any? {
        return null
    }

    /**
     * Returns the date unchanged when the algorithm attribute, defaulting to g_2.n, is that
     * default; otherwise it goes to a day count via g_2.n and is rebuilt under the requested
     * algorithm.
     */
    override fun i(value: Any?, attributes: c_2): o {
        val date = value as net.prinevel.calendar.frenchrev.g_2
        val algorithm =
            attributes.b(FrenchRepublicanAlgorithm.attribute(), net.prinevel.calendar.frenchrev.g_2.n) as FrenchRepublicanAlgorithm
        return if (algorithm == net.prinevel.calendar.frenchrev.g_2.n) {
            date
        } else {
            val days = net.prinevel.calendar.frenchrev.g_2.n.transform(date)
            net.prinevel.calendar.frenchrev.b_2(algorithm.transform(days), algorithm)
        }
    }

    override fun d(): y_2? {
        return null
    }

    override fun e(): Int {
        return l0_2.M.e() - 1792
    }

    override fun c(): f0_2 {
        return f0_2.a
    }

    override fun k(style: z_2, locale: Locale): String {
        throw UnsupportedOperationException("Localized format patterns are not available.")
    }

    /**
     * Kind 7 gives DayOfWeek.from, 8 to 10 pass the temporal to sa0.g_2.m, sa0.l.h and q_2.h, 11
     * returns the fixed m_2.d, and 12 and 13 use queryZone. Any other kind yields nano-of-day
     * through sa0.i.k, or null when that field is unsupported.
     */
    override fun a(temporal: d_2?): Any? {
        return when (kind) {
            7 -> {
                val day: DayOfWeek = DayOfWeek.from(temporal);
                day
            }
            8 -> {

                val date = sa0.g_2.m(temporal);
                date
            }
            9 -> {

                val time = sa0.l.h(temporal);
                time
            }
            10 -> {

                val offset: q_2? = q_2.h(temporal);
                offset
            }
            11 -> {

                val chronology: m_2 = m_2.d;
                chronology
            }
            12 -> {

                val zone = queryZone(temporal!!);
                zone

            }
            13 -> {

                val zone = queryZone(temporal!!);
                zone
            }
            else -> {
                val field = ChronoField.NANO_OF_DAY
                if (temporal!!.isSupported(field)) sa0.i.k(temporal.getLong(field)) else null
            }
        }

    }

    /**
     * Kind 12 queries with this adapter itself; other kinds try vy.d_2.a and fall back to vy.d_2.e
     * only when that gives null.
     */
    fun queryZone(temporal: d_2): p_2? {
        if (kind == 12) {
            return temporal.query(this) as p_2?
        } else {
            var p: p_2? = temporal.query(vy.d_2.a) as p_2?
            if (p == null) {
                p = temporal.query(vy.d_2.e) as p_2?
            }
            return p

        }
    }

    /**
     * The timezone is the b_2.d attribute if set, else net.prinevel.tz.j.t().k() when leniency
     * (default SMART) is lax, else there is no result. The b_2.y attribute defaults to f0_2.a.
     */
    override fun f(source: b1_2, attributes: b_2): Any? {
        val tz: net.prinevel.tz.g_2
        val timezoneKey = b_2.d
        // first of all, check if we have a timezone in format attributes
        if (attributes.a(timezoneKey)) {
            tz = attributes.c(timezoneKey) as net.prinevel.tz.g_2
        } else if ((attributes.b(b_2.f, Leniency.SMART) as Leniency).isLax()) {
            tz = net.prinevel.tz.j.t().k()
        } else {
            return null
        }
        val boundary = attributes.b(b_2.y, f0_2.a) as f0_2
        return net.prinevel.d0_2.R(source.b()).a0<net.prinevel.calendar.frenchrev.g_2>(
            net.prinevel.calendar.frenchrev.g_2.m, tz, boundary
        ).b()
    }

    /**
     * Returns a date or null, recording failures through entity.C. After the year, a month leads
     * to a day of month; with no month, sansculottides or else a day of year is read. The two
     * boolean parameters are unused.
     */
    override fun j(
        entity: l70.q_2,
        attributes: c_2,
        unusedFlag: Boolean,
        unusedOption: Boolean
    ): Any? {
        val rc: FrenchRepublicanAlgorithm =
            attributes.b(
                FrenchRepublicanAlgorithm.attribute(),
                net.prinevel.calendar.frenchrev.g_2.n,) as FrenchRepublicanAlgorithm
        val year =
            entity.k(net.prinevel.calendar.frenchrev.g_2.c);

        // Int.MIN_VALUE marks an absent value throughout; years such as 0 or 1203 are rejected.
        if (year == Int.MIN_VALUE) {
            entity.C("Missing republican year.", ValidationElement.ERROR_MESSAGE);
            return null;
        } else if ((year < 1) || (year > 1202)) {
            entity.C("Republican year out of range: $year", ValidationElement.ERROR_MESSAGE)
            return null
        }
        var result: net.prinevel.calendar.frenchrev.g_2? = null;
        val hasMonth =
            entity.e(net.prinevel.calendar.frenchrev.g_2.f);
        if (hasMonth) {
            val month =
                (entity.i(net.prinevel.calendar.frenchrev.g_2.f) as FrenchRepublicanMonth).value;
            var dom =
                entity.k(net.prinevel.calendar.frenchrev.g_2.i);
            // The day of month is derived when absent: g_2.g value 3 with a day-of-decade value of
            // 4 gives (3 - 1) * 10 + 4 = 24. If either is missing, null is returned with no error.
            if (dom == Int.MIN_VALUE) {
                if (entity.e(net.prinevel.calendar.frenchrev.g_2.h)) {
                    val woc =
                        entity.k(net.prinevel.calendar.frenchrev.g_2.g)
                    if (woc != Int.MIN_VALUE) {
                        val dod = entity.i(net.prinevel.calendar.frenchrev.g_2.h) as DayOfDecade
                        dom = (woc - 1) * 10 + dod.value
                    }
                }
            }

            if (dom != Int.MIN_VALUE) {
                // Each month is taken as 30 days; an error here does not return, so result stays
                // null.
                if (dom > 30 || dom < 1) {
                    entity.C("Invalid republican date.", ValidationElement.ERROR_MESSAGE);
                } else {
                    result = net.prinevel.calendar.frenchrev.g_2.Y(year, month, dom);
                }
            }

        } else {
            if (entity.e(net.prinevel.calendar.frenchrev.g_2.e)) {
                val sansculottides = entity.i(net.prinevel.calendar.frenchrev.g_2.e) as Sansculottides
                    // Sansculottides follow the 360 month days: value 1 is day 361, value 6 is day
                    // 366, allowed only in a leap year under rc.
                    val sculottides = (sansculottides.value + 360)
                if(sansculottides.value == 6 && !rc.isLeapYear(year)){
                    entity.C("Republican date is no leap year.", ValidationElement.ERROR_MESSAGE);
                }else{
                    result = net.prinevel.calendar.frenchrev.g_2(year,sculottides)
                }


            } else {
                val doy =
                    entity.k(net.prinevel.calendar.frenchrev.g_2.j);
                if (doy != Int.MIN_VALUE) {
                    // An absent day of year leaves result null without an error.
                    val maxDoy = if (rc.isLeapYear(year)) 366 else 365;
                    if ((doy < 1) || (doy > maxDoy)) {
                        entity.C("Invalid republican date.", ValidationElement.ERROR_MESSAGE);
                    } else {
                        result = net.prinevel.calendar.frenchrev.g_2(year, doy);
                    }

                }
            }
        }
        // dates read with another algorithm are converted to the default one
        if (result != null && rc != net.prinevel.calendar.frenchrev.g_2.n) {
            // A non-null result is thus always expressed in the default algorithm.
            result = net.prinevel.calendar.frenchrev.g_2.n.transform(rc.transform(result))
        }
        return result;


    }

    companion object {
        @JvmStatic
        fun decodeBase64(string: String): l? {
            // trailing padding and whitespace are ignored
            var limit = string.length
            while (limit > 0) {
                val last = string[limit - 1]
                if (last != '=' && last != '\n' && last != '\r' && last != ' ' && last != '\t') {
                    break
                }
                limit--
            }
            // Upper bound at 6 bits per character, e.g. 8 characters give 6 bytes; interior
            // whitespace makes it too large.
            val outLength = (limit * 6L / 8L).toInt()
            var out = ByteArray(outLength)
            var outCount = 0
            var inCount = 0
            var word = 0
            for (pos in 0 until limit) {
                val c = string[pos]
                // Both + and - map to 62, and both / and _ to 63; 'a' (97) minus 71 is 26 and '0'
                // (48) plus 4 is 52. Any other character makes the result null.
                val bits: Int = when (c) {
                    in 'A'..'Z' -> c.code - 65
                    in 'a'..'z' -> c.code - 71
                    in '0'..'9' -> c.code + 4
                    '+', '-' -> 62
                    '/', '_' -> 63
                    '\n', '\r', ' ', '\t' -> continue
                    else -> return null
                }
                // Older bits shift out of the Int's top and each byte is cut from bits 16 to 23, 8
                // to 15 and 0 to 7, so word is never reset.
                word = word shl 6 or bits
                inCount++
                if (inCount % 4 == 0) {
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
            }
            // One leftover character holds 6 bits, too few for a byte, so it is rejected. Two
            // leftovers hold 12 bits: values 19 and 16 give word 1232, and shifting left 12 then
            // right 16 keeps 0x4D. Three leftovers are shifted by 6 to fill 24 bits and give two
            // bytes.
            when (inCount % 4) {
                1 -> return null
                2 -> out[outCount++] = (word shl 12 shr 16).toByte()
                3 -> {
                    val shifted = word shl 6
                    out[outCount++] = (shifted shr 16).toByte()
                    out[outCount++] = (shifted shr 8).toByte()
                }
            }
            if (outCount != outLength) {
                out = out.copyOf(outCount)
            }
            return l(out)
        }

        @JvmStatic
        fun decodeHex(string: String): l {
            // Odd lengths throw IllegalArgumentException; each pair forms one byte, the first
            // character's value shifted 4 bits above the second.
            require(string.length % 2 == 0) { "Unexpected hex string: $string" }
            val result = ByteArray(string.length / 2)
            for (index in result.indices) {
                val high = a4.d0_2.a(string[index * 2]) shl 4
                result[index] = (a4.d0_2.a(string[index * 2 + 1]) + high).toByte()
            }
            return l(result)
        }

        @JvmStatic
        fun encodeUtf8(string: String): l {
            val byteString = l(string.toByteArray(Charsets.UTF_8))
            byteString.b = string
            return byteString
        }

        @JvmStatic
        fun toByteString(bytes: ByteArray): l {
            val length = bytes.size
            g6.n0_2.f(bytes.size, 0, length)
            // copyOfRange gives the result its own array, so later writes to bytes do not reach
            // it.
            return l(bytes.copyOfRange(0, length))
        }
    }


}
