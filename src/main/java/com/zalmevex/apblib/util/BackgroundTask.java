package com.zalmevex.apblib.util;

import android.os.Environment;
import android.util.Log;

import com.google.android.gms.internal.measurement.zzgz;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import formatting.PrintableValue;
import net.prinevel.b1_2;
import net.prinevel.format.DisplayMode;
import scheduling.ExecutorRegistry;

/**
 * The mode picks the job. 0 resets the picture folder, 2 does nothing, 3 prunes the executor
 * registry, and any other value runs the time zone and format prefetch.
 */
public final class BackgroundTask implements Runnable {

    public final int mode;

    public BackgroundTask(final int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                File imageFileFolder = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "APBL");

                // A missing folder is created first. If it neither exists nor can be made, null is
                // passed on instead.
                AppUtil.deleteRecursively(imageFileFolder.exists() || imageFileFolder.mkdirs() ? imageFileFolder : null);

                break;
            }
            case 1: {
                zzgz.zzc();
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                // The keys are copied first, so removing entries from the registry does not change
                // the collection being iterated.
                List<ScheduledThreadPoolExecutor> executors = new ArrayList<>(ExecutorRegistry.executors.keySet());

                for (final ScheduledThreadPoolExecutor executor : executors) {

                    if (executor.isShutdown()) {
                        ExecutorRegistry.executors.remove(executor);
                    } else {
                        // Live executors only drop their cancelled tasks. Shut-down executors are
                        // removed from the registry.
                        executor.purge();
                    }
                }

                break;
            }
            default: {
                final long started = System.nanoTime();
                // The starting zone comes from the default offset, turned from milliseconds to
                // seconds (19800000 ms gives 19800), so the catch block has a zone to log even if
                // the lookup below fails.
                net.prinevel.tz.g_2 zone = net.prinevel.tz.o.h(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000, 0);
                Locale locale = Locale.getDefault();

                try {
                    net.prinevel.d0_2 moment = b1_2.d.b();
                    zone = net.prinevel.tz.j.t().k();

                    Log.i("TIME4A", "System time zone at start: [" + zone.canonical() + "]");
                    Log.i("TIME4A", "System locale at start: [" + locale.toString() + "]");

                    DisplayMode displayMode = DisplayMode.FULL;
                    // loads the formatter class before the builder runs
                    int formatterConstant = net.prinevel.format.expert.h.v;
                    net.prinevel.format.expert.e_2 builder = new net.prinevel.format.expert.e_2(net.prinevel.d0_2.j_2, locale);
                    builder.k(new net.prinevel.format.expert.e0_2(null, displayMode, displayMode));
                    net.prinevel.format.expert.h formatter = builder.q().t(net.prinevel.tz.j.s(zone));
                    net.prinevel.format.expert.c_2 attributes = formatter.c;
                    PrintableValue printable = formatter.e(moment, attributes);
                    // Initial capacity is 8 characters per entry in formatter.d; 5 entries give
                    // 40. The builder grows if the text is longer.
                    StringBuilder text = new StringBuilder(formatter.d.size() * 8);
                    try {
                        formatter.o(printable, text, attributes, false);
                    } catch (IOException e) {
                        // The IOException is only declared, since appending to a StringBuilder
                        // does not do I/O. It is wrapped so it can escape run().
                        throw new IllegalStateException(e);
                    }

                    Log.i("TIME4A", text.toString());
                } catch (Throwable e) {
                    Log.e("TIME4A", "Error on prefetch thread with: time zone=" + zone.canonical() + ", locale=" + locale + "!", e);
                    throw new IllegalStateException(e);
                }

                // Nanoseconds divided by 1000000 give whole milliseconds; 2500000 ns logs 2.
                Log.i("TIME4A", "Prefetch thread consumed (in ms): " + ((System.nanoTime() - started) / 1000000));
                break;
            }
        }
    }

    /**
     * Only mode 2 has its own name. Other modes keep the default Object text.
     */
    @Override
    public final String toString() {
        switch (mode) {
            case 2:
                return "EmptyRunnable";
            default:
                return super.toString();
        }
    }

}
