package app.dto2;

/**
 * Holds shared static instances of two protobuf helper classes.
 */
public abstract class ProtoDefaults {
    /**
     * Both instances are created once when the class loads and are shared by every caller.
     */
    public static final com.google.protobuf.h1_2 defaultInstance    = new com.google.protobuf.h1_2();

    public static final com.google.protobuf.i1_2 defaultInstanceAlt = new com.google.protobuf.i1_2();
}
