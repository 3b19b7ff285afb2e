/*
 * Abstract holder whose static initializer runs once, when the class is initialized, building a
 * four-entry map from XML namespace URIs to short prefixes.
 */
package app.xml;

import java.util.HashMap;

public abstract class XmlNamespaces {
    static {
        // Namespace-to-prefix table; the map itself is not retained.
        HashMap v = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.v("http://www.w3.org/XML/1998/namespace", "dtd", "http://relaxng.org/ns/structure/0.9", "relaxng");
        v.put("http://www.w3.org/2001/XMLSchema", "w3c");
        v.put("http://www.thaiopensource.com/trex", "trex");
    }
}
