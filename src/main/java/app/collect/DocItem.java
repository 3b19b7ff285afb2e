/*
 * Base for document entries; entries of kind 1 are skipped for upload and menus.
 */
package app.collect;

public abstract class DocItem {
    public int kind;
}
