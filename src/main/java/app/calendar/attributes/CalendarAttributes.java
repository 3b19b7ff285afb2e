package app.calendar.attributes;

import net.prinevel.format.b_2;
import net.prinevel.format.t_2;
import net.prinevel.history.e_2;

/**
 * <p>Attribute keys for calendar history and era formatting. </p>
 */
public abstract class CalendarAttributes {

    static {
        // Loads the format attribute class before the keys below are created.
        t_2 formatAttribute = b_2.b;
    }

    /**
     * <p>Key for the calendar history. </p>
     */
    public static final t_2 calendarHistory =
        new t_2(e_2.class, "CALENDAR_HISTORY");

    /**
     * <p>Boolean key for the common era setting. </p>
     */
    public static final t_2 commonEra =
        new t_2(Boolean.class, "COMMON_ERA");

    /**
     * <p>Boolean key for the latin era setting. </p>
     */
    public static final t_2 latinEra =
        new t_2(Boolean.class, "LATIN_ERA");

}
