/*
 * Declares no methods, so implementing it adds a type but no behavior.
 */
package app.function;

public interface Tag {
}
