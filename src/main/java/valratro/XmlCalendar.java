/*
 * Date-time value kept as separate calendar fields plus flags for which parts are present. One
 * constructor fills every field from a Calendar, and toGregorianCalendar rebuilds a calendar from
 * the fields. compareTo uses that rebuilt calendar, so comparisons depend on the stored time zone.
 * toString delegates formatting to ComplaintFormatter.
 */
package valratro;

import complaint.ComplaintFormatter;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public final class XmlCalendar implements Comparable {
    public boolean hasDate = false;
    public boolean hasTime = false;
    public boolean hasTimeZone = false;
    /**
     * Holds the sub-second part in nanoseconds, but a Calendar only supplies milliseconds, so
     * values built from one are always whole multiples of 1,000,000.
     */
    public int fractionalNanos;
    public int day = 0;
    public int hour = 0;
    public int minute = 0;
    /**
     * Stored 1-based (January = 1), unlike Calendar's 0-based MONTH.
     */
    public int month = 0;
    public int second = 0;
    public TimeZone timeZone = null;
    public int year = 0;

    public XmlCalendar() {
    }

    public XmlCalendar(Calendar calendar) {
        Date time = calendar.getTime();
        TimeZone timeZone = calendar.getTimeZone();
        GregorianCalendar gregorianCalendar = (GregorianCalendar) GregorianCalendar.getInstance(Locale.US);
        // A change date of Long.MIN_VALUE makes the calendar use Gregorian rules for every date,
        // with no Julian cutover.
        gregorianCalendar.setGregorianChange(new Date(Long.MIN_VALUE));
        gregorianCalendar.setTimeZone(timeZone);
        gregorianCalendar.setTime(time);
        // Field ids are Calendar constants: 1 YEAR, 2 MONTH (0-based, hence +1), 5 DAY_OF_MONTH,
        // 11 HOUR_OF_DAY, 12 MINUTE, 13 SECOND and 14 MILLISECOND. For example, 250 ms becomes
        // 250,000,000 nanos.
        this.year = gregorianCalendar.get(1);
        this.month = gregorianCalendar.get(2) + 1;
        this.day = gregorianCalendar.get(5);
        this.hour = gregorianCalendar.get(11);
        this.minute = gregorianCalendar.get(12);
        this.second = gregorianCalendar.get(13);
        this.fractionalNanos = gregorianCalendar.get(14) * 1000000;
        this.timeZone = gregorianCalendar.getTimeZone();
        // A Calendar always carries a date, a time and a zone, so all three flags are set.
        this.hasTimeZone = true;
        this.hasTime = true;
        this.hasDate = true;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // Compares epoch milliseconds first, and only when they are equal compares nanos; signum
        // reduces the result to -1, 0 or 1. For example, nanos of 250,000,100 and 250,000,000 in
        // the same millisecond give 1. A non-XmlCalendar argument throws ClassCastException.
        long timeInMillis = toGregorianCalendar().getTimeInMillis() - ((XmlCalendar) obj).toGregorianCalendar().getTimeInMillis();
        return (int) (timeInMillis != 0 ? Math.signum(timeInMillis) : Math.signum((long) (this.fractionalNanos - ((XmlCalendar) obj).fractionalNanos)));
    }

    public final GregorianCalendar toGregorianCalendar() {
        GregorianCalendar gregorianCalendar = (GregorianCalendar) GregorianCalendar.getInstance(Locale.US);
        gregorianCalendar.setGregorianChange(new Date(Long.MIN_VALUE));
        // Without a zone, the calendar keeps the default zone that getInstance gives it, so the
        // same fields can map to different instants on different devices.
        if (this.hasTimeZone) {
            gregorianCalendar.setTimeZone(this.timeZone);
        }
        // getInstance starts at the current time, so every field from year down to millisecond is
        // set; the hasDate and hasTime flags are not consulted here.
        gregorianCalendar.set(1, this.year);
        gregorianCalendar.set(2, this.month - 1);
        gregorianCalendar.set(5, this.day);
        gregorianCalendar.set(11, this.hour);
        gregorianCalendar.set(12, this.minute);
        gregorianCalendar.set(13, this.second);
        // Integer division drops any sub-millisecond nanos; for example, 250,999,999 becomes 250
        // ms.
        gregorianCalendar.set(14, this.fractionalNanos / 1000000);
        return gregorianCalendar;
    }

    @Override // java.lang.Object
    public final String toString() {
        return ComplaintFormatter.format(this);
    }
}
