/*
 * Gathers one-line static wrappers over platform and library calls. They reset or set the
 * color-space and config fields on BitmapFactory.Options, build a fixed date-time pattern,
 * register receivers flagged as not exported and walk a file tree. None of them keeps state.
 */
package app.handlers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

import androidx.fragment.app.FragmentActivity;

import com.zalmevex.apblib.aadhaarpay.printer.DeviceListActivity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;

import org.apache.commons.io.file.AccumulatorPathVisitor;

public abstract class CompatUtils {
    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static DateTimeFormatter dateTimeFormatter() {
        // Each call builds a new formatter; HH is a 24-hour clock, so two in the afternoon prints
        // as 14 and seconds are always two digits.
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void registerReceiver(FragmentActivity activity, BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent by this app or the system,
        // not by other apps.
        activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);

    }

    public static void registerPrinterReceiver(DeviceListActivity activity, ConnectivityReceiver receiver,
            IntentFilter filter) {
        // This is the same registration as above, typed for the printer device list and its
        // ConnectivityReceiver.
        activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void walkFiles(Path dir, HashSet options, int maxDepth, AccumulatorPathVisitor visitor)
            throws IOException {
        // The walk goes down at most maxDepth levels below dir, with options as the
        // FileVisitOption set; maxDepth 0 visits only dir itself.
        Files.walkFileTree(dir, options, maxDepth, visitor);

    }
}
