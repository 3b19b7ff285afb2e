/*
 * Empty abstract base type with no fields or methods, for entity classes to extend.
 */
package app.api.request2;

public abstract class BaseEntity {
}
