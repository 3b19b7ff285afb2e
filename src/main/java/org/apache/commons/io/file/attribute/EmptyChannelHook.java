package org.apache.commons.io.file.attribute;

/**
 * Mangled helper called right before each API 26 notification channel is made (report download,
 * payment notification, downloaded QR code). Its callers read no result and nothing in the tree says
 * that it did more, so it changes no state.
 */
public final class EmptyChannelHook {

    private EmptyChannelHook() {
    }

    public static void B() {
    }
}
