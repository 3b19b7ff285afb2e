/*
 * Bundles several unrelated strategies in one class, with the integer variant choosing the
 * behaviour of every method. As a temporal query, a resolves a date, month, zone or chronology
 * from an entity. As calendar support it supplies day boundaries, year limits, pattern text,
 * parsing and date conversion for two calendars: variant 2 takes the Badi path and any other value
 * takes the Hindu path. buildDate validates parsed fields and assembles a date, storing an error
 * message in the parsed result when it fails. test is a plain character predicate, and the tag
 * constructors fix the variant to 4, 3 or 2.
 */
package app.calendar.format;

import java.math.BigDecimal;
import java.util.Locale;

import bridge.MultiHandler;
import chrono.AttributeQuery;
import chrono.CalendarEntity;
import chrono.CalendarSupport;
import chrono.ComputedDayBoundary;
import chrono.DateAssembler;
import chrono.DayBoundary;
import chrono.DisplayableDate;
import chrono.PatternStyle;
import chrono.TimezoneRule;
import chronology.ChronoSystem;
import datetime.DateValue;
import datetime.FixedOffsetZone;
import datetime.ZoneValue;
import app.api.request.ResponseDispatcher;
import elements.EnumElement;
import elements.NumericElement;
import queries.ZoneQueries;

import net.prinevel.b1_2;
import net.prinevel.calendar.IndianMonth;
import net.prinevel.calendar.astro.StdSolarCalculator;
import net.prinevel.calendar.astro.i;
import net.prinevel.calendar.bahai.BadiMonth;
import net.prinevel.calendar.bahai.k_2;
import net.prinevel.calendar.d1_2;
import net.prinevel.calendar.hindu.HinduEra;
import net.prinevel.calendar.hindu.j;
import net.prinevel.calendar.hindu.m_2;
import net.prinevel.d0_2;
import net.prinevel.engine.ValidationElement;
import net.prinevel.format.Leniency;
import net.prinevel.l0_2;
import net.prinevel.tz.o;

import org.threeten.bp.Month;
import org.threeten.bp.temporal.ChronoField;
import org.threeten.bp.temporal.d_2;
import org.threeten.bp.temporal.g_2;
import org.threeten.bp.temporal.h;

/**
 * Shared implementation of several small strategies; {@link #variant} selects the active one
 * (2 = Badi calendar, 3 and other values = Hindu calendar or the temporal queries).
 */
