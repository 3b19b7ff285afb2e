/*
 * Holds ATTRIBUTE_IDS, a static table of ten integer ids; the class is abstract and has no other
 * members.
 */
package calendar;

public abstract class CalendarAttributes {

    // raw resource ids
    public static final int[] ATTRIBUTE_IDS = {
            2130969023,
            2130969024,
            2130969025,
            2130969026,
            2130969027,
            2130969028,
            2130969029,
            2130969030,
            2130969031,
            2130969032
    };

}
