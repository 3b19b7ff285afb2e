/*
 * Formats log messages and sends them to every registered LogAdapter that accepts them. logObject
 * turns any value into text, including primitive and nested arrays. logTlv prints one "label :
 * hex" line per entry, and logHex prints a hex line followed by a bit grid. These helpers pass
 * through logFormatted, which takes the optional per-thread tag. logFormatted then calls
 * logInternal, which adds any stack trace and dispatches the result to the adapters.
 */
package logging;

import android.text.TextUtils;

import constants.ApbLogger;

import com.bumptech.glide.LocationChecks;
import com.jirui.logger.LogAdapter;

import app.dto2.HexUtils;

import tlv.TlvEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public final class LogPrinter implements ApbLogger {

    /**
     * Holds an optional tag for each thread. logFormatted reads it and then removes it, so a tag
     * applies only to the next message logged on that thread.
     */
    public final ThreadLocal tags = new ThreadLocal();
    /**
     * Each element is cast to LogAdapter in logInternal. While the list is empty, messages are
     * still formatted but reach no output.
     */
    public final ArrayList adapters = new ArrayList();

    public LogPrinter() {

    }

    /**
     * Synchronized, so the tag lookup, formatting and dispatch of one message never interleave
     * with those of another message. A null or empty message throws before the tag is read.
     * String.format runs only when args are given: (3, null, "%d items", 5) yields "5 items",
     * while a message containing "%" with no args passes through unchanged.
     */
    @Override
    public final synchronized void logFormatted(int priority, Throwable throwable, String message, Object... args) {
        // Empty messages are rejected before the tag is consumed
        if (TextUtils.isEmpty(message)) {
            throw new NullPointerException();
        }

        ThreadLocal threadlocal = tags;
        String tag = (String) threadlocal.get();
        // An empty tag counts as no tag and is left in the ThreadLocal, not removed.
        if (!TextUtils.isEmpty(tag)) {
            threadlocal.remove();
        } else {
            tag = null;
        }
        if (args != null && args.length != 0) {
            message = String.format(message, args);
        }
        this.logInternal(priority, tag, message, throwable);
    }

    /**
     * Picks the formatting by runtime type and always logs at priority 3 with no throwable and no
     * args, so "%" in the text is never interpreted. Object arrays use deepToString, so nested
     * arrays show their contents: new int[][]{{1, 2}} logs "[[1, 2]]". If toString returns an
     * empty string, logFormatted throws.
     */
    @Override
    public final void logObject(Object object) {
        String text;
        if (object == null) {
            text = "null";
        } else if (!object.getClass().isArray()) {
            text = object.toString();
        } else if (object instanceof boolean[]) {
            text = Arrays.toString(((boolean[]) object));
        } else if (object instanceof byte[]) {
            text = Arrays.toString(((byte[]) object));
        } else if (object instanceof char[]) {
            text = Arrays.toString(((char[]) object));
        } else if (object instanceof short[]) {
            text = Arrays.toString(((short[]) object));
        } else if (object instanceof int[]) {
            text = Arrays.toString(((int[]) object));
        } else if (object instanceof long[]) {
            text = Arrays.toString(((long[]) object));
        } else if (object instanceof float[]) {
            text = Arrays.toString(((float[]) object));
        } else if (object instanceof double[]) {
            text = Arrays.toString(((double[]) object));
        } else if (object instanceof Object[]) {
            text = Arrays.deepToString(((Object[]) object));
        } else {
            text = "Couldn't find a correct type for the object";
        }

        this.logFormatted(3, null, text);
    }

    /**
     * names maps a tag to a readable label. When names is null the raw tag is used. When the label
     * is missing or empty, the tag is right-aligned to width 6, so "9F02" prints as "  9F02". Any
     * exception while reading or rendering the content is caught and logged as "Invalid tlv" at
     * priority 6 instead of propagating.
     */
    @SuppressWarnings("unchecked")
    public final void logTlv(String content, HashMap names) {

        if (TextUtils.isEmpty(content)) {

            logObject("Empty/Null tlv content");
        } else {

            try {

                LocationChecks tlvList = LocationChecks.a(content);
                StringBuffer stringBuffer = new StringBuffer();
                for (TlvEntry entry : (ArrayList<TlvEntry>) tlvList.b) {
                    String entryTag = entry.tag;
                    // Falls back to the padded raw tag when no readable name is mapped
                    String label = TextUtils.isEmpty(names == null ? entryTag : (String) names.get(entryTag)) ? String.format("%6s", entry.tag) : (names == null ? entryTag : (String) names.get(entryTag));
                    StringBuilder line = new StringBuilder();
                    String tag = line.append(label).append(" : ").toString();

                    StringBuffer output = stringBuffer;
                    // A null value is rendered as an empty byte array, so the line reads "label :
                    // " with nothing after it.
                    String s2n = HexUtils.bytesToHex(entry.value == null ? new byte[0] : entry.value);
                    output.append(tag + s2n + "\n");
                }

                // The whole dump goes out as one message, with each entry ending in a newline.
                logObject(stringBuffer.toString());

            } catch (Exception e) {

                logFormatted(6, null, "Invalid tlv");
            }
        }
    }

    /**
     * Combines the inputs in one of three ways. With both message and throwable the text is
     * "message : trace". With only a throwable it is the trace alone. Otherwise it is the message.
     * A null or empty result becomes a placeholder, so adapters never receive null text. This
     * method is not synchronized itself; when called through logFormatted, that method's lock is
     * held.
     */
    public final void logInternal(int priority, String tag, String message, Throwable throwable) {

        boolean isEmpty;
        String text;
        if (throwable != null && message != null) {
            StringBuilder builder = new StringBuilder();
            text = builder.append(message).append(" : ").append(HexUtils.stackTraceToString(throwable)).toString();
        } else {
            if (throwable != null && message == null) {
                text = HexUtils.stackTraceToString(throwable);
            } else {
                text = message;
            }
        }

        if (TextUtils.isEmpty(text)) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }

        if (isEmpty) {
            message = "Empty/NULL log message";
        } else {
            message = text;
        }

        // Adapters are asked in list order, and every adapter whose isEnable accepts this priority
        // and tag receives the message.
        Iterator iterator = adapters.iterator();
        while (((Iterator) iterator).hasNext()) {
            Object adapter = ((Iterator) iterator).next();
            if (((LogAdapter) adapter).isEnable(priority, tag)) {
                ((LogAdapter) adapter).log(priority, tag, message);
            }
        }
    }

    /**
     * Null or empty input logs a placeholder instead. Otherwise the output is a "Hex :" line
     * followed by one row per byte with eight cells, most significant bit first. For example, 0xA0
     * gives "| 1 | 0 | 1 | 0 | 0 | 0 | 0 | 0 |".
     */
    public final void logHex(byte[] bytes) {
        String text;
        int isEmpty = 1;
        if (bytes != null && bytes.length != 0) {
            isEmpty = 0;
        }

        if (isEmpty != 0) {
            text = "Empty/Null byte array";
        } else {
            int length = bytes.length;
            StringBuffer buffer = new StringBuffer();
            buffer.append("Hex : " + HexUtils.bytesToHex(bytes) + "\n");

            int index = 0;
            while (index < length) {
                buffer.append("|");
                // One cell per bit, most significant bit first
                int bit = 0;
                while (bit < 8) {
                    // For bit 0 the cast makes the mask (byte) -128. The & promotes both operands
                    // to int with sign extension, so the comparison still works. For 0xA0 (-96),
                    // -96 & -128 is -128, which equals the mask. For 0x20, the result is 0, so the
                    // cell prints 0.
                    byte mask = ((byte) (128 >> bit));
                    boolean isSet = (bytes[index] & mask) == mask;
                    String cell = new StringBuilder().append(isSet ? " 1 " : " 0 ").append("|").toString();
                    buffer.append(cell);
                    bit = bit + 1;
                }
                buffer.append("\n");
                index = index + 1;
            }

            text = buffer.toString();
        }

        logObject(text);
    }
}
