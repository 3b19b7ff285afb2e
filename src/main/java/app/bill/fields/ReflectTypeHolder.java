/*
 * Declares a final subclass that adds no members to its superclass.
 */
package app.bill.fields;

public final class ReflectTypeHolder extends com.google.common.reflect.e_2 {
}
