/*
 * Final class with no members; it carries no state or behaviour.
 */
package app.screen;

public final class EmptyMarkerA {

}
