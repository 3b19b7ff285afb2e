/*
 * Final class with no members; nothing to construct but an empty instance.
 */
package app.screen;

public final class EmptyMarkerC {}
