/*
 * Returns the string stored for a format in the locale's map from the shared localeFormats table,
 * with all commas removed; a null at either lookup surfaces as MissingFormatException.
 */
package app.rn.modules;

import app.config.b_2;

import com.henninghall.date_picker.Formats;

import java.util.EnumMap;

public abstract class DateFormatter {

    public static final DateFormats DEFAULT_FORMATS = new DateFormats("", "", "");

    public static final b_2 localeFormats = new b_2(12);

    public static String formatDate(String locale, Formats.Format format) throws MissingFormatException {
        String selectedFormat;

        try {
            EnumMap<Formats.Format, String> formatMap = (EnumMap<Formats.Format, String>) DateFormatter.localeFormats.get(locale);
            selectedFormat = formatMap.get(format);
            // For example, a stored "EEE, MMM d" is returned as "EEE MMM d".
            selectedFormat = selectedFormat.replaceAll(",", "");
        } catch (NullPointerException exception) {
            throw new MissingFormatException();
        }

        return selectedFormat;
    }
}
