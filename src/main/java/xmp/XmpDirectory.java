/*
 * Metadata directory for XMP that keeps the parsed XmpMetaData and records how many properties it
 * holds. extractValueCount walks every entry with an XmpPropertyIterator and counts those with a
 * non-null path. It stores the count under tag 0xFFFF, whose display name comes from tagNameMap.
 */
package xmp;

import com.adobe.xmp.XMPException;

import java.util.HashMap;

import metadata.MetadataDirectory;
import app.core2.Copyable;
import xmpimpl.XmpMetaData;
import xmpimpl.XmpProperty;
import xmpimpl.XmpPropertyIterator;
import xmpmeta.XmpDescriptor;

public final class XmpDirectory extends MetadataDirectory {

    /**
     * 0xFFFF equals 65535, the id passed to setInt.
     */
    private static final int TAG_VALUE_COUNT = 0xFFFF;

    public static final HashMap<Integer, String> tagNameMap = new HashMap<>();

    static {
        tagNameMap.put(TAG_VALUE_COUNT, "XMP Value Count");
    }

    public Copyable xmpData;

    public XmpDirectory() {
        this.setDescriptor(new XmpDescriptor(6, this));
    }

    @Override
    public final String getName() {
        return "XMP";
    }

    @Override
    public final HashMap<Integer, String> getTagNameMap() {
        return tagNameMap;
    }

    public final void extractValueCount(XmpMetaData meta) {
        // Stored before iterating, so the metadata is kept even if counting fails.
        xmpData = meta;

        try {
            XmpPropertyIterator iterator = new XmpPropertyIterator(meta, null);
            int count = 0;
            while (iterator.hasNext()) {
                XmpProperty property = (XmpProperty)iterator.next();
                // Entries without a path are not counted. For example, three entries with one null
                // path give a count of 2.
                if (property.path == null)
                    continue;
                count++;
            }
            // An XMPException during the walk skips this call, so no count is stored.
            this.setInt(65535, count);
        } catch (XMPException iterationFailed) { }
    }

}
