/*
 * Registers the tag names for AVI metadata and gives each new directory its own descriptor.
 * Lookups by tag number go through one static map that getTagNameMap returns.
 */
package avi;

import java.util.HashMap;

import avimeta.AviDescriptor;
import maputil.MapFill;
import metadata.MetadataDirectory;

public final class AviDirectory extends MetadataDirectory {

    /**
     * One raw HashMap shared by every AviDirectory. The static block hands it to
     * MapFill.putEntries with ids 1 to 8 and their labels before any instance exists.
     */
    public static final HashMap tagNames = new HashMap();

    static {
        MapFill.putEntries(1, tagNames, "Frames Per Second", 2, "Samples Per Second", 3, "Duration", 4, "Video Codec");
        MapFill.putEntries(5, tagNames, "Audio Codec", 6, "Width", 7, "Height", 8, "Stream Count");
    }

    public AviDirectory() {
        this.setDescriptor(new AviDescriptor(1, this));
    }

    @Override
    public final String getName() {
        return "AVI";
    }

    @Override
    public final HashMap getTagNameMap() {
        return tagNames;
    }

}
