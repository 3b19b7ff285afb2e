/*
 * Describes a fractional time element with BigDecimal values, bounded below by zero and above by
 * the maximum given at construction. It reports itself as a time element and not as a date
 * element. On deserialization readResolve swaps the instance for the object registered under its
 * name in ElementRegistry, so the transient maximum is not taken from the stream.
 */
package net.prinevel;

import element.BasicElement;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.math.BigDecimal;

public final class DecimalElement
    extends BasicElement
    implements TimeElement {

    //~ Statische Felder/Initialisierungen ------------------------------

    private static final long serialVersionUID = -4837430960549551204L;

    //~ Instanzvariablen ------------------------------------------------

    public final transient BigDecimal maximum;

    //~ Konstruktoren ---------------------------------------------------

    public DecimalElement(
        String name,
        BigDecimal maximum
    ) {
        super(name);

        this.maximum = maximum;
    }

    //~ Methoden --------------------------------------------------------

    /**
     * <p>Serialisierungsmethode. </p>
     *
     * @return  Replacement object (usually element singleton)
     * @throws  ObjectStreamException if no element with this name is registered
     */
    private Object readResolve() throws ObjectStreamException {

        // Looks up the registered object by the name inherited from BasicElement; if the registry
        // has no entry for that name, deserialization fails with an InvalidObjectException
        // carrying the name.
        Object obj =
            ElementRegistry.ELEMENTS_BY_NAME.get(this.name());

        if (obj == null) {
            throw new InvalidObjectException(this.name());
        }

        return obj;

    }

    @Override
    public final Object getDefaultMaximum() {
        return this.maximum;
    }

    @Override
    public final Object getDefaultMinimum() {
        // The minimum is zero whatever maximum was passed to the constructor.
        return BigDecimal.ZERO;
    }

    @Override
    public final Class getType() {
        return BigDecimal.class;
    }

    @Override
    public final boolean isFractional() {
        return true;
    }

    @Override
    public final boolean isDateElement() {
        return false;
    }

    @Override
    public final boolean isTimeElement() {
        return true;
    }

}
