/*
 * Final class with no members, holding no state or behaviour.
 */
package app.screen;

public final class EmptyMarkerB {}
