/*
 * Holds one FrameGroups instance, created at class load, which BufferRecyclers exposes when
 * tracking is enabled.
 */
package json.util;

import common.FrameGroups;

public abstract class RecyclerPool {
    public static final FrameGroups sharedRecycler = new FrameGroups(16);
}
