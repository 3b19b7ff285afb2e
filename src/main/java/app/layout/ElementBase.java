/*
 * Base for tag-providing containers that changes only the default values of three numbered
 * properties.
 */
package app.layout;

import com.itextpdf.layout.property.OverflowPropertyValue;
import tagging.TagProvider;

public abstract class ElementBase extends LayoutContainer implements TagProvider {
    @Override
    public final Object getDefaultProperty (int property) {
        // Properties 102, 103 and 104 default to OverflowPropertyValue.FIT; any other id falls
        // through to the parent store's default.
        switch (property) {
            case 102:
            case 103:
            case 104:
                return OverflowPropertyValue.FIT;
            default:
                return super.getDefaultProperty(property);
        }
    }
}
