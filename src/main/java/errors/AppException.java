/*
 * Declares a checked exception type with no fields or constructors of its own.
 */
package errors;

public final class AppException extends Exception {
}
