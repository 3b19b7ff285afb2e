/*
 * Privileged action that, depending on its mode, loads a class by name, reads a security property,
 * or reads a system property. The mode and key are fixed at construction.
 */
package app.reflect;

import java.security.PrivilegedAction;
import java.security.Security;

public final class PropertyReader implements PrivilegedAction {

    public final String key;
    public final int mode;

    public PropertyReader(String key, int mode) {
        this.mode = mode;
        this.key = key;
    }

    @Override
    public final Object run() {

        int mode = this.mode;
        String key = this.key;

        switch (mode) {

            // Modes 0 and 1 behave alike: a class that cannot be found or loaded gives null
            // instead of an exception.
            case 0: {
                Class cls;
                try {
                    cls = Class.forName(key);
                } catch (Exception e) {
                    cls = null;
                }
                return cls;
            }

            case 1: {
                Class cls;
                try {
                    cls = Class.forName(key);
                } catch (Exception e) {
                    cls = null;
                }
                return cls;
            }

            case 2: {
                return Security.getProperty(key);
            }

            // Any other mode, such as 5, reads a system property.
            default:
                return System.getProperty(key);
        }
    }
}
