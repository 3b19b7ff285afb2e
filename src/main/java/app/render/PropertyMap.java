/*
 * Contract for integer-keyed properties: test, read, remove and set a key, and get its default
 * value.
 */
package app.render;

public interface PropertyMap {
    boolean hasProperty(int property);

    Object getProperty(int property);

    void removeProperty(int property);

    Object getDefaultProperty(int property);

    void setProperty(int property, Object value);
}
