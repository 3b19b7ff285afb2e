/*
 * Enum-keyed map filled at construction with three strings, one each under the MMMEd, d and y
 * format keys.
 */
package app.rn.modules;

import com.henninghall.date_picker.Formats;

import java.util.EnumMap;

public final class DateFormats extends EnumMap<Formats.Format, String> {

    public DateFormats(String baseFormat, String firstFormat, String secondFormat) {

        super(Formats.Format.class);
        this.put(Formats.Format.MMMEd, baseFormat);
        this.put(Formats.Format.d, firstFormat);
        this.put(Formats.Format.y, secondFormat);
    }
}
