/*
 * Holds per-thread buffer references and a shared pool. The pool is used only when the
 * trackReusableBuffers system property is exactly "true"; otherwise sharedPool is null.
 */
package json.util;

import common.FrameGroups;

public abstract class BufferRecyclers {

    public static final FrameGroups sharedPool = "true".equals(System.getProperty("com.fasterxml.jackson.core.util.BufferRecyclers.trackReusableBuffers")) ? RecyclerPool.sharedRecycler : null;
    public static final ThreadLocal textBufferRef = new ThreadLocal();
    public static final ThreadLocal charBufferRef = new ThreadLocal();
}