public final class CalendarElement
implements DateAssembler,
           CalendarSupport,
           org.apache.http.impl.client.b_2,
           g_2
{
    /**
     * Every switch in the class reads this field. It is public and mutable, so assigning it later
     * changes the behaviour of all methods at once. Unhandled values fall to each switch's
     * default, which in the calendar methods is the same branch as 3.
     */
    public int variant;

    public CalendarElement(int var) {
        super();
        this.variant = var;
    }

    /**
     * Variants 7 through 12 each pick one query result. Any other value, including 2, 3 and 4 from
     * the tag constructors, falls to getDate and its epoch-day path. Variants 9 and 11 both go
     * through getZone, but only 9 uses ZoneValue.from, so 11 takes the region-only path. Variant
     * 12 hands this same object to the entity as the query and casts the result to h.
     */
    @Override
    public Object a(d_2 entity) {
        switch (variant) {
            case 7:
                return getDate(entity);
            case 8:
                return Month.from(entity);
            case 9:
                return getZone(entity);
            case 10:
                return ChronoSystem.from(entity);
            case 11:
                return getZone(entity);
            case 12:
                return (h) entity.query(this);
            default:
                return getDate(entity);
        }
    }

    /**
     * Only variant 7 defers to DateValue.from. Every other variant builds the date from EPOCH_DAY
     * and returns null, rather than failing, when the entity lacks that field.
     */
    public final DateValue getDate(d_2 entity) {
        switch (variant) {
            case 7:
                return DateValue.from(entity);
            default:
                return (
                    entity.isSupported(ChronoField.EPOCH_DAY) ?
                    DateValue.ofEpochDay(
                        entity.getLong(ChronoField.EPOCH_DAY)) :
                    null);
        }
    }

    /**
     * Only variant 9 uses ZoneValue.from. The other variants ask the entity for ZoneQueries.ZONE
     * and return null when no zone is present.
     */
    public final ZoneValue getZone(d_2 entity) {
        switch (variant) {
            case 9:
                return ZoneValue.from(entity);
            default: {
                ZoneValue zone = (ZoneValue) entity.query(ZoneQueries.ZONE);
                // fixed offsets are not reported as a region zone
                return zone == null || zone instanceof FixedOffsetZone ? null : zone;
            }
        }
    }

    /**
     * Returns null for every variant, so callers must handle the absence of a rule.
     */
    @Override
    public TimezoneRule getTimezoneRule() {
        return null;
    }

    /**
     * Variant 2 wraps k_2.g in a MultiHandler. Every other variant builds an i from the fields a_4
     * and b of m_2.f, with 0 and i.a_4 as the remaining arguments, and wraps it in a
     * ResponseDispatcher. A new boundary object is built on each call, and parse's Badi branch
     * uses this method as its fallback.
     */
    @Override
    public DayBoundary getFormatRule() {
        switch (variant) {
            case 2: {
                i bahaiCalc =
                    k_2.g;
                return (
                    new ComputedDayBoundary(new MultiHandler(bahaiCalc, 22)));
            }
            default:
            case 3: {
                j hinduLocation = m_2.f;
                i hinduCalc =
                    i.k(hinduLocation.a_4,hinduLocation.b,0,i.a_4);
                return new ComputedDayBoundary(new ResponseDispatcher(hinduCalc, 17));
            }
        }
    }

    /**
     * Only casts the argument. attrs is not read, a date of any other type throws
     * ClassCastException, and Class.cast passes null through unchanged.
     */
    @Override
    public DisplayableDate toCalendarDate(Object date, AttributeQuery attrs) {
        switch (variant) {
            case 2:
                return k_2.class.cast(date);
            default:
            case 3:
                return net.prinevel.calendar.hindu.e_2.class.cast(date);
        }
    }

    /**
     * Variant 2 derives its limit from l0_2.M.e() minus a fixed offset; every other variant uses
     * 100.
     */
    @Override
    public int getYearLimit() {
        switch (variant) {
            case 2:
                return l0_2.M.e() - 1844;
            default:
                return 100;
        }
    }

    /**
     * Converts the moment into a calendar date under a timezone and a day boundary taken from
     * attrs, with per-variant fallbacks when either attribute is absent.
     */
    @Override
    public Object parse(b1_2 moment, net.prinevel.format.b_2 attrs) {
        switch (variant) {
            case 2: {
                net.prinevel.format.t_2 tzKey = net.prinevel.format.b_2.d;
                net.prinevel.tz.g_2 tzid;
                // An explicit timezone attribute wins. Without one, only a lax leniency falls back
                // to the zone from net.prinevel.tz.j.t().k(), with SMART passed as the fallback
                // leniency, and any other leniency returns null.
                if (attrs.a(tzKey)) {
                    tzid = (net.prinevel.tz.g_2) attrs.c(tzKey);
                } else if (((Leniency) attrs.b(net.prinevel.format.b_2.f, Leniency.SMART)).isLax()) {
                    tzid = net.prinevel.tz.j.t().k();
                } else {
                    return null;
                }

                // A day-boundary attribute under key y overrides the variant's own rule.
                // getFormatRule is still evaluated even when the attribute is present, because it
                // is passed as an argument.
                DayBoundary emsProv =
                    (DayBoundary) attrs.b(net.prinevel.format.b_2.y, this.getFormatRule());
                return (k_2)
                    d0_2.R(moment.b()).a0(k_2.w, tzid, emsProv).b();
            }
            default:
            case 3: {
                // An empty variant name, which is also the fallback passed here, stops with null
                // before m_2.a is reached. Unlike buildDate, nothing here catches an exception
                // that m_2.a may throw for an unknown name.
                String ref = (String) attrs.b(net.prinevel.format.b_2.x, "");

                if (ref.isEmpty()) {
                    return null;
                }

                m_2 calendarVariant = m_2.a(ref);

                net.prinevel.calendar.astro.c_2 cxt = calendarVariant.e;

                net.prinevel.format.t_2 tzKey = net.prinevel.format.b_2.d;
                // Without an explicit timezone, one is derived from the variant's longitude
                // through o.a. BigDecimal.valueOf uses the double's canonical string form, so a
                // longitude of 75.5 becomes exactly 75.5.
                net.prinevel.tz.g_2 tzid = attrs.a(tzKey) ?
                    (net.prinevel.tz.g_2) attrs.c(tzKey) :
                    o.a(BigDecimal.valueOf(calendarVariant.e.getLongitude()));

                // This object is built from the same context as the timezone fallback. It is
                // constructed on every call but used only when attrs holds no day boundary under
                // key y.
                i i_ = i.k(
                    cxt.getLatitude(),
                    cxt.getLongitude(),
                    cxt.a(),
                    StdSolarCalculator.CC);

                return (net.prinevel.calendar.hindu.e_2) d0_2.R(moment.b()).Z(
                    net.prinevel.calendar.hindu.e_2.l_2,
                    ref,
                    tzid,
                    (DayBoundary) attrs.b(
                        net.prinevel.format.b_2.y,
                        new ComputedDayBoundary(new ResponseDispatcher(i_, 17)))
                ).b();
            }
        }
    }

    /**
     * Variant 2 always throws UnsupportedOperationException, so callers must not request localized
     * patterns for it; other variants delegate to d1_2.i.k.
     */
    @Override
    public String formatPattern(PatternStyle interpreter, Locale dsf) {
        switch (variant) {
            case 2:
                throw
                    new UnsupportedOperationException("Localized format patterns are not available.");
            default:
            case 3:
                return d1_2.i.k(interpreter, dsf);
        }
    }

    /**
     * Casts the value to Character, so a non-Character argument throws ClassCastException and null
     * throws NullPointerException on unboxing. Returns true only for an uppercase T.
     */
    @Override
    public boolean test(Object value) {
        return 'T' == ((Character) value).charValue();
    }

    /**
     * Reads parsed fields, validates them and assembles a date. On failure it returns null after
     * storing a message in parsedResult under ValidationElement.ERROR_MESSAGE. Integer.MIN_VALUE
     * from getInt marks a field that was not parsed, and some paths return null without storing
     * any message.
     */
    @Override
    public Object buildDate(
        CalendarEntity parsedResult,
        AttributeQuery context,
        boolean lenient,
        boolean preparsing) {

        CalendarEntity result = null;

        switch (variant) {
            case 2: {
                int mc = parsedResult.getInt(k_2.k);

                // A missing major cycle defaults to 1; a present one must lie in 1 to 3.
                if (mc == Integer.MIN_VALUE) {
                    mc = 1;
                } else if (mc < 1 || mc > 3) {
                    parsedResult.putValue(
                        ("Major cycle out of range: " + mc), ValidationElement.ERROR_MESSAGE);
                    return null;
                }

                // b records that a vahid cycle was parsed and lies in 1 to 19; a value outside
                // that range fails at once.
                boolean b = false;
                int v = parsedResult.getInt(k_2.l);

                if (v != Integer.MIN_VALUE) {
                    if (v >= 1 && v <= 19) {
                        b = true;
                    } else {
                        parsedResult.putValue(
                            ("Vahid cycle out of range: " + v), ValidationElement.ERROR_MESSAGE);
                        return null;
                    }
                }

                int y = parsedResult.getInt(k_2.m);

                // Without year-of-vahid, the year element j_2 is converted through k_2.w.l and B,
                // and the major cycle, vahid and year-of-vahid all come from that result,
                // overriding any values checked above. With year-of-vahid present, a parsed vahid
                // is required and the year must lie in 1 to 19.
                if (y == Integer.MIN_VALUE) {
                    NumericElement yearElement = k_2.j_2;
                    if (parsedResult.contains(yearElement)) {
                        k_2 cal =
                            (k_2) ((k_2) k_2.w.l).B(
                                parsedResult.getInt(yearElement), yearElement);
                        mc = cal.a_4;
                        v = cal.b;
                        y = cal.c;
                    } else {
                        parsedResult.putValue(
                            "Missing year-of-vahid.", ValidationElement.ERROR_MESSAGE);
                        return null;
                    }
                } else if (!b) {
                    parsedResult.putValue(
                        "Missing vahid cycle.", ValidationElement.ERROR_MESSAGE);
                    return null;
                } else if (y < 1 || y > 19) {
                    parsedResult.putValue(
                        ("Badi year-of-vahid out of range: " + y), ValidationElement.ERROR_MESSAGE);
                    return null;
                }

                int month = 0;

                net.prinevel.calendar.bahai.h dim = k_2.n;

                // Month and day come from three sources, tried in order: the month element n, then
                // the element o, then day-of-year t. With n, the day must lie in 1 to 19, and a
                // missing day reads as Integer.MIN_VALUE and fails that check.
                if (parsedResult.contains(dim)) {
                    BadiMonth mon = (BadiMonth) parsedResult.get(dim);
                    month = mon.getValue();
                    int dayOfMonth = parsedResult.getInt(k_2.r);
                    if (dayOfMonth >= 1 && dayOfMonth <= 19) {
                        result =
                            new k_2(
                                mc, v, y, month, dayOfMonth);
                    } else {
                        parsedResult.putValue(
                            "Invalid Badi date.", ValidationElement.ERROR_MESSAGE);
                    }
                } else if (parsedResult.contains(k_2.o)) {
                    // This branch stores month 0 together with the day, whose upper bound depends
                    // on k_2.Y.
                    int dayOfMonth = parsedResult.getInt(k_2.r);
                    // the intercalary days number 5 in a leap year, otherwise 4
                    if (dayOfMonth >= 1 && dayOfMonth <= (k_2.Y(mc, v, y) ? 5 : 4)) {
                        result =
                            new k_2(
                                mc, v, y, 0, dayOfMonth);
                    } else {
                        parsedResult.putValue(
                            "Invalid Badi date.", ValidationElement.ERROR_MESSAGE);
                    }
                } else {
                    // A missing day-of-year leaves result null without an error message.
                    int dayOfYear = parsedResult.getInt(k_2.t);
                    boolean leap = k_2.Y(mc, v, y);

                    if (dayOfYear != Integer.MIN_VALUE) {
                        if (dayOfYear >= 1 && dayOfYear <= (leap ? 366 : 365)) {
                            int dayOfMonth;

                            // The first 342 days fill months 1 to 18 at 19 days each, so day 20
                            // gives stoy 19, month 2, day 1. The next 4 or 5 days get month 0, so
                            // day 345 in a common year is month 0, day 3. The rest belong to month
                            // 19: day 360 in a common year gives 360 - 4 - 342 = day 14, and day
                            // 366 in a leap year gives day 19.
                            if (dayOfYear <= 342) {
                                int stoy = dayOfYear - 1;
                                month = (stoy / 19) + 1;
                                dayOfMonth = (stoy % 19) + 1;
                            } else if (dayOfYear <= 342 + (leap ? 5 : 4)) {
                                dayOfMonth = dayOfYear - 342;
                            } else {
                                month = 19;
                                dayOfMonth = dayOfYear - (leap ? 5 : 4) - 342;
                            }
                            result =
                                new k_2(
                                    mc, v, y, month, dayOfMonth);
                        } else {
                            parsedResult.putValue(
                                "Invalid Badi date.", ValidationElement.ERROR_MESSAGE);
                        }
                    }
                }

                // The invalid-date branches above store a message but still reach this line, so
                // they return null.
                return result;
            }
            default:
            case 3: {
                // The Hindu path needs a variant name in the context under key x. An empty name,
                // which is the fallback passed to get, is an error.
                String ref = (String) context.get(net.prinevel.format.b_2.x, "");
                if (ref.isEmpty()) {
                    parsedResult.putValue("Missing Hindu calendar variant.", ValidationElement.ERROR_MESSAGE);
                    return null;
                }

                m_2 calendarVariant;

                // An IllegalArgumentException from m_2.a becomes a validation message instead of
                // propagating.
                try {
                    calendarVariant = m_2.a(ref);
                } catch (IllegalArgumentException iae) {
                    parsedResult.putValue(
                        "Invalid Hindu calendar variant.", ValidationElement.ERROR_MESSAGE);
                    return null;
                }

                net.prinevel.calendar.hindu.b_2 hinduRule = calendarVariant.b();
                EnumElement eraElement = net.prinevel.calendar.hindu.e_2.f_3;
                // A parsed era overrides the variant's default era b.
                HinduEra era =
                    parsedResult.contains(eraElement) ?
                    (HinduEra) parsedResult.get(eraElement) :
                    calendarVariant.b;

                int year = parsedResult.getInt(net.prinevel.calendar.hindu.e_2.g);

                if (year == Integer.MIN_VALUE) {
                    parsedResult.putValue("Missing Hindu year.", ValidationElement.ERROR_MESSAGE);
                    return null;
                }

                // The parsed year and its era go through KALI_YUGA.yearOfEra, and the result is
                // lowered by one when the variant's flag c is false. Every later lookup and the
                // year check use this adjusted value.
                year = HinduEra.KALI_YUGA.yearOfEra(era, year);

                if (!calendarVariant.c) {
                    year--;
                }

                net.prinevel.calendar.hindu.d_2 moh =
                    net.prinevel.calendar.hindu.e_2.h;

                // Month and day are used only when both were parsed. A month without a day falls
                // through to the day-of-year path.
                if (parsedResult.contains(moh)) {
                    net.prinevel.calendar.hindu.c_2 doh =
                        net.prinevel.calendar.hindu.e_2.i;
                    if (parsedResult.contains(doh)) {
                        net.prinevel.calendar.hindu.g_2 month =
                            (net.prinevel.calendar.hindu.g_2) parsedResult.get(moh);
                        net.prinevel.calendar.hindu.f_2 dayOfMonth =
                            (net.prinevel.calendar.hindu.f_2) parsedResult.get(doh);
                        // h is only called for combinations that l accepts; anything else becomes
                        // a validation message.
                        if (hinduRule.l(year, month, dayOfMonth)) {
                            return hinduRule.h(year, month, dayOfMonth);
                        }
                        parsedResult.putValue("Invalid Hindu date.", ValidationElement.ERROR_MESSAGE);
                        return null;
                    }
                }

                int dayOfYear = parsedResult.getInt(net.prinevel.calendar.hindu.e_2.j_2);

                if (dayOfYear != Integer.MIN_VALUE) {
                    // A day-of-year below 1 is rejected, and there is no fixed upper bound at this
                    // point.
                    if (dayOfYear >= 1) {
                        // the year is counted from the first day of Agrahayana
                        net.prinevel.calendar.hindu.g_2 month =
                            new net.prinevel.calendar.hindu.g_2(
                                IndianMonth.AGRAHAYANA, false);
                        // mjd comes from the date h builds for day 1 of that month in the adjusted
                        // year, passed through i and V, plus dayOfYear - 1 days. So day 1 maps to
                        // that start itself and day 40 to 39 days later.
                        long mjd =
                            hinduRule
                                .i(hinduRule.h(year, month, net.prinevel.calendar.hindu.f_2.d(1)).e)
                                .V().e + dayOfYear - 1L;

                        net.prinevel.calendar.hindu.e_2 date =
                            hinduRule.i(mjd);

                        // The result is accepted only between g() and c(). Unless lenient, its
                        // year b must also still equal the adjusted year, which is what catches an
                        // oversized day-of-year; a lenient call accepts a date in another year.
                        if (hinduRule.g() <= mjd
                            && hinduRule.c() >= mjd
                            && (lenient || date.b == year)) {
                            return date;
                        }
                    }
                    // Reached for a day-of-year below 1 or a rejected result; a missing
                    // day-of-year skips this line and returns null without a message.
                    parsedResult.putValue("Invalid Hindu date.", ValidationElement.ERROR_MESSAGE);
                }
                return null;
            }
        }
    }

    /**
     * The tag only selects this overload and its value is never read; variant 4 reaches the
     * default branch of every switch.
     */
    public CalendarElement(TimeSeparatorTag tag) {
        this(4);
    }

    /**
     * The tag only selects this overload and is never read; variant 3 selects the Hindu branches.
     */
    public CalendarElement(HinduCalendarTag tag) {
        this(3);
    }

    /**
     * The tag only selects this overload and is never read; variant 2 selects the Badi branches.
     */
    public CalendarElement(app.collections.unsigned.SharedHelpers tag) {
        this(2);
    }

}
