/*
 * Checked exception that DateFormatter throws when a format lookup finds nothing.
 */
package app.rn.modules;

public final class MissingFormatException extends Exception {
}
