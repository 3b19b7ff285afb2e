/*
 * Keeps properties in a HashMap keyed by boxed integers. Keys 43 through 50 default to a zero
 * value and every other key defaults to null. hasProperty and getProperty are left to subclasses.
 */
package app.render;

import java.util.HashMap;

public abstract class PropertyStore implements PropertyMap {
    public final HashMap properties = new HashMap();

    public boolean containsProperty(int property) {
        return this.properties.containsKey(property);
    }

    @Override
    public void removeProperty(int property) {
        this.properties.remove(Integer.valueOf(property));
    }

    @Override
    public Object getDefaultProperty(int property) {
        switch (property) {
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
                return c20.c_2.a(0.0f);
            default:
                return null;
        }
    }

    @Override
    public void setProperty(int property, Object value) {
        this.properties.put(property, value);
    }
}
